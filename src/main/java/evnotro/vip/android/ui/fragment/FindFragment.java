/*
 * Shows a fixed menu of three entries in a vertical list and opens a different screen for each.
 * initListeners fills the items list with three label and icon pairs. initData passes that list to
 * a FindAdapter with this fragment as the click listener. onItemClick picks the screen by
 * position. The fragment injects no dependencies.
 */
package evnotro.vip.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FindAdapter;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;

import listener.ItemClickListener;
import model.FindItem;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseFragment;
import evnotro.vip.android.ui.activity.TopCategoryListActivity;
import evnotro.vip.android.ui.activity.TopRankActivity;
import evnotro.vip.android.view.SpacingItemDecoration;

public class FindFragment
        extends BaseFragment
        implements ItemClickListener<FindItem> {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private FindAdapter adapter;
    private List<FindItem> items = new ArrayList<>();


    @Override
    public void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(context, 1, true));
        adapter = new FindAdapter(context, items, this);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Cleared first, so a repeated call does not duplicate the three entries.
        items.clear();
        items.add(new FindItem("排行榜", R.drawable.home_find_rank));
        items.add(new FindItem("主题书单", R.drawable.home_find_topic));
        items.add(new FindItem("分类", R.drawable.home_find_category));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {

    }


    @Override
    public void onItemClick(View view, int position, FindItem data) {
        // Dispatch is by position alone, so the order of the adds in initListeners must match
        // these cases. Position 0 starts TopRankActivity, 1 starts SubjectBookListActivity2, and 2
        // starts TopCategoryListActivity through an explicit Intent; other positions do nothing.
        switch (position) {
            case 0://排行榜
                TopRankActivity.start(activity);
                break;
            case 1://主题书单
                SubjectBookListActivity2.start(activity);
                break;
            case 2://分类
                Intent intent = new Intent(activity, TopCategoryListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Long presses are accepted but ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, FindItem data) {
    }
}
