/*
 * Runs the content search inside the single category passed in as "spin", where 0 blocks
 * searching. The search button is wired only after MyAsyncTask reports success. Each click trims
 * the word, checks it, queries the database, shows the match count in a toast and rebuilds the
 * list. The word is then saved in the "my_shared" preferences under "facebook_id", and the field
 * is prefilled from there each time the view is created.
 */
package so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.adapters.book1_Content_OneBook_Adapter;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;

public class Tab1_1Book_FromDetails extends Fragment {
    private Bundle bundle;
    View rootView;
    /**
     * Stays 0 when the fragment has no arguments, which the click handler treats as no category
     * selected.
     */
    int myspin_pos_data = 0;
    RecyclerView recycler_alltabs;
    DatabaseHelper mDBHelper;
    book1_Content_OneBook_Adapter sub_adapter;
    Button btn_search;
    public static final String LOG_TAG2 = book1_Content_OneBook_Adapter.class.getName();
    /**
     * result is static, so every instance of this fragment class shares the last word entered.
     */
    static String result;
    EditText ed_search;
    List<BookItems> mProductList;
    MDToast mdToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.tab1_onebooksearch, container, false);
        if (getArguments() != null) {
            bundle = getArguments();
            // Bundle.getInt returns 0 when "spin" is absent, which also blocks searching.
            myspin_pos_data = bundle.getInt("spin");
        }
        mDBHelper = new DatabaseHelper(rootView.getContext());
        recycler_alltabs = rootView.findViewById(R.id.recycler_searcherss);
        btn_search = rootView.findViewById(R.id.btn_search_allss);
        ed_search = rootView.findViewById(R.id.ed_search_allss);
        try {
            MyAsyncTask task = new MyAsyncTask(rootView.getContext());
            // onError does nothing, so if the task fails the button never gets a click listener.
            task.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String success) {
                    // The search button is only wired once the background task succeeds
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Trimming makes whitespace-only input count as empty. For example, "
                            // " becomes "" and triggers the warning.
                            result = ed_search.getText().toString().trim();
                            if (result.isEmpty()) {
                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();
                            } else {
                                try {
                                    if (myspin_pos_data == 0) {
                                        mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.select_surafirst), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                        mdToast.show();
                                    } else {
                                        // The category id is passed as a string, so 3 becomes "3".
                                        mProductList = mDBHelper.Contentsearch_AtOneBook(result, myspin_pos_data + "");
                                        int iLength = mProductList.size();
                                        // Any non-empty list gives a success toast with its size.
                                        // For example, 12 rows show the found text, then 12, then
                                        // the results text.
                                        if (iLength > 0) {
                                            mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + iLength + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();
                                        } else {
                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }
                                        // A new adapter is built for every search and also
                                        // receives the search word. The grid has one span, which
                                        // makes it a single-column list.
                                        sub_adapter = new book1_Content_OneBook_Adapter(rootView.getContext(), mProductList, result);
                                        recycler_alltabs.setHasFixedSize(true);
                                        recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();
                                        // Remember the last search word
                                        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("my_shared", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("facebook_id", result != null ? result : "");
                                        editor.apply();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {

                }
            });
            // The prefill below runs right after execute and does not wait for the task's
            // callback.
            task.execute();
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("my_shared", Context.MODE_PRIVATE);
            String savedResult = sharedPreferences.getString("facebook_id", "");
            // With no saved word the default "" is used, so the field starts empty.
            ed_search.setText(savedResult.trim());

        } catch (Exception e) {
        }
        return rootView;
    }
}
