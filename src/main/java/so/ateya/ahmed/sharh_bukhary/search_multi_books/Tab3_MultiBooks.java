/*
 * Works like the first search tab but queries through getListof_MultiBooksfasl, shows hits with
 * FasalSearch_Adapter, and loads no ad. It reads the picked entries from the "arraylist" argument
 * once in onCreateView and wires the search button only after MyAsyncTask succeeds. Each click
 * checks the query and the selection before querying, toasting the count and installing a new
 * adapter. The last query is kept in the host activity's own preferences under "facebook_id4" and
 * put back into the field when the view is built.
 */
package so.ateya.ahmed.sharh_bukhary.search_multi_books;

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

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab3_MultiBooks extends Fragment {

    RecyclerView recycler_alltabs;
    View rootView;
    Button btn_search;
    EditText ed_search;
    int myspin_pos_data = 1;

    List<BookItems> mProductList;

    DatabaseHelper mDBHelper;
    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    BookItems b1;
    ArrayList<BookItems> arraylist;
    private Bundle bundle;
    /**
     * Static, so one last query is shared by all instances of this fragment; it is the fallback
     * when the preferences hold no saved value.
     */
    static String result;
    FasalSearch_Adapter sub_adapter;
    MDToast mdToast;
    private PurchaseManager purchaseManager;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = layoutInflater.inflate(R.layout.search_fasl, container, false);

        // Everything up to the return is inside one catch-all, so a failure at any step leaves the
        // view partly wired but still returned.
        try {
            arraylist = new ArrayList<>();
            b1 = new BookItems();
            // Without arguments the selection stays an empty list and every search stops at the
            // select-first warning.
            if (getArguments() != null) {
                bundle = getArguments();
                arraylist = bundle.getParcelableArrayList("arraylist");
            }

            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = rootView.findViewById(R.id.recycler_searcherfsr);
            btn_search = rootView.findViewById(R.id.btn_search_allfsr);
            ed_search = rootView.findViewById(R.id.ed_search_allfsr);
            // Started before any search so each FasalSearch_Adapter receives this already started
            // instance.
            purchaseManager = new PurchaseManager(requireContext());
            purchaseManager.startConnection();
            try {
                MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
                // Until onSuccess runs the button has no click listener, and onError leaves it
                // that way.
                asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        btn_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                result = ed_search.getText().toString().trim();
                                // The query is trimmed first, so input made only of spaces counts
                                // as empty.
                                if (result.isEmpty()) {
                                    mdToast = MDToast.makeText(rootView.getContext(),  "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                    mdToast.show();

                                } else {
                                    try {
                                        // The selection check comes after the empty-text check, so
                                        // with both missing only the enter-a-word warning shows.
                                        if (arraylist.size() == 0) {
                                            mdToast = MDToast.makeText(rootView.getContext(),  "" + getString(R.string.select_Allsurafirst), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                            mdToast.show();
                                        } else {

                                            // A new list and adapter replace the previous results
                                            // on each search, and the layout manager and animator
                                            // are set again each time too.
                                            mProductList = mDBHelper.getListof_MultiBooksfasl(result, arraylist);
                                            int num = mProductList.size();

                                            if (num > 0) {


                                                mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + num + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                                mdToast.show();
                                            } else {
                                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                                mdToast.show();
                                            }
                                            sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList, result,purchaseManager);
                                            recycler_alltabs.setHasFixedSize(true);
                                            recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(),
                                                    1));
                                            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                            recycler_alltabs.setAdapter(sub_adapter);
                                            sub_adapter.notifyDataSetChanged();

                                            Activity activity = getActivity();
                                            if (activity != null) {

                                                // getPreferences uses a file private to the host
                                                // activity, not the named file the other tab uses;
                                                // the query is stored only after a search runs.
                                                SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPref.edit();
                                                editor.putString("facebook_id4", result);
                                                editor.apply();
                                            }
                                        }
                                    } catch (Exception er) {

                                    }

                                }

                            }
                        });
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                asyncTask.execute();



            } catch (Exception e) {

            }

            // Retrieve shared value if present

            Activity activity = getActivity();
            if (activity != null) {
                SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                // The saved query wins; otherwise the static result from an earlier search is
                // used, and if both are null the field keeps its layout text.
                String savedText = sharedPref.getString("facebook_id4", result);

                if (savedText != null) {
                    ed_search.setText(savedText.trim());
                }
            }

        } catch (Exception er) {

        }

        return rootView;
    }



}
