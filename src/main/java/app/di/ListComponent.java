/*
 * Declares one injection method per list, ranking, category or notification screen, including the
 * base screen types they share. Each method takes one instance and returns the same type, so a
 * caller can inject into a screen and keep using the returned reference.
 */
package app.di;

import app.community.SubjectBookListActivity2;
import evnotro.vip.android.ui.activity.ListNovelRequestActivity;
import evnotro.vip.android.ui.activity.NotifyListActivity;
import evnotro.vip.android.ui.activity.SubCategoryListActivity;
import evnotro.vip.android.ui.activity.SubjectBookListDetailActivity;
import evnotro.vip.android.ui.activity.TopCategoryListActivity;
import evnotro.vip.android.ui.activity.TopDongGopActivity;
import evnotro.vip.android.ui.activity.TopRankActivity;
import views.BaseCategory;
import views.BaseList;
import views.BaseListFragment;
import views.BaseListRefresh;
import views.BaseSubject;
import views.BaseTopList;
import fragment.ContentFragment;
import fragment.PageFragment;

/**
 * Injects presenters into the list, ranking and category screens.
 */
public interface ListComponent {

    BaseListFragment injectBaseListFragment(BaseListFragment view);
    SubjectBookListDetailActivity injectSubjectBookListDetail(SubjectBookListDetailActivity activity);
    /**
     * The method's name refers to a list activity, but it takes and returns a ContentFragment.
     */
    ContentFragment injectBaseListActivity(ContentFragment view);
    TopCategoryListActivity injectTopCategoryList(TopCategoryListActivity activity);
    BaseList injectBaseList(BaseList view);
    BaseCategory injectBaseCategory(BaseCategory view);
    /**
     * Its parameter is the SubjectBookListActivity2 from the app.community package, not one from
     * ui.activity.
     */
    SubjectBookListActivity2 injectSubject(SubjectBookListActivity2 view);
    BaseTopList injectBaseTopList(BaseTopList view);
    NotifyListActivity injectNotifyList(NotifyListActivity activity);
    TopDongGopActivity injectTopDongGop(TopDongGopActivity activity);
    SubCategoryListActivity injectSubCategoryList(SubCategoryListActivity activity);
    TopRankActivity injectTopRank(TopRankActivity activity);
    BaseListRefresh injectBaseListRefresh(BaseListRefresh view);
    ListNovelRequestActivity injectListNovelRequest(ListNovelRequestActivity activity);
    BaseSubject injectBaseSubject(BaseSubject view);
    /**
     * Likewise, despite its name, this method takes and returns a PageFragment.
     */
    PageFragment injectBaseRankList(PageFragment view);
}
