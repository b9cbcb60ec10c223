/*
 * Hosts the all-books search as two pager tabs, with title search first and text search second,
 * plus two buttons that leave for the one-book and chosen-books searches. onCreate fills a
 * TabAccessAdapter before handing it to the ViewPager. It then ties the TabLayout to the pager, so
 * tab labels come from the adapter's page titles. Leaving through either button finishes this
 * screen.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;
import so.ateya.ahmed.sharh_bukhary.search.Tab1;
import so.ateya.ahmed.sharh_bukhary.search.Tab2;
import so.ateya.ahmed.sharh_bukhary.search_multi_books.SearchAtMultiBooks;
import so.ateya.ahmed.sharh_bukhary.search_one_book.SearchAtOneBook;
import so.ateya.ahmed.sharh_bukhary.search_one_book.TabAccessAdapter;

/**
 * Search over all books: title search (Tab1) and text search (Tab2), and the way to the one-book
 * and the chosen-books searches, whose Back opens this screen again.
 */
public class Container_Search extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapter;

    public Container_Search() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_search);

        tabLayout = findViewById(R.id.tablayout_container);
        viewPager = findViewById(R.id.viewPager_container);
        // Pages must be added before setAdapter, because the pager reads the count then and
        // addFrag sends no change notice. Position 0 is Tab1 and position 1 is Tab2.
        myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());
        myTabAccessAdapter.addFrag(new Tab1(), getString(R.string.anwansearch));
        myTabAccessAdapter.addFrag(new Tab2(), getString(R.string.tafseersearch));
        viewPager.setAdapter(myTabAccessAdapter);
        // Tab labels are read from getPageTitle, so they follow the addFrag order.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.btn_search_onebook).setOnClickListener(v -> openSearch(SearchAtOneBook.class));
        findViewById(R.id.btn_search_multibooks).setOnClickListener(v -> openSearch(SearchAtMultiBooks.class));
    }

    // Finished here because the search screens' Back starts a new Container_Search.
    private void openSearch(Class<?> searchActivity) {
        startActivity(new Intent(this, searchActivity));
        finish();
    }
}
