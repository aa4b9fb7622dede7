/*
 * Shows book categories in a two-column grid. initViews sets up the grid before initData attaches
 * the activity to the presenter and requests the categories. The presenter answers through
 * showCategoryList, which joins the male and female lists, male first, into one list. That list
 * goes into a new adapter, with this activity as its click listener. A tap opens the sub-category
 * list for the item's name.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryListAdapter;
import app.coin.view.CategoryListView;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import app.presenter.CategoryPresenter;
import listener.ItemClickListener;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.CategoryList;

/**
 * The main categories with their book counts, male ones first; a tap opens its sub-categories.
 */
public class TopCategoryListActivity extends BaseActivity implements CategoryListView, ItemClickListener<Object> {
    CategoryPresenter presenter;
    private RecyclerView recyclerview;

    @Override
    public void initToolbar() {
        toolbar.setTitle("Thể Loại");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_categories;
    }

    @Override
    public void initViews() {
        recyclerview = findViewById(R.id.recyclerview);
        // With two columns, item 0 sits top left and item 1 top right.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initData() {
        presenter.accept(this);
        presenter.loadCategories();
    }

    @Override
    public void showCategoryList(CategoryList categoryList) {
        // Either side may be null and is then skipped. For example, 3 male and 2 female categories
        // give 5 items, with the males at positions 0-2.
        List<CategoryList.CategoryItem> items = new ArrayList<>();
        if (categoryList.male != null) items.addAll(categoryList.male);
        if (categoryList.female != null) items.addAll(categoryList.female);
        // A new adapter on each call replaces whatever an earlier load showed.
        recyclerview.setAdapter(new CategoryListAdapter(this, items, this));
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The cast holds because only CategoryItem values are handed to the adapter above.
        SubCategoryListActivity.start(this, ((CategoryList.CategoryItem) item).name);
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
        // The presenter is released only if one was set.
        if (presenter != null) {
            presenter.onDone();
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectTopCategoryList(this);
    }
}
