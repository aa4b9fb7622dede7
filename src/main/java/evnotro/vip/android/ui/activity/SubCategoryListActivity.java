/*
 * Lists one main category, named by the "name" extra, followed by its sub-categories. initViews
 * binds an adapter over the minors list. initData attaches the presenter and asks for the full
 * two-level category list, which showSubCategories searches for the matching main category. A tap
 * marks the row as checked and opens the book list for that category name.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MinorListAdapter;
import app.coin.view.SubCategoryView;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;
import app.di.DaggerListComponent;
import presenters.SubCategoryListPresenter;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.CategoryListLv2;

/**
 * One main category (the "name" extra) above its sub-categories; a tap ticks the row and opens
 * the books of that category.
 */
public class SubCategoryListActivity extends BaseActivity implements SubCategoryView, AdapterView.OnItemClickListener {
    SubCategoryListPresenter presenter;
    private ListView listView;
    private MinorListAdapter adapter;
    /**
     * Backing list handed to the adapter. Rows change only through the adapter's clear and addAll.
     */
    private final List<String> minors = new ArrayList<>();

    public static void start(Context context, String name) {
        context.startActivity(new Intent(context, SubCategoryListActivity.class).putExtra("name", name));
    }

    @Override
    public void initToolbar() {
        // The same extra names the main category that showSubCategories looks up.
        toolbar.setTitle(getIntent().getStringExtra("name"));
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_category_list;
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.lvMinor);
        adapter = new MinorListAdapter(this, minors);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        presenter.accept(this);
        presenter.getCategoryListLv2();
    }

    @Override
    public void showSubCategories(CategoryListLv2 categoryList) {
        String name = getIntent().getStringExtra("name");
        List<CategoryListLv2.CategoryLv2Item> majors = new ArrayList<>();
        // Both groups are searched as one list, male first, and a null group is skipped. If a name
        // appears in both, the male entry is used, because the loop stops at the first match.
        if (categoryList.male != null) majors.addAll(categoryList.male);
        if (categoryList.female != null) majors.addAll(categoryList.female);
        // Cleared before the search, so a name with no match leaves an empty list instead of old
        // rows.
        adapter.clear();
        for (CategoryListLv2.CategoryLv2Item major : majors) {
            // Exact, case-sensitive match on the main category's name.
            if (major.name.equals(name)) {
                List<String> items = new ArrayList<>();
                // The main category itself is the first row, so it can be picked like its
                // sub-categories. For example, a main category with two sub-categories gives three
                // rows.
                items.add(name);
                if (major.subCategories != null) items.addAll(major.subCategories);
                adapter.addAll(items);
                return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setCheckedPosition(position);
        String category = adapter.getItem(position);
        // The "category" kind is passed with the tapped name in both of the string arguments that
        // follow it.
        SubjectBookListActivity2.start(this, "category", category, category);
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
        // Guarded so onDone is called only if injection set the presenter.
        if (presenter != null) {
            presenter.onDone();
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerListComponent.builder().appDependencies(appDependencies).build().injectSubCategoryList(this);
    }
}
