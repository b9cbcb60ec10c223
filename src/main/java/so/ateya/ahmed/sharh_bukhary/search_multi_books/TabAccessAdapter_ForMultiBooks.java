package so.ateya.ahmed.sharh_bukhary.search_multi_books;

import androidx.fragment.app.FragmentManager;

import so.ateya.ahmed.sharh_bukhary.search_one_book.TabAccessAdapter;

/**
 * The one-book search's pager adapter, used for the search over chosen books.
 */
public class TabAccessAdapter_ForMultiBooks extends TabAccessAdapter {

    public TabAccessAdapter_ForMultiBooks(FragmentManager fm) {
        super(fm);
    }
}
