/*
 * Pager adapter that serves, by position, the fragments and titles given to addFrag, kept in two
 * parallel lists.
 */
package so.ateya.ahmed.sharh_bukhary.search_one_book;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a search screen, in the order addFrag is called, each with its tab title.
 */
public class TabAccessAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabAccessAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the others are held at started, so their onResume
        // work runs when they are shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Call this before the adapter is set on a ViewPager, since nothing here tells the pager about
     * a new page.
     */
    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
