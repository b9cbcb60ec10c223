/*
 * Builds a search tab that runs the typed query through DatabaseHelper.fetchdatabyfilterlist and
 * lists the matches with FasalSearch_Adapter. onCreateView inflates the layout, starts a
 * PurchaseManager connection and runs MyAsyncTask, and the search button gets its click handler
 * only once that task reports success. An interstitial ad loads at the same time and is handed to
 * whichever adapter exists when either the ad or a search finishes, so the order of the two does
 * not matter. The last query is saved in the host activity's private preferences and put back into
 * the search field when the view is created.
 */
package so.ateya.ahmed.sharh_bukhary.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab1 extends Fragment {
    View rootView;
    RecyclerView recycler_alltabs;
    DatabaseHelper mDBHelper;
    Button btn_search;
    EditText ed_search;
    List<BookItems> mProductList;
    FasalSearch_Adapter sub_adapter;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    MDToast mdToast;
    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    /**
     * Created for each new view and passed to every adapter this tab builds.
     */
    private PurchaseManager purchaseManager;

    /**
     * Static, so all Tab1 instances in the process share it. It holds the last trimmed query and
     * also serves as the fallback value when the saved query is read back.
     */
    static String result = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.activity_search, container, false);

        mDBHelper = new DatabaseHelper(rootView.getContext());
        recycler_alltabs = rootView.findViewById(R.id.recycler_searcherss);
        btn_search = rootView.findViewById(R.id.btn_search_allss);
        ed_search = rootView.findViewById(R.id.ed_search_allss);
        // تهيئة PurchaseManager وبدء الاتصال
        purchaseManager = new PurchaseManager(requireContext());
        // No check listener is set, so this connection's result reaches this tab only through the
        // flag PurchaseManager stores.
        purchaseManager.startConnection();
        try {
            MyAsyncTask myTask = new MyAsyncTask(rootView.getContext());
            myTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String s) {
                    // The handler is attached only in onSuccess. Until then, or if onError fires,
                    // tapping the button does nothing.
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is trimmed first, so "  word " is searched as "word" and input
                            // made only of spaces is treated as empty and gets the warning toast.
                            result = ed_search.getText().toString().trim();
                            if (result.isEmpty()) {
                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();
                            } else {
                                try {
                                    // Any exception from here on, including a null list reaching
                                    // size(), ends this click without a toast or a list update.
                                    mProductList = mDBHelper.fetchdatabyfilterlist(result);
                                    int data = mProductList.size();
                                    if (data > 0) {
                                        // The toast shows the match count between two resource
                                        // strings. A count of zero takes the info branch instead.
                                        mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + data + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                        mdToast.show();
                                    } else {
                                        mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                        mdToast.show();
                                    }
                                    // Each search builds a new adapter holding this result list
                                    // and query, and it replaces the one before it.
                                    sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList, result,purchaseManager);
                                    // الإعلان ربما تم تحميله قبل إنشاء الـ Adapter
                                    if (mInterstitialAd != null) {
                                        // Covers the case where the ad loaded before any search;
                                        // onAdLoaded covers the opposite order.
                                        sub_adapter.setInterstitialAd(mInterstitialAd);
                                    }
                                    recycler_alltabs.setHasFixedSize(true);
                                    // A grid with span count 1 lays the results out as a
                                    // single-column list.
                                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 1);
                                    recycler_alltabs.setLayoutManager(layoutManager);
                                    recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                    recycler_alltabs.setAdapter(sub_adapter);
                                    sub_adapter.notifyDataSetChanged();

                                    // الحصول على SharedPreferences داخل Fragment
                                    Activity hostActivity = getActivity();
                                    // getActivity returns null once the fragment is detached, and
                                    // then the query is not saved.
                                    if (hostActivity != null) {
                                        // getPreferences is private to the host activity, so
                                        // the saved query is read back only when the same activity
                                        // hosts this tab again.
                                        SharedPreferences settings = hostActivity.getPreferences(Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        // Written under the same key that onCreateView reads back
                                        // to refill the search field.
                                        editor.putString("facebook_id2", result);
                                        editor.apply();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    });

                }

                // Nothing happens on error, so the search button keeps no click handler for the
                // life of this view.
                @Override
                public void onError(String s) {

                }
            });
            myTask.execute();
            try {
                adRequest = new AdRequest.Builder().build();
                // The ad unit id comes from the inter2 string resource, the same one Tab2 uses.
                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // If a search has already created an adapter, the ad is passed to it now;
                        // otherwise the next search picks it up from this field.
                        mInterstitialAd = ad;
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With a null ad, searches made afterward create adapters without an
                        // interstitial.
                        mInterstitialAd = null;
                    }
                });
            }catch (Exception e){

            }
            // الحصول على SharedPreferences داخل Fragment
            Activity hostActivity = getActivity();
            // Reading is skipped when the fragment has no host activity, and the field then stays
            // as the layout defines it.
            if (hostActivity != null) {
                SharedPreferences settings = hostActivity.getPreferences(Context.MODE_PRIVATE);
                // When this activity has nothing saved, the static result is used, so the field
                // shows the last query typed in any Tab1 in this process, or stays empty before
                // any search.
                String val = settings.getString("facebook_id2", result);
                if (val != null) {
                    ed_search.setText(val.trim());
                }
            }

        } catch (Exception e) {
        }

        // Exceptions above are swallowed, so the view is returned even if part of the setup
        // failed.
        return rootView;
    }
}
