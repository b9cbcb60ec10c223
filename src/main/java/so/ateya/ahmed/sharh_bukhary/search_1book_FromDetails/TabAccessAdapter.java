package so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails;

import androidx.fragment.app.FragmentManager;

/**
 * The one-book search's pager adapter, used for the search opened from Details.
 */
public class TabAccessAdapter extends so.ateya.ahmed.sharh_bukhary.search_one_book.TabAccessAdapter {

    public TabAccessAdapter(FragmentManager fm) {
        super(fm);
    }
}
