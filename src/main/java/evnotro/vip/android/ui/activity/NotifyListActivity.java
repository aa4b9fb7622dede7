package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import app.di.AppDependencies;
import app.di.DaggerListComponent;

import event.BookIdEvent;

import fragment.PageFragment;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;

import app.util2.BannerAd;

/**
 * Notification list shown in a pager with a single page; the page list and its adapter are built
 * in initViews.
 */
public class NotifyListActivity extends BaseActivity implements ItemClickListener<String> {
    @BindView(R.id.viewpagerSubject)
    ViewPager mViewPager;
    @BindView(R.id.bannerLayout)
    LinearLayout bannerLayout;
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;

    private BannerAd bannerAd = new BannerAd();

    public static void start(Context context) {
        Intent starter = new Intent(context, NotifyListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemLongClick(View view, int position, String subject) {

    }

    @Override
    public void onItemClick(View view, int position, String subject) {
        EventBus.getDefault().post(new BookIdEvent(subject));
    }

    @Override
    public void initData() {
        // The adapter is only assigned in initViews, so this must run after it or the pager gets
        // null.
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        fragments.add(PageFragment.newInstance("", 0));
        // Pages come straight from fragments, so getCount and the position lookup stay in step;
        // with one page the only valid position is 0.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        toolbar.setTitle("Thông báo");
        toolbar.setNavigationIcon(R.drawable.ab_back);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_book_list_tag;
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
        // Load the banner only once
        if (bannerAd.getAdView() == null){
            bannerAd.loadBanner(this, bannerLayout);
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        // Builds a fresh component for this activity instance and injects its fields.
        DaggerListComponent.builder()
                .appDependencies(appDependencies)
                .build()
                .injectNotifyList(this);
    }
}
