/*
 * Builds a second search tab that passes the typed query to DatabaseHelper.Contentsearch and shows
 * the matches with Content_OneBook_Adapter. onCreateView sets up views and a PurchaseManager
 * connection, then attaches the search button's handler only after MyAsyncTask reports success. An
 * interstitial ad loads at the same time and reaches the adapter whichever finishes first. The
 * last query is kept in the app-wide preferences file "my_shared" under "facebook_id" and restored
 * into the search field when the view is created. Exceptions anywhere in the setup are caught and
 * the inflated view is still returned.
 */
package so.ateya.ahmed.sharh_bukhary.search;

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
import so.ateya.ahmed.sharh_bukhary.adapters.Content_OneBook_Adapter;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Tab2 extends Fragment {

    View rootView;
    RecyclerView recycler_alltabs;
    DatabaseHelper mDBHelper;
    Button btn_search;
    EditText ed_search;
    AdRequest adRequest;
    private InterstitialAd mInterstitialAd;
    List<BookItems> mProductList;
    Content_OneBook_Adapter sub_adapter;
    public static final String LOG_TAG2 = Content_OneBook_Adapter.class.getName();
    private PurchaseManager purchaseManager;

    MDToast mdToast;
    /**
     * Static and shared by all Tab2 instances. Unlike Tab1, it is not used as a fallback when the
     * saved query is read back.
     */
    static String result="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.activity_bab__search2, container, false);
        // One outer try covers all setup, so a failure at any step skips the steps after it,
        // including restoring the saved query.
        try {
            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = rootView.findViewById(R.id.recycler_searcher);
            btn_search = rootView.findViewById(R.id.btn_search_all);

            ed_search = rootView.findViewById(R.id.ed_search_all);
            // تهيئة PurchaseManager وبدء الاتصال
            purchaseManager = new PurchaseManager(requireContext());
            // No check listener is set here; the billing result reaches this tab only through
            // PurchaseManager's stored flag.
            purchaseManager.startConnection();
            try {
                MyAsyncTask myTask = new MyAsyncTask(rootView.getContext());
                myTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        // The click handler exists only after onSuccess. If the task reports an
                        // error, taps on the button do nothing.
                        btn_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Trimmed before the empty check, so input made only of whitespace
                                // gets the warning instead of a query.
                                result = ed_search.getText().toString().trim();
                                if (result.isEmpty()) {
                                    mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                    mdToast.show();
                                } else {
                                    try {
                                        // An exception from the query, or a null list reaching
                                        // size(), ends the click silently with no list update and
                                        // no save.
                                        mProductList = mDBHelper.Contentsearch(result);
                                        int data = mProductList.size();
                                        if (data > 0) {
                                            // This message is a fixed Arabic string with the count
                                            // inserted, not a string resource like the other
                                            // toasts.
                                            mdToast = MDToast.makeText(rootView.getContext(), " عدد الابواب التى تحتوي على كلمة البحث " + data + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();
                                        } else {
                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }
                                        // A new adapter replaces the previous one on each search
                                        // and receives the query and the shared purchaseManager.
                                        sub_adapter = new Content_OneBook_Adapter(rootView.getContext(), mProductList, result, purchaseManager);
                                        // الإعلان ربما تم تحميله قبل إنشاء الـ Adapter
                                        if (mInterstitialAd != null) {
                                            // Passes an ad that loaded before this search;
                                            // onAdLoaded handles an ad that arrives later.
                                            sub_adapter.setInterstitialAd(mInterstitialAd);
                                        }
                                        recycler_alltabs.setHasFixedSize(true);
                                        // Span count 1 makes the grid a single-column list.
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 1);
                                        recycler_alltabs.setLayoutManager(layoutManager);
                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();

                                        // الحصول على SharedPreferences داخل Fragment
                                        SharedPreferences settings = requireActivity().getSharedPreferences("my_shared", Context.MODE_PRIVATE);
                                        // The file is opened by name, so any code using
                                        // "my_shared" sees this value, unlike Tab1's per-activity
                                        // preferences. requireActivity throws when the fragment is
                                        // detached, and the catch below then skips the save.
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("facebook_id", result);
                                        editor.apply();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });

                    }
                    // Left empty, so on error the button never gets a handler in this view.
                    @Override
                    public void onError(String s) {

                    }
                });
                // The task result decides whether searching becomes possible at all in this view.
                myTask.execute();

            }catch (Exception e){

            }
            try {
                adRequest = new AdRequest.Builder().build();
                // Uses the same inter2 ad unit as Tab1, and a separate ad is loaded for each tab's
                // view.
                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Hands the ad to an adapter created by an earlier search; otherwise it
                        // waits in the field for the next search.
                        mInterstitialAd = ad;
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // After a failed load, searches in this view build adapters without an
                        // interstitial.
                        mInterstitialAd = null;
                    }
                });
            }catch (Exception e){

            }
            // الحصول على SharedPreferences داخل Fragment
            SharedPreferences settings = requireActivity().getSharedPreferences("my_shared", Context.MODE_PRIVATE);
            // Defaults to an empty string, so before any search the field is cleared rather than
            // filled.
            String val = settings.getString("facebook_id", "");
            // Saved queries were already trimmed at 434, so trimming here only matters for values
            // written under this key by other code.
            ed_search.setText(val.trim());
        }catch (Exception e){

        }

        // Returned even when setup threw part way, because every exception above is caught.
        return rootView;
    }
}
