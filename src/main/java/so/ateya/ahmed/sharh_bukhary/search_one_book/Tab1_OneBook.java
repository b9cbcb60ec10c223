/*
 * Runs the first one-book search tab. It reads the chosen book from its arguments, searches
 * DatabaseHelper.Contentsearch_AtOneBook for the typed term within that book, and lists the rows
 * in a RecyclerView. The search button gets its click handler only once MyAsyncTask reports
 * success, so searches can start only after that. An interstitial ad loads alongside and reaches
 * the list adapter by one of two paths, whichever happens last. The last term is saved in the
 * "MyPrefs" preferences and put back into the text field when the view is built.
 */
package so.ateya.ahmed.sharh_bukhary.search_one_book;

import android.annotation.SuppressLint;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.Content_OneBook_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab1_OneBook extends Fragment {


    public static final String LOG_TAG2 = Content_OneBook_Adapter.class.getName();
    RecyclerView recycler_alltabs;
    Content_OneBook_Adapter sub_adapter;

    Button btn_search;
    EditText ed_search;
    /**
     * Static, so the last term is shared by every instance of this fragment in the process and
     * outlives view rebuilds; the restore step below falls back to it.
     */
    static String result;

    DatabaseHelper mDBHelper;
    List<BookItems> mProductList;

    private Bundle bundle;


    View rootView;
    /**
     * This is the book value passed to the query. It stays 0 when no arguments were set, and
     * otherwise is the spinner position plus one.
     */
    int myspin_pos_data = 0;
    private InterstitialAd mInterstitialAd;
    MDToast mdToast;

    AdRequest adRequest;
    private PurchaseManager purchaseManager;

    public Tab1_OneBook() {
    }

    @SuppressLint({"MissingPermission", "UseCompatTextViewDrawableApis", "UseRequireInsteadOfGet"})
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHasOptionsMenu(true);


        rootView = inflater.inflate(R.layout.tab1_onebooksearch, container, false);


        if (getArguments() != null) {

            bundle = getArguments();
            myspin_pos_data = bundle.getInt("spin");
            // Spinner positions start at 0 while the query takes the value plus one, so spin 2
            // gives "3".
            myspin_pos_data += 1;

        }
        mDBHelper = new DatabaseHelper(rootView.getContext());
        recycler_alltabs = rootView.findViewById(R.id.recycler_searcherss);
        btn_search = rootView.findViewById(R.id.btn_search_allss);
        ed_search = rootView.findViewById(R.id.ed_search_allss);

        // PurchaseManager
        purchaseManager = new PurchaseManager(requireContext());
        // The connection is started once here, because the PurchaseManager is passed to every
        // adapter a search builds.
        purchaseManager.startConnection();


        try {

            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            // The click handler is installed only inside onSuccess. Until the task succeeds, and
            // at all if it reports onError, a tap on the button runs no search.
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String message) {
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            result = ed_search.getText().toString().trim();

                            // The text is trimmed first, so input of only spaces counts as empty
                            // and just shows a warning toast.
                            if (result.isEmpty()) {


                                mdToast = MDToast.makeText(rootView.getContext(), "" +getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();

                            } else {
                                try {

                                    // The book value goes in as a string, so 5 becomes "5".
                                    mProductList = mDBHelper.Contentsearch_AtOneBook(result, myspin_pos_data + "");


                                    int count_subitems = mProductList.size();


                                    // The toast reports the row count, or a no-result notice when
                                    // the count is 0. The list is replaced in both cases, so a
                                    // search with no match clears earlier results.
                                    if (count_subitems > 0) {


                                        mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + count_subitems + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                        mdToast.show();
                                    } else {
                                        mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                        mdToast.show();

                                    }
                                    // A new adapter is built for each search and receives the
                                    // search term together with the rows, and the ad loaded so far.
                                    sub_adapter = new Content_OneBook_Adapter(rootView.getContext(), mProductList, result, purchaseManager);
                                    sub_adapter.setInterstitialAd(mInterstitialAd);
                                    recycler_alltabs.setHasFixedSize(true);
                                    recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                    recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                    recycler_alltabs.setAdapter(sub_adapter);
                                    sub_adapter.notifyDataSetChanged();
                                    // Saving happens only after a search reaches this point
                                    // without throwing, so a failed query leaves the previously
                                    // saved term in place.
                                    if (isAdded() && result != null) {
                                        SharedPreferences sharedPref = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("facebook_id", result);
                                        editor.apply();
                                    }
                                } catch (Exception e) {
                                }


                            }
                        }
                    });

                }

                @Override
                public void onError(String message) {

                }

            });
            asyncTask.execute();
            //Ads

            // Load an ad.

            try {
                adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad can finish loading before or after the first search. An adapter
                        // that already exists is handed the ad here; later ones get it when built.
                        mInterstitialAd = interstitialAd;
                        // No adapter exists until the first search
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the field is cleared, so adapters built by later searches
                        // receive null.
                        mInterstitialAd = null;
                    }
                });
            } catch (Exception e) {
            }


            // isAdded guards requireActivity, which throws when the fragment has no host.
            if (isAdded()){
                if (ed_search != null) {

                    // Retrieve the saved search text from SharedPreferences
                    SharedPreferences sharedPref = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    // The saved term wins. With nothing saved, it falls back to the static result,
                    // or to "" when no search has run, so trim and setText never get null.
                    String savedId = sharedPref.getString("facebook_id", result == null ? "" : result);
                    // Set the saved text to the EditText field
                    ed_search.setText(savedId.trim());

                }

            }




        } catch (Exception e) {
        }

        return rootView;
    }


}
