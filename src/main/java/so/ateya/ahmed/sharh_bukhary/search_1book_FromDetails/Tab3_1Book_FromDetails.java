/*
 * Runs the title search inside one category, following the same flow as the content tab. The
 * button is wired only after MyAsyncTask succeeds, and each click trims and checks the word. It
 * then queries getListof_OneBookfasl, toasts the count and rebuilds the list. The word is stored
 * under "facebook_id3" in the hosting activity's own preferences rather than the shared
 * "my_shared" file, and it prefills the field when the view is created.
 */
package so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails;

import android.app.Activity;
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
import so.ateya.ahmed.sharh_bukhary.adapters.book1_FasalSearch_Adapter;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;

public class Tab3_1Book_FromDetails extends Fragment {
    private Bundle bundle;
    View rootView;
    /**
     * Starts at 1, so with no arguments at all the search runs against category 1 and is not
     * blocked. If arguments exist but lack "spin", getInt gives 0 and searching is blocked.
     */
    int myspin_pos_data = 1;
    RecyclerView recycler_alltabs;
    DatabaseHelper mDBHelper;
    book1_FasalSearch_Adapter sub_adapter;
    Button btn_search;
    public static final String LOG_TAG2 = book1_FasalSearch_Adapter.class.getName();
    /**
     * result is static and shared across instances. It also serves as the fallback default when
     * the saved word is read back.
     */
    static String result;
    EditText ed_search;
    List<BookItems> mProductList;
    MDToast mdToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.search_fasl, container, false);
        // The outer try covers all setup, so a failure in any step returns the view without its
        // prefill.
        try {
            if (getArguments() != null) {
                bundle = getArguments();
                myspin_pos_data = bundle.getInt("spin");
            }
            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = rootView.findViewById(R.id.recycler_searcherfsr);
            btn_search = rootView.findViewById(R.id.btn_search_allfsr);
            ed_search = rootView.findViewById(R.id.ed_search_allfsr);
            try {
                MyAsyncTask task = new MyAsyncTask(rootView.getContext());
                task.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    // onError does nothing, so if the task fails the button never gets a click
                    // listener.
                    @Override
                    public void onSuccess(String success) {
                        // The search button is only wired once the background task succeeds
                        btn_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Trimming makes whitespace-only input count as empty, so the
                                // warning shows instead of running a query.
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
                                            // The category id is passed as a string, so 5 becomes
                                            // "5".
                                            mProductList = mDBHelper.getListof_OneBookfasl(result, myspin_pos_data + "");
                                            int iLength = mProductList.size();
                                            if (iLength > 0) {
                                                mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + iLength + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                                mdToast.show();
                                            } else {
                                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                                mdToast.show();
                                            }
                                            // The adapter is rebuilt on every search and receives
                                            // the word along with the results. The list is shown
                                            // in a single-column grid.
                                            sub_adapter = new book1_FasalSearch_Adapter(rootView.getContext(), mProductList, result);
                                            recycler_alltabs.setHasFixedSize(true);
                                            recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                            recycler_alltabs.setAdapter(sub_adapter);
                                            sub_adapter.notifyDataSetChanged();
                                            // Remember the last search word
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                // getPreferences uses a file private to the hosting
                                                // activity class, so "facebook_id3" is kept apart
                                                // from the content tab's "my_shared" file.
                                                SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("facebook_id3", result);
                                                editor.apply();
                                            }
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
                // The prefill below runs immediately after execute, without waiting for the task.
                task.execute();

            } catch (Exception e) {
            }
            Activity activity = getActivity();
            if (activity != null) {
                SharedPreferences sharedPreferences = activity.getPreferences(Context.MODE_PRIVATE);
                // The default is the static result. Before any search in this process it is null
                // and the field is left unchanged. After a search in any instance, that word is
                // used when nothing has been stored yet.
                String savedResult = sharedPreferences.getString("facebook_id3", result);
                if (savedResult != null) {
                    ed_search.setText(savedResult.trim());
                }
            }
        } catch (Exception e) {
        }
        return rootView;
    }
}
