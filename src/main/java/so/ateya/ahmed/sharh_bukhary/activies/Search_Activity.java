/*
 * Lists every book item from the database in a one-column list and filters it as the user types
 * into a search field in the action bar. Loading starts through MyAsyncTask, and only its success
 * callback calls initViews_tab2. That method builds the adapter and scrolls to the row that
 * onPause saved in the activity's preferences. Each change to the query text reloads the full list
 * into a new adapter before filtering.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.adapters.FilterAdaper;
import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;
import so.ateya.ahmed.sharh_bukhary.database.BookItems;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.my_ads.LocaleUtils;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

public class Search_Activity extends AppCompatActivity {

    DatabaseHelper mDBHelper;
    List<BookItems> mProductList;
    RecyclerView recycler_alltabs;
    FilterAdaper sub_adapter;
    private PurchaseManager purchaseManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura);

        // The helper, list view and purchase manager are set up before the task starts, because
        // its success callback reads all three.
        try {
            mDBHelper = new DatabaseHelper(this);
            recycler_alltabs = findViewById(R.id.recycler_sura);
            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();

            try {
                MyAsyncTask taskLoadVerses = new MyAsyncTask(Search_Activity.this);
                // The result string is ignored. On error nothing happens, so initViews_tab2 never
                // runs and the list gets no adapter.
                taskLoadVerses.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        initViews_tab2();
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
                taskLoadVerses.execute();
            } catch (Exception e) {

            }

            // Only the icon is set here; the title is added in initViews_tab2 after the list
            // loads.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * Runs at construction, before onCreate.
     */
    public Search_Activity() {
        LocaleUtils.updateConfig(this);
    }

    private void initViews_tab2() {
        try {
            // Loads the full, unfiltered list; filtering happens only in the search callback.
            mProductList = mDBHelper.getListBookItems();
            sub_adapter = new FilterAdaper(this, mProductList, purchaseManager);
            recycler_alltabs.setHasFixedSize(true);
            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            // getPreferences opens a private preferences file for this activity only.
            // "listPosition99" is written in onPause, and the default of 0 starts a first visit at
            // the top.
            SharedPreferences preferences = getPreferences(MODE_PRIVATE);
            int restoredIndex = preferences.getInt("listPosition99", 0);
            // requireNonNull throws if no layout manager is set, and the catch below then skips
            // the restore.
            Objects.requireNonNull(recycler_alltabs.getLayoutManager()).scrollToPosition(restoredIndex);
        } catch (Exception e) {
        }

        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(" الفهرس ");
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The cast succeeds because GridLayoutManager extends LinearLayoutManager. If onPause
            // runs before initViews_tab2 has set a layout manager, requireNonNull throws, the
            // catch swallows it, and no position is saved.
            LinearLayoutManager layoutManager = (LinearLayoutManager) Objects.requireNonNull(recycler_alltabs.getLayoutManager());
            // Saves the first fully visible row. Example: if row 15 is at the top when the user
            // leaves, the next initViews_tab2 scrolls back to row 15.
            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
            prefs.edit().putInt("listPosition99", firstVisiblePosition).apply();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true at the end makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.action_search, menu);
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchViewItem.getActionView();

        if (searchView != null) {
            // Gives the keyboard a Done action instead of a search action.
            searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    try {
                        // Each keystroke reloads the list and builds a new adapter, so every
                        // filter call starts from fresh, unfiltered data rather than the result of
                        // the previous query.
                        mProductList = mDBHelper.getListBookItems();
                        sub_adapter = new FilterAdaper(Search_Activity.this, mProductList, purchaseManager);
                        recycler_alltabs.setHasFixedSize(true);
                        recycler_alltabs.setLayoutManager(new GridLayoutManager(Search_Activity.this.getApplicationContext(), 1));
                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                        recycler_alltabs.setAdapter(sub_adapter);
                        sub_adapter.notifyDataSetChanged();
                        sub_adapter.getFilter().filter(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false lets the SearchView carry on with its default handling of
                    // the text change.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submitting does nothing extra, because filtering has already happened on
                    // each change.
                    return false;
                }
            });
        }
        return true;
    }

}
