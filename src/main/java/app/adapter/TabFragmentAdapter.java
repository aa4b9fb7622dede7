package app.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A {@link PagerAdapter} that attaches each page's fragment under a tag built from the container id and item id.
 */
public abstract class TabFragmentAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * The page last made primary by setPrimaryItem; null until its first call. Every other page is
     * passed false for setMenuVisibility and setUserVisibleHint.
     */
    private Fragment currentFragment = null;

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Tags are built from this id, so a fragment found by tag is reused for any position that
     * returns the same id.
     */
    public long getItemId(int position) {
        // Give an ID different from position when position has been changed
        return position;
    }

    /**
     * For example, container id 5 and item id 2 give "android:switcher:5:2". instantiateItem
     * relies on the lookup and the add building the same string.
     */
    private static String makeTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.detach(fragment);
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeTag(container.getId(), itemId);
        // getItem runs only when no fragment is already registered under this tag.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            ft.attach(fragment);
        } else {
            fragment = getItem(position);
            ft.add(container.getId(), fragment, makeTag(container.getId(), itemId));
        }
        // Non-primary pages get the same false values that setPrimaryItem passes when the primary
        // page moves away.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        ft.commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState ignores what it receives.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, ClassLoader loader) {
    }
}
