/*
 * Shows the saved notes from the database in a one-column list, and a swipe in either direction
 * clears that note by its title and removes it from the list. onCreate must create the database
 * helper and purchase manager before initViews_Tab1, since that method reads notes through the
 * helper and hands the purchase manager to the adapter. If setup throws, a toast is shown and no
 * ad is requested. Otherwise an interstitial ad loads in the background and is passed to the
 * adapter once ready, through the static adapter field that initViews_Tab1 set.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.brnunes.swipeablerecyclerview.SwipeableRecyclerViewTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.Note_Adapter;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Note_Activity extends AppCompatActivity {

    MDToast mdToast;
    private RecyclerView recycler_frag_chapter_fav;
    /**
     * These three fields are static, so every instance of this activity shares them and each
     * onCreate replaces them; the swipe and ad callbacks read them.
     */
    static DatabaseHelper mDBHelper;
    static List<BookItems> mProductList;
    private static Note_Adapter sub_adapter;
    private InterstitialAd mInterstitialAd;
    CardView card_sura;
    RelativeLayout rel_sura;
    /**
     * Holds the list size after the most recent swipe removal; zero switches the list to its empty
     * background.
     */
    int notesLeft;
    /**
     * Holds the title of the last swiped note, which is the key passed to the database; it starts
     * as a single space.
     */
    String noteTitle = " ";
    private PurchaseManager purchaseManager;
    AdRequest adRequest;

    /**
     * Runs at construction, before onCreate or any other lifecycle callback.
     */
    public Note_Activity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab4);

        try {
            mDBHelper = new DatabaseHelper(this);
            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();
            initViews_Tab1();

        } catch (Exception e) {
            // Any failure in the helper, purchase manager or view setup ends here, with a long
            // success-style toast.
            mdToast = MDToast.makeText(this.getApplicationContext(), "سبحان الله وبحمده", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
            mdToast.show();
            return;
        }

        try {
            adRequest = new AdRequest.Builder().build();
            // The load finishes later through this callback; by then sub_adapter is set, because a
            // failed initViews_Tab1 returns before this point.
            InterstitialAd.load(this, getString(R.string.inter1), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure only the field is cleared; the adapter is not told, so it
                            // keeps whatever ad it was last given.
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {

        }
    }

    private void initViews_Tab1() {
        try {
            recycler_frag_chapter_fav = findViewById(R.id.recycler_ayah_note);
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a full relayout.
            recycler_frag_chapter_fav.setHasFixedSize(true);

            mProductList = mDBHelper.getAll_Notes();
            sub_adapter = new Note_Adapter(this, mProductList, purchaseManager);
            // A span count of 1 puts one note per row, like a vertical list.
            recycler_frag_chapter_fav.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_frag_chapter_fav.setItemAnimator(new DefaultItemAnimator());
            recycler_frag_chapter_fav.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();

        } catch (Exception e) {
            // onCreate shows the toast and requests no ad.
            throw e;
        }

        try {
            SwipeableRecyclerViewTouchListener swipeTouchListener = new SwipeableRecyclerViewTouchListener(
                    recycler_frag_chapter_fav,
                    new SwipeableRecyclerViewTouchListener.SwipeListener() {
                        // Both directions are allowed for every row, and both dismiss handlers do
                        // the same thing.
                        @Override
                        public boolean canSwipeLeft(int position) {
                            return true;
                        }

                        @Override
                        public boolean canSwipeRight(int position) {
                            return true;
                        }

                        @Override
                        public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] position) {
                            // For each dismissed position the title is read before removal, then
                            // the note is cleared in the database and the row is removed. Example:
                            // with 3 notes, swiping position 2 clears that note's title, leaves 2
                            // rows, and notesLeft is 2, so the background stays. Swiping the last
                            // remaining note makes notesLeft 0 and sets the nonote drawable.
                            for (int i : position) {
                                noteTitle = mProductList.get(i).getTitle();
                                mDBHelper.makeBab_notenull(noteTitle);
                                mProductList.remove(i);
                                sub_adapter.notifyItemRemoved(i);
                                notesLeft = mProductList.size();
                                if (notesLeft == 0) {
                                    recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote);
                                }
                            }
                            // After the per-row removal notices, a full refresh rebinds every
                            // remaining row.
                            sub_adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] position) {
                            // Same steps as a left swipe: read the title, clear it in the
                            // database, remove the row, and check for an empty list.
                            for (int i : position) {
                                noteTitle = mProductList.get(i).getTitle();
                                mDBHelper.makeBab_notenull(noteTitle);
                                mProductList.remove(i);
                                sub_adapter.notifyItemRemoved(i);
                                notesLeft = mProductList.size();
                                if (notesLeft == 0) {
                                    recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote);
                                }
                            }
                            sub_adapter.notifyDataSetChanged();
                        }
                    });
            // The swipe behaviour only starts once the listener is attached to the RecyclerView.
            recycler_frag_chapter_fav.addOnItemTouchListener(swipeTouchListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
