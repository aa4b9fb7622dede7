/*
 * Shows three community boards as swipeable pages, each a fragment that initViews builds once and
 * hands to a pager adapter. The tab indicator is tied to the same pager, so its titles follow the
 * visible page. The screen itself loads no data and injects nothing.
 */
package evnotro.vip.android.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import app.di.AppDependencies;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.ui.fragment.BookHelpFragment;
import evnotro.vip.android.ui.fragment.BookReviewFragment;
import evnotro.vip.android.ui.fragment.GirlBookDiscussionFragment;
import evnotro.vip.android.view.RVPIndicator;

/**
 * The community boards (discussions, reviews, help) as pages under a tab indicator.
 */
public class BookDetailCommunityActivity extends BaseActivity {
    RVPIndicator mIndicator;
    ViewPager mViewPager;

    @Override
    public void initViews() {
        // The fragments are made once and kept in this list, so the adapter hands out these same
        // instances by position. Their order must match the three titles given to the indicator
        // below.
        final List<Fragment> fragments = Arrays.asList(new GirlBookDiscussionFragment(), new BookReviewFragment(), new BookHelpFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Titles pair with pages by index: the first title labels the first fragment, the second
        // the second, the third the third.
        mIndicator.setTitles(Arrays.asList("Thảo luận", "Đánh giá", "Hỏi đáp"), mViewPager);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Cộng đồng");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_book_detail;
    }

    @Override
    public void initData() {
    }

    /**
     * No component is built, so this screen gets no injected fields.
     */
    @Override
    protected void injectComponent(AppDependencies appDependencies) {
    }
}
