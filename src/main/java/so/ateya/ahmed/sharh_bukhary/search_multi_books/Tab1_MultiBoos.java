/*
 * Runs a text search across the entries picked in the host's multi-select spinner and lists the
 * hits in a single-column RecyclerView. The picked list arrives as the "arraylist" argument and is
 * read once in onCreateView. The search button is wired only after MyAsyncTask reports success;
 * each click validates query and selection, calls Contentsearch_At_MultiBooks, shows a count toast
 * and installs a fresh Content_OneBook_Adapter. An interstitial ad loads in parallel and reaches
 * the adapter whichever finishes first. The last query is saved to shared preferences and restored
 * into the field on the next view creation.
 */
package so.ateya.ahmed.sharh_bukhary.search_multi_books;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.Content_OneBook_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab1_MultiBoos extends Fragment {

    RecyclerView recycler_alltabs;
    View rootView;
    Button btn_search;
    EditText ed_search;
    int myspin_pos_data = 0;

    List<BookItems> mProductList;

    DatabaseHelper mDBHelper;
    public static final String LOG_TAG2 = Content_OneBook_Adapter.class.getName();
    BookItems b1;
    /**
     * Selection read from the arguments; it stays an empty list when the fragment has no
     * arguments, so every search then stops at the select-first warning.
     */
    ArrayList<BookItems> arraylist;
    private Bundle bundle;
    /**
     * Static, so the last query is shared by every instance of this fragment and outlives view
     * recreation; it is also the fallback when no saved query exists.
     */
    static String result;
    Content_OneBook_Adapter sub_adapter;
    MDToast mdToast;
    /**
     * Set by the ad load callback; null until a load succeeds or after a failed one, and handed to
     * each new adapter.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    private PurchaseManager purchaseManager;


    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = layoutInflater.inflate(R.layout.tab1_onebooksearch, container, false);

        arraylist = new ArrayList<>();
        b1 = new BookItems();
        // Arguments are read only here, so a selection set after the view exists is seen only when
        // the view is created again.
        if (getArguments() != null) {
            bundle = getArguments();
            arraylist = bundle.getParcelableArrayList("arraylist");
        }

        mDBHelper = new DatabaseHelper(rootView.getContext());
        recycler_alltabs = rootView.findViewById(R.id.recycler_searcherss);
        btn_search = rootView.findViewById(R.id.btn_search_allss);
        ed_search = rootView.findViewById(R.id.ed_search_allss);
        // The purchase manager is started before any adapter exists, since every result adapter is
        // given this same instance.
        purchaseManager = new PurchaseManager(requireContext());
        purchaseManager.startConnection();
        try {
            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            // The click listener is attached only in onSuccess, so until the task succeeds, or at
            // all if onError is called, the search button does nothing.
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String response) {
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            result = ed_search.getText().toString().trim();
                            // Input of only spaces, e.g. "  ", trims to "" and just shows the
                            // enter-a-word warning.
                            if (result.isEmpty()) {
                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();

                            } else {
                                try {
                                    // With no entries selected the query is never run and no
                                    // results are replaced.
                                    if (arraylist.size() == 0) {
                                        mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.select_Allsurafirst), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                        mdToast.show();
                                    } else {
                                        // Each search builds a new list and a new adapter, so
                                        // earlier results are replaced, not appended.
                                        mProductList = mDBHelper.Contentsearch_At_MultiBooks(result, arraylist);

                                        int num = mProductList.size();

                                        if (num > 0) {
                                            mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + num + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();
                                        } else {
                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }
                                        sub_adapter = new Content_OneBook_Adapter(rootView.getContext(), mProductList, result,purchaseManager);
                                        // The ad may already be loaded here; if not, the load
                                        // callback below hands it to this adapter later.
                                        sub_adapter.setInterstitialAd(mInterstitialAd);
                                        recycler_alltabs.setHasFixedSize(true);
                                        recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(),
                                                1));

                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();

                                        // Get the Fragment's context
                                        Context context = getContext();
                                        // The query is saved only after a search actually runs,
                                        // under key "facebook_id" in the "your_pref_name" file, so
                                        // blank input or a search without a selection never
                                        // overwrites the stored one.
                                        if (context != null) {
                                            SharedPreferences sharedPref = context.getSharedPreferences("your_pref_name", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("facebook_id", result);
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


            // The ad request is made on every view creation, independently of the search task.
            try {
                adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                // the adapter exists only after the first search
                                if (sub_adapter != null) {
                                    sub_adapter.setInterstitialAd(mInterstitialAd);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load clears the field, so adapters built afterwards get
                                // null.
                                mInterstitialAd = null;
                            }
                        });
            } catch (Exception e) {

            }

            // Retrieve shared value if present
            Context context = getContext();
            // Restores the saved query into the field; if none was saved the static result from an
            // earlier search is used, and if that is also null the field is set to empty.
            if (context != null) {
                SharedPreferences sharedPref = context.getSharedPreferences("your_pref_name", Context.MODE_PRIVATE);
                String savedText = sharedPref.getString("facebook_id", result);
                ed_search.setText(savedText != null ? savedText.trim() : "");
            }


        } catch (Exception er) {

        }
        // The view is returned even when setup failed partway, because every exception above is
        // caught.
        return rootView;
    }


    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false before the second call.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
