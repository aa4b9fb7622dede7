/*
 * The three child fragments are created together with this fragment and placed in a ViewPager
 * through TabPagerAdapter, in the order recent, favourites, downloads. Tab titles are then taken
 * from the bookshelf_tabs array by index, so that array must list the pages in the same order.
 * onPageShown and reloadData pass the host's calls on to the child fragments.
 */
package bookshelf;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapter.TabPagerAdapter;
import app.di.AppDependencies;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseFragment;
import evnotro.vip.android.ui.fragment.DownloadFragment;
import evnotro.vip.android.ui.fragment.FavoritesFragment;
import evnotro.vip.android.ui.fragment.RecommendFragment;

/**
 * HomeActivity's first tab: recently read books, favourites and downloads, one page each.
 */
public class BookshelfFragment extends BaseFragment {
    /**
     * Created as fields, not in initViews, so reloadData and onPageShown can reach them whether or
     * not their views exist.
     */
    final RecommendFragment recommendFragment = new RecommendFragment();
    final FavoritesFragment favoritesFragment = new FavoritesFragment();
    final DownloadFragment downloadFragment = new DownloadFragment();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void initViews() {
        ViewPager pager = rootView.findViewById(R.id.bookshelfPager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(recommendFragment);
        pagerAdapter.addFragment(favoritesFragment);
        pagerAdapter.addFragment(downloadFragment);
        pager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so their
        // views are not destroyed on swiping.
        pager.setOffscreenPageLimit(2);
        TabLayout tabs = rootView.findViewById(R.id.bookshelfTabs);
        tabs.setupWithViewPager(pager);
        // setupWithViewPager has already created one tab per adapter page, so this loop only
        // overwrites their text by index.
        String[] titles = getResources().getStringArray(R.array.bookshelf_tabs);
        for (int i = 0; i < titles.length; i++) tabs.getTabAt(i).setText(titles[i]);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
    }

    /**
     * The tab was selected: check followed books if the interval has passed.
     */
    public void onPageShown() {
        recommendFragment.onPageShown();
    }

    /**
     * The account changed: reload the lists whose views exist.
     */
    public void reloadData() {
        // getView is null before a child has created its views or after they are destroyed; such
        // children are skipped rather than reloaded.
        if (recommendFragment.getView() != null) recommendFragment.reloadData();
        if (favoritesFragment.getView() != null) favoritesFragment.reloadData();
        if (downloadFragment.getView() != null) downloadFragment.reloadData();
    }
}
