package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import listener.ItemClickListener;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import event.BookIdEvent;
import fragment.ContentFragment;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.base.Completion;
import app.util2.BannerAd;

/**
 * Screen with a single ContentFragment page in a ViewPager and a banner ad. Taps post a
 * BookIdEvent on the default EventBus.
 */
public class TopDongGopActivity extends BaseActivity implements Completion, ItemClickListener<String> {

    @BindView(R.id.viewpagerSubject)
    ViewPager mViewPager;
    @BindView(R.id.bannerLayout)
    LinearLayout bannerLayout;

    private FragmentStatePagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private BannerAd bannerHelper = new BannerAd();


    @Override
    public int getLayoutId() {
        return R.layout.activity_top_dong_gop;
    }

    @Override
    public void onItemClick(View view, int position, String model) {
        // The event carries the tapped item's id.
        EventBus.getDefault().post(new BookIdEvent(model));
    }

    @Override
    public void onItemLongClick(View view, int position, String model) {

    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void initData() {
        // pagerAdapter is built in initViews, so initViews must run before this or the pager gets
        // a null adapter.
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        fragments.add(ContentFragment.newInstance(""));
        // getItem and getCount read the fragments list directly, so the pager shows exactly the pages
        // added above: one page.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Top Đóng Góp");
        toolbar.setNavigationIcon(R.drawable.ab_back);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only loads when no ad view exists yet, so coming back to the screen does not load a
        // second banner.
        if(bannerHelper.getAdView() == null){
            bannerHelper.loadBanner(this, bannerLayout);
        }

    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectTopDongGop(this);
    }

}
