/*
 * Builds a two-tab search screen where a searchable multi-select spinner, filled from database
 * labels, chooses which entries a search covers. The chosen ids are wrapped as BookItems and
 * stored in one shared Bundle. That Bundle becomes the arguments of both tab fragments, which read
 * it when their views are created and run their own database queries against that list. The pager
 * adapter is attached again after each selection change. Back is routed to Container_Search
 * instead of the previous screen.
 */
package so.ateya.ahmed.sharh_bukhary.search_multi_books;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.activies.Container_Search;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;

public class SearchAtMultiBooks extends AppCompatActivity {
    /**
     * The locale helper is applied in the constructor, so it runs before onCreate inflates any
     * layout or reads any string resource.
     */
    public SearchAtMultiBooks() {
        LocaleUtils.updateConfig(this);
    }
Intent intent;
    /**
     * Both fragments are created once with the activity; the same instances go into the pager
     * adapter and later receive the selection arguments, so replacing them elsewhere would break
     * that link.
     */
    Tab1_MultiBoos fragobj1 = new Tab1_MultiBoos();
    Tab3_MultiBooks fragobj3 = new Tab3_MultiBooks();
    MultiSpinnerSearch multiSelectSpinnerWithSearch;
    List<String> labels;
    DatabaseHelper mDBHelper;
    TabLayout tabLayout;
    TabItem tabCalls1, tabCalls2, tabCalls3;
    TabAccessAdapter_ForMultiBooks myTabAccessAdapterForMultiBooks;
    ViewPager viewPager;
    BookItems b1;
    /**
     * Current selection as BookItems carrying only ids; rebuilt on every spinner change and shared
     * with both fragments through bundle1.
     */
    ArrayList<BookItems> arraylist;
    /**
     * One Bundle is the argument object for both fragments, so both tabs always see the same
     * selection.
     */
    Bundle bundle1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_search_books);

        // Any exception during setup is caught and dropped, so the screen keeps whatever was
        // initialised before the failing step.
        try {

            tabLayout = findViewById(R.id.tablayoutaa_multiBooks);
            tabCalls1 = findViewById(R.id.tabCalls1aa_multiBooks);

            tabCalls3 = findViewById(R.id.tabCalls3aa_multiBooks);
            viewPager = findViewById(R.id.viewPageraa_multiBooks);


            myTabAccessAdapterForMultiBooks = new TabAccessAdapter_ForMultiBooks(getSupportFragmentManager());
            // first param is the object of fragment and second is name of fragment.

               bundle1 = new Bundle();
            // bundle1 is created just above, before the spinner is wired up, because the selection
            // listener writes into it.
            myTabAccessAdapterForMultiBooks.addFrag(fragobj1, "" + getString(R.string.tafseersearch));
            myTabAccessAdapterForMultiBooks.addFrag(fragobj3, "" + getString(R.string.anwansearch));


            viewPager.setAdapter(myTabAccessAdapterForMultiBooks);


            // Linking the tabs to the pager takes the tab titles from the two labels given to
            // addFrag; the tab listener and page listener below keep tab and page in step in both
            // directions.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // The spinner must be found and configured before loadMultiSpinnerData sets its items,
            // since that method uses multiSelectSpinnerWithSearch directly.
            init_MultiSpinnerData();
            loadMultiSpinnerData();



            // Back always opens Container_Search as a new activity and finishes this one, rather
            // than returning to whatever screen opened this activity.
            getOnBackPressedDispatcher().addCallback(SearchAtMultiBooks.this, new OnBackPressedCallback(
                    true // default to enabled
            ) {
                @Override
                public void handleOnBackPressed() {

                    Intent intent = new Intent(SearchAtMultiBooks.this.getApplicationContext(), Container_Search.class);
                    startActivity(intent);
                    finish();

                }
            });
        } catch (Exception err) {

        }

    }

    private void init_MultiSpinnerData() {
        multiSelectSpinnerWithSearch = findViewById(R.id.multipleItemSelectionSpinner);
        multiSelectSpinnerWithSearch.setSearchEnabled(true);
        multiSelectSpinnerWithSearch.setSearchHint(getString(R.string.searchmultibooks));
        multiSelectSpinnerWithSearch.setEmptyTitle(getString(R.string.nodatafound));
        multiSelectSpinnerWithSearch.setShowSelectAllButton(true);
        multiSelectSpinnerWithSearch.setClearText(getString(R.string.Close_Clear));

    }
    private void loadMultiSpinnerData() {
        mDBHelper = new DatabaseHelper(getApplicationContext());
        labels = mDBHelper.getAll_suraLabels();
        List<KeyPairBoolData> spinnerItems = new ArrayList<>();
        // Each label gets id index + 1, so labels A, B, C get ids 1, 2, 3; the search tabs receive
        // these ids, not the label text.
        for (int i = 0; i < labels.size(); i++) {
            KeyPairBoolData spinnerItem = new KeyPairBoolData();
            spinnerItem.setId(i + 1);
            spinnerItem.setName(labels.get(i));
            spinnerItem.setSelected(false);
            spinnerItems.add(spinnerItem);
        }
        arraylist = new ArrayList<>();
        multiSelectSpinnerWithSearch.setItems(spinnerItems, new MultiSpinnerListener() {
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // rebuild the selection so deselected books are dropped
                arraylist.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        b1 = new BookItems();
                        b1.setId((int) items.get(i).getId());
                        arraylist.add(b1);

                    }

                        // These steps sit inside the loop, so they run once per spinner item,
                        // selected or not; when items is empty nothing here runs and the previous
                        // arguments stay in place.
                        bundle1.putParcelableArrayList("arraylist", arraylist);
                        fragobj1.setArguments(bundle1);
                        fragobj3.setArguments(bundle1);

                        // The fragments read their arguments only in onCreateView, so a new
                        // selection takes effect in a tab when its view is next created; the
                        // adapter and tab links are set again here after each update.
                        viewPager.setAdapter(myTabAccessAdapterForMultiBooks);
                        tabLayout.setupWithViewPager(viewPager);

                }

            }
        });
        multiSelectSpinnerWithSearch.dispatchSetSelected(false);
    }
}
