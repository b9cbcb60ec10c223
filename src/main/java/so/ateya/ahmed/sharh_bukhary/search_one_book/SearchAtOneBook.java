/*
 * Hosts a one-book search screen: a spinner of labels read from DatabaseHelper picks the book, and
 * a ViewPager with a TabLayout shows two search fragments, one per tab. Picking an entry stores
 * its position under "spin" in one shared Bundle, hands that Bundle to both fragments as arguments
 * and re-attaches the pager adapter. Each fragment reads the value when it builds its view.
 */
package so.ateya.ahmed.sharh_bukhary.search_one_book;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.activies.Container_Search;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;

public class SearchAtOneBook extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TabLayout tabLayout;
    TabItem tabCalls1ff;
    TabItem tabCalls3ff;

    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapter;

    Tab1_OneBook fragobj1 = new Tab1_OneBook();
    Tab3_OneBook fragobj3 = new Tab3_OneBook();

    Spinner spinner_one_book;
    DatabaseHelper mDBHelper;
    List<String> labels;
    Intent intent;

    Bundle bundle1;

    /**
     * Called in the constructor, so it runs before onCreate and before any layout is inflated.
     */
    public SearchAtOneBook() {
       LocaleUtils.updateConfig(this);
    }


    @SuppressLint({"MissingInflatedId", "SuspiciousIndentation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_one_book);


        try {
        tabLayout = findViewById(R.id.tablayoutaa_oneBook);
        tabCalls1ff = findViewById(R.id.tabCalls1aa_oneBook);
        tabCalls3ff = findViewById(R.id.tabCalls3aa_oneBook);
        viewPager = findViewById(R.id.viewPageraa_oneBook);

        myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());

        // Created before the spinner listener is registered, since onItemSelected writes into this
        // Bundle and both fragments share it as their arguments.
        bundle1 = new Bundle();
            spinner_one_book = findViewById(R.id.one_book_spinner);
            spinner_one_book.setOnItemSelectedListener(this);
            loadSpinnerData();

            // The order fixes the pages: fragobj1 is at position 0 and fragobj3 at position 1.
            myTabAccessAdapter.addFrag(fragobj1, "" +getString(R.string.tafseersearch));
            myTabAccessAdapter.addFrag(fragobj3, ""+getString(R.string.anwansearch));

        viewPager.setAdapter(myTabAccessAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Tab taps move the pager, and the page-change listener added below moves the tab on
        // swipes, so tab and page stay in step.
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


            // Back starts Container_Search and finishes this activity, so this screen does not
            // stay on the back stack.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent intent2 = new Intent(getApplicationContext(), Container_Search.class);

                    startActivity(intent2);
                    finish();
                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);

        } catch (Exception e) {
        }

    }


    /**
     * Spinner positions index straight into labels, in the order DatabaseHelper returns them.
     */
    private void loadSpinnerData() {
        // database handler
        mDBHelper = new DatabaseHelper(getApplicationContext());
        // Spinner Drop down elements
        labels = mDBHelper.getAll_suraLabels();
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner_one_book.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


        // This is the zero-based position, and the fragments add one to it, so position 0 becomes
        // book 1 and position 4 becomes 5.
        bundle1.putInt("spin", position);
        fragobj1.setArguments(bundle1);
        fragobj3.setArguments(bundle1);

        // Re-attaching the adapter and tabs after the arguments change sets the pages up again
        // with the new value.
        viewPager.setAdapter(myTabAccessAdapter);
        tabLayout.setupWithViewPager(viewPager);



    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
