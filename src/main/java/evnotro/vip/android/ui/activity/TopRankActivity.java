/*
 * Shows the book rankings in an expandable list. start launches it with no extras. initData
 * attaches the activity to the presenter and requests the rankings. showRankings builds the groups
 * from the male rankings, then the female ones, pairs each group with a child list, and hands both
 * to a new adapter that reports taps back here. A tap opens the ranking's book list by its id and
 * title. onDestroy releases the presenter.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RankingExpandableAdapter;
import app.coin.view.RankingView;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import listener.ItemClickListener;
import presenters.TopRankPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.RankingList;

/**
 * The rankings, male ones first; a tap opens the ranking's books.
 */
public class TopRankActivity extends BaseActivity implements RankingView, ItemClickListener<RankingList.RankingItem> {
    TopRankPresenter presenter;
    private ExpandableListView elvRank;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopRankActivity.class));
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Top Truyện");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_rank;
    }

    @Override
    public void initViews() {
        elvRank = findViewById(R.id.elvRank);
    }

    @Override
    public void initData() {
        presenter.accept(this);
        presenter.getRankList();
    }

    @Override
    public void showRankings(RankingList rankingList) {
        // Null sides are skipped, so the group count equals male plus female rankings.
        List<RankingList.RankingItem> groups = new ArrayList<>();
        if (rankingList.male != null) groups.addAll(rankingList.male);
        if (rankingList.female != null) groups.addAll(rankingList.female);
        List<List<RankingList.RankingItem>> children = new ArrayList<>();
        // The adapter gets one child list per group so indexes line up. Every list is empty, e.g.
        // 4 groups give 4 empty lists, so the groups have nothing to expand into.
        for (int i = 0; i < groups.size(); i++) {
            children.add(new ArrayList<RankingList.RankingItem>());
        }
        RankingExpandableAdapter adapter = new RankingExpandableAdapter(this, groups, children);
        // The listener is set before the adapter is attached, so taps reach onItemClick.
        adapter.setListener(this);
        elvRank.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position, RankingList.RankingItem item) {
        // Both the ranking's id and its title go to the next screen.
        SubjectBookListActivity2.start(this, item.rankingId, item.title);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDone();
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectTopRank(this);
    }
}
