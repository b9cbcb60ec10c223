/*
 * Runs the second one-book search tab. The chosen book comes from the "spin" argument, the typed
 * term is looked up with DatabaseHelper.getListof_OneBookfasl within that book, and the rows fill
 * a RecyclerView through FasalSearch_Adapter. The search button gets its click handler only after
 * MyAsyncTask reports success. An interstitial ad loads alongside and is handed to the adapter
 * whether it arrives before or after a search. The last term is kept in the activity's own
 * preferences under "facebook_id5" and restored into the text field when the view is built.
 */
package so.ateya.ahmed.sharh_bukhary.search_one_book;

import android.annotation.SuppressLint;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab3_OneBook extends Fragment {


    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    RecyclerView recycler_alltabs;
    FasalSearch_Adapter sub_adapter;

    Button btn_search;
    EditText ed_search;
    /**
     * Static, so one value is shared by all instances of this class, separate from the first tab's
     * field of the same name. It stays null until a search runs in this process.
     */
    static String result;

    DatabaseHelper mDBHelper;

    private Bundle bundle;
    List<BookItems> mProductList;

    View rootView;
    /**
     * Starts at 1 here. When arguments exist it becomes spin plus one, so spinner position 0 also
     * gives 1.
     */
    int myspin_pos_data = 1;
    MDToast mdToast;
    private InterstitialAd mInterstitialAd;

    AdRequest adRequest;
    private PurchaseManager purchaseManager;
    public Tab3_OneBook() {
    }

    @SuppressLint({"MissingPermission", "UseCompatTextViewDrawableApis", "UseRequireInsteadOfGet"})
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHasOptionsMenu(true);


        rootView = inflater.inflate(R.layout.search_fasl, container, false);
        // Everything from reading arguments to restoring the saved text sits in one try. An
        // exception at any step skips the rest of the setup, and the view is returned as far as it
        // got.
        try {

            if (getArguments() != null) {

                bundle = getArguments();
                myspin_pos_data = bundle.getInt("spin");
                myspin_pos_data += 1;

            }

            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = rootView.findViewById(R.id.recycler_searcherfsr);
            btn_search = rootView.findViewById(R.id.btn_search_allfsr);
            ed_search = rootView.findViewById(R.id.ed_search_allfsr);
            // PurchaseManager
            purchaseManager = new PurchaseManager(requireContext());
            purchaseManager.startConnection();


            try {

                MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
                asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    @Override
                    public void onSuccess(String message) {
                        // The handler is set only on success, so before that, or after onError,
                        // tapping the button does nothing.
                        btn_search.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View arg0) {

                                result = ed_search.getText().toString().trim();

                                // Trimmed input of only spaces is empty and gets a warning toast
                                // without a query.
                                if (result.isEmpty()) {


                                    mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                    mdToast.show();

                                } else {

                                    try {

                                        // Example: spinner position 6 was stored as spin 6, so the
                                        // title search runs with book "7".
                                        mProductList = mDBHelper.getListof_OneBookfasl(result, myspin_pos_data + "");
                                        int count_subitems = mProductList.size();


                                        // The toast only reports the count. The list below is
                                        // replaced even for zero rows, so a search with no match
                                        // clears the old results.
                                        if (count_subitems > 0) {


                                            mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + count_subitems + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();
                                        } else {
                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();

                                        }
                                        // A new adapter is built for each search, carrying the
                                        // rows, the term and the ad loaded so far.
                                        sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList, result, purchaseManager);
                                        // This passes whatever the load callback has stored so
                                        // far, which is null while the ad is still loading or
                                        // after it failed.
                                        sub_adapter.setInterstitialAd(mInterstitialAd);
                                        recycler_alltabs.setHasFixedSize(true);
                                        recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();

                                        // getPreferences gives a file private to the hosting
                                        // activity, not the "MyPrefs" file the first tab uses. The
                                        // null check skips saving when the fragment is detached.
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("facebook_id5", result);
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
            } catch (Exception e) {
            }
            //Ads

            try {
                adRequest = new AdRequest.Builder().build();
                // Start loading the ad
                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // An adapter that already exists when the ad arrives gets it here.
                        // Adapters built by later searches are handed it when built.
                        mInterstitialAd = interstitialAd;
                        // No adapter exists until the first search
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure clears the field, so later adapters receive null rather than an
                        // old ad.
                        mInterstitialAd = null;
                    }
                });
            } catch (Exception e) {
            }

            Activity activity = getActivity();
            if (activity != null) {
                SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
                // Falls back to the static result when nothing is saved. Both can be null before
                // any search, hence the check before setText.
                String savedId = sharedPref.getString("facebook_id5", result);
                if (savedId != null) {
                    ed_search.setText(savedId.trim());
                }
            }

        } catch (Exception e) {
        }

        return rootView;
    }

}
