/*
 * Pager adapter that serves fragments in the order they were added, with one page per fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends TabFragmentAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    /**
     * Nothing is notified here, so fragments should be added before the pager reads the count.
     */
    public void addFragment(final Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the "Lastest" title, and every other position gets "Popular".
        if (position == 0) {
            return "Lastest";
        } else {
            return "Popular";
        }
    }
}
