/*
 * Shows a two-tab search screen for one book category. It reads the launching intent's extras,
 * turns the "bcate" string into a category id and loads that category's record to build the
 * heading. The id goes to both search fragments through one shared Bundle under "spin". Pager and
 * tabs are kept in step in both directions. A back press rebuilds the received extras and reopens
 * Details.
 */
package so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;

public class SearchAt1Book_FromDetails extends AppCompatActivity {
    /**
     * Both tab fragments are created together with the activity, so their arguments can be set in
     * onCreate before the pager builds their views.
     */
    Tab1_1Book_FromDetails fragobj1 = new Tab1_1Book_FromDetails();
    Tab3_1Book_FromDetails fragobj3 = new Tab3_1Book_FromDetails();
    TabLayout tabLayout;
    TabItem tabCalls1, tabCalls3;
    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapter;
    Intent go;
    Bundle bundle1;
    /**
     * myid and back are only relayed: they are read from the intent and handed back unchanged to
     * Details on a back press. suracate starts at 1 and is replaced by the parsed category.
     */
    int myid = 1, back = 1, suracate = 1;
    DatabaseHelper mDBHelper;
    String suratitle = "بحث الكتاب",
            main_title = "",
            sub_title = "",
            globalTitle = "";
    BookItems suraItem;
    TextView tv_1bookfromdetails;

    /**
     * The locale update runs at construction time, before onCreate and before any layout is
     * inflated.
     */
    public SearchAt1Book_FromDetails() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_searc_1book_fromdetails);
        try {
            // myIntent must run first, because it fills sub_title and creates mDBHelper, and both
            // are used below.
            myIntent();
            tabLayout = findViewById(R.id.tablayoutaa_1bookfromdetails);
            tabCalls1 = findViewById(R.id.tabCalls1aa_1bookfromdetails);
            tabCalls3 = findViewById(R.id.tabCalls3aa_1bookfromdetails);
            viewPager = findViewById(R.id.viewPageraa_1bookfromdetails);
            tv_1bookfromdetails = findViewById(R.id.tv_1bookfromdetails);
            myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());
            bundle1 = new Bundle();
            // The book category arrives as a string extra
            suracate = Integer.parseInt(sub_title);
            // If sub_title is null or not a whole number, the parse above throws and the catch
            // skips everything after it, so no tabs are attached. For "3", the record with id 3 is
            // loaded here and its title heads the screen.
            suraItem = mDBHelper.getBookItemsCatebyId(suracate);
            globalTitle = suraItem.getStitle();
            tv_1bookfromdetails.setText(getString(R.string.searchAt) + " " + globalTitle);
            // Tab positions follow the order of addFrag calls: position 0 is the content search
            // and position 1 is the title search.
            myTabAccessAdapter.addFrag(fragobj1, "" + getString(R.string.tafseersearch));
            myTabAccessAdapter.addFrag(fragobj3, "" + getString(R.string.anwansearch));
            // Both fragments hold the same Bundle instance. Each reads "spin" in onCreateView, so
            // these arguments must be set before setAdapter lets the pager create the views.
            bundle1.putInt("spin", suracate);
            fragobj1.setArguments(bundle1);
            fragobj3.setArguments(bundle1);
            viewPager.setAdapter(myTabAccessAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Selecting a tab moves the pager, and the page-change listener below moves the tab
            // indicator on a swipe, so both stay in sync.
            tabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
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
            viewPager.addOnPageChangeListener(
                    new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // The back handler is registered only if every earlier setup step succeeded.
            setupCustomBackPressed();
        } catch (Exception e) {

        }
    }

    /**
     * getExtras() returns null when the intent carries no extras. The first getInt then throws,
     * and the exception lands in onCreate's catch.
     */
    private void myIntent() {
        Intent intent = getIntent();
        myid = intent.getExtras().getInt("bid");
        main_title = intent.getExtras().getString("btitle");
        sub_title = intent.getExtras().getString("bcate");
        back = intent.getExtras().getInt("back");
        mDBHelper = new DatabaseHelper(this);
    }

    /**
     * The callback is enabled from the start and is tied to this activity's lifecycle. It passes
     * Details the same four values this screen was started with, then finishes so this screen does
     * not stay on the back stack.
     */
    private void setupCustomBackPressed() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle custom back press here
                Intent go = new Intent(getApplicationContext(), Details.class);
                go.putExtra("bid", myid);
                go.putExtra("btitle", main_title);
                go.putExtra("bcate", sub_title);
                go.putExtra("back", back);
                startActivity(go);
                finish();
            }
        });
    }

}
