/*
 * Shows the book categories as a two-column grid and opens a category's book list on tap.
 * initViews attaches itself to the injected presenter and asks for categories with id -1.
 * showCategories then installs a fresh adapter over the result, and onItemClick starts
 * SubjectBookListActivity2 with the category's name and slug. onDestroy detaches the presenter.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import javax.inject.Inject;

import app.adapter.CategoryListAdapter;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import listener.ItemClickListener;
import app.presenter.BookCategoriesPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookCategories;
import app.coin.view.CategoriesView;

public class CategoriesActivity extends BaseActivity
    implements CategoriesView,ItemClickListener<Object>  {

  @BindView(R.id.recyclerview)   RecyclerView recyclerview;

  boolean isFirstLoad = true;
  /**
   * Set true once a request is sent and cleared when the categories arrive.
   */
  boolean isLoading = false;

  @Inject  BookCategoriesPresenter presenter;

  CategoryListAdapter adapter;
  /**
   * Stays -1, so the request always passes "-1" as the category id.
   */
  int categoryId = -1;

  public static void start(Context context){
    context.startActivity(new Intent(context, CategoriesActivity.class));
  }
  /**
   * Each result replaces the adapter, so an earlier list is discarded rather than merged.
   */
  @Override public void showCategories(BookCategories categories) {
    isLoading = false;
    adapter = new CategoryListAdapter(this,categories.data.categories,this);
    recyclerview.setAdapter(adapter);
  }
  /**
   * The grid holds two columns, whatever the screen width.
   */
  @Override public void initData() {
    recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
  }

  @Override public void initViews() {
    presenter.accept(this);
    presenter.loadBookCategories(String.valueOf(categoryId));
    isLoading =true;
  }

  @Override public void initToolbar() {
    toolbar.setTitle("Thể Loại");
    toolbar.setNavigationIcon(R.drawable.ab_back);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_categories;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.onDone();
    }
  }

  /**
   * The cast assumes every item passed to this listener is a BookCategories.Categories from the
   * adapter's list.
   */
  @Override public void onItemClick(View view, int position, Object item) {
      BookCategories.Categories category = (BookCategories.Categories) item;
      SubjectBookListActivity2.start(this, "category", category.name, category.slug);
  }

  @Override public void onBegin() {
  }

  @Override public void complete() {
  }

  @Override public void onItemLongClick(View view, int position, Object item) {

  }

  @Override protected void injectComponent(AppDependencies appDependencies) {
    DaggerExtraComponent.builder().appDependencies(appDependencies).build().injectCategories(this);
  }

}
