/*
 * Builds a ListComponent that installs presenters into list, category, ranking and subject screens
 * and base list views. After builder().appDependencies(...).build(), each inject call constructs a
 * fresh presenter from the ApiService. It sets that presenter on the given object through
 * PresenterInjector, a screen-specific injector, or SubjectBookListBinder. Several unrelated views
 * share one presenter type; for example, four base list views all receive a RequestPresenter.
 * Three activities are returned with nothing injected. Presenters are never cached, so separate
 * inject calls produce separate instances.
 */
package app.di;

import dagger.internal.Preconditions;

import evnotro.vip.android.base.PresenterInjector;
import evnotro.vip.android.ui.activity.ListNovelRequestActivity;
import evnotro.vip.android.ui.activity.NotifyListActivity;
import evnotro.vip.android.ui.activity.SubCategoryListActivity;
import evnotro.vip.android.ui.activity.SubCategoryListActivityInjector;
import evnotro.vip.android.ui.activity.SubjectBookListDetailActivity;
import evnotro.vip.android.ui.activity.SubjectBookListDetailActivityInjector;
import evnotro.vip.android.ui.activity.TopCategoryListActivity;
import evnotro.vip.android.ui.activity.TopCategoryListActivityInjector;
import evnotro.vip.android.ui.activity.TopDongGopActivity;
import evnotro.vip.android.ui.activity.TopRankActivity;
import evnotro.vip.android.ui.activity.TopRankActivityInjector;

import views.BaseCategory;
import views.BaseList;
import views.BaseListFragment;
import views.BaseListRefresh;
import views.BaseSubject;
import views.BaseTopList;
import fragment.ContentFragment;
import fragment.PageFragment;

import app.community.SubjectBookListActivity2;
import app.community.SubjectBookListBinder;

import app.presenter.BookListDetailPresenter;
import app.presenter.BookListsPresenter;
import app.presenter.BooksByCategoryPresenter;
import app.presenter.CategoryPresenter;
import app.presenter.NotifyPresenter;
import app.presenter.RankingsPresenter;
import app.presenter.RequestPresenter;
import presenters.SubCategoryListPresenter;
import presenters.TopRankPresenter;

public final class DaggerListComponent{

	  public static Builder builder() {
	    return new Builder();
	  }

	  /**
	   * Every provide helper reads appDependencies at call time, so a null ApiService fails with
	   * NullPointerException during injection, not at build().
	   */
	  private static final class ListComponentImpl implements ListComponent {
	        private final app.di.DaggerListComponent.ListComponentImpl componentImpl = this;
	        /**
	         * Set once by the constructor and used by every provide helper in this class.
	         */
	        private final AppDependencies appDependencies;

	     @Override
	     public BaseListFragment injectBaseListFragment(BaseListFragment view) {
	      return injectBaseListFragmentMembers(view);
	    }
	     @Override
	     public SubjectBookListDetailActivity injectSubjectBookListDetail(
	    		 SubjectBookListDetailActivity activity) {
	      return injectSubjectBookListDetailMembers(activity);
	    }
	     @Override
	     public ContentFragment injectBaseListActivity(ContentFragment view) {
	      return injectBaseListActivityMembers(view);
	    }
	     @Override
	     public TopCategoryListActivity injectTopCategoryList(TopCategoryListActivity activity) {
	      return injectTopCategoryListMembers(activity);
	    }
	     @Override
	     public BaseList injectBaseList(BaseList view) {
	      return injectBaseListMembers(view);
	    }
	     @Override
	     public BaseCategory injectBaseCategory(BaseCategory view) {
	      return injectBaseCategoryMembers(view);
	    }
	     /**
	      * SubjectBookListActivity2 is bound through SubjectBookListBinder rather than
	      * PresenterInjector, yet gets the same RankingsPresenter type as BaseSubject.
	      */
	     @Override
	     public SubjectBookListActivity2 injectSubject(SubjectBookListActivity2 view) {
	      return injectSubjectMembers(view);
	    }
	     @Override
	     public BaseTopList injectBaseTopList(BaseTopList view) {
	      return injectBaseTopListMembers(view);
	    }
	     @Override
	     public NotifyListActivity injectNotifyList(NotifyListActivity activity) {
	      // Returned unchanged, with no presenter set here. The same holds for TopDongGop,
	      // ListNovelRequest.
	      return activity;
	    }
	     @Override
	     public TopDongGopActivity injectTopDongGop(TopDongGopActivity activity) {
	      return activity;
	    }
	     @Override
	     public SubCategoryListActivity injectSubCategoryList(SubCategoryListActivity activity) {
	      return injectSubCategoryListMembers(activity);
	    }
	     @Override
	     public TopRankActivity injectTopRank(TopRankActivity activity) {
	      return injectTopRankMembers(activity);
	    }
	     @Override
	     public BaseListRefresh injectBaseListRefresh(BaseListRefresh view) {
	      return injectBaseListRefreshMembers(view);
	    }
	     @Override
	     public ListNovelRequestActivity injectListNovelRequest(ListNovelRequestActivity activity) {
	      return activity;
	    }
	     @Override
	     public BaseSubject injectBaseSubject(BaseSubject view) {
	      return injectBaseSubjectMembers(view);
	    }
	     @Override
	     public PageFragment injectBaseRankList(PageFragment view) {
	      return injectBaseRankListMembers(view);
	    }
	    /**
	     * BaseListFragment, ContentFragment, BaseListRefresh and BaseList all go through
	     * provideBaseListPresenter and thus each receive a RequestPresenter.
	     */
	    private BaseListFragment injectBaseListFragmentMembers(BaseListFragment instance) {
	      PresenterInjector.injectPresenter(instance, provideBaseListPresenter());
	      return instance;
	    }
	    private ContentFragment injectBaseListActivityMembers(ContentFragment instance) {
	      PresenterInjector.injectPresenter(instance, provideBaseListPresenter());
	      return instance;
	    }
	    private BaseListRefresh injectBaseListRefreshMembers(BaseListRefresh instance) {
	      PresenterInjector.injectPresenter(instance, provideBaseListPresenter());
	      return instance;
	    }
	    /**
	     * TopCategoryListActivity receives a CategoryPresenter.
	     */
	    private TopCategoryListActivity injectTopCategoryListMembers(TopCategoryListActivity instance) {
	      TopCategoryListActivityInjector.inject(instance, provideTopCategoryListPresenter());
	      return instance;
	    }
	    /**
	     * TopRankActivity receives a TopRankPresenter through its own injector.
	     */
	    private TopRankActivity injectTopRankMembers(TopRankActivity instance) {
	      TopRankActivityInjector.inject(instance, provideTopRankPresenter());
	      return instance;
	    }

	    /**
	     * Used only by SubCategoryListActivity.
	     */
	    private SubCategoryListPresenter provideSubCategoryListPresenter() {
	      return new SubCategoryListPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Builds the BooksByCategoryPresenter that BaseCategory receives.
	   */
	  private BooksByCategoryPresenter provideSubListPresenter() {
	      return new BooksByCategoryPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Shared by SubjectBookListActivity2 and BaseSubject; each call builds a new
	   * RankingsPresenter.
	   */
	  private RankingsPresenter provideSubjectListPresenter() {
	      return new RankingsPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Used only by SubjectBookListDetailActivity.
	   */
	  private BookListDetailPresenter provideSubjectBookListDetailPresenter() {
	      return new BookListDetailPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }
	  
	  /**
	   * Builds the BookListsPresenter that BaseTopList receives.
	   */
	  private BookListsPresenter provideTopListPresenter() {
	      return new BookListsPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Builds a NotifyPresenter, which PageFragment receives.
	   */
	  private NotifyPresenter provideRankListPresenter() {
	      return new NotifyPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * The most used provider in this component: four injection paths call it, and each gets its
	   * own RequestPresenter.
	   */
	  private RequestPresenter provideBaseListPresenter() {
	      return new RequestPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Used only by TopCategoryListActivity.
	   */
	  private CategoryPresenter provideTopCategoryListPresenter() {
	      return new CategoryPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  /**
	   * Used only by TopRankActivity.
	   */
	  private TopRankPresenter provideTopRankPresenter() {
	      return new TopRankPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }
	  

	    private BaseList injectBaseListMembers(BaseList instance) {
	      PresenterInjector.injectPresenter(instance, provideBaseListPresenter());
	      return instance;
	    }

	    /**
	     * BaseCategory is the only receiver of a BooksByCategoryPresenter.
	     */
	    private BaseCategory injectBaseCategoryMembers(BaseCategory instance) {
	      PresenterInjector.injectPresenter(instance, provideSubListPresenter());
	      return instance;
	    }

	    private SubCategoryListActivity injectSubCategoryListMembers(SubCategoryListActivity instance) {
	        SubCategoryListActivityInjector.inject(instance, provideSubCategoryListPresenter());
	        return instance;
	      }
	    private SubjectBookListActivity2 injectSubjectMembers(SubjectBookListActivity2 instance) {
	      SubjectBookListBinder.bindPresenter(instance, provideSubjectListPresenter());
	      return instance;
	    }
	  
	    private BaseSubject injectBaseSubjectMembers(BaseSubject instance) {
	      PresenterInjector.injectPresenter(instance, provideSubjectListPresenter());
	      return instance;
	    }

	    private SubjectBookListDetailActivity injectSubjectBookListDetailMembers(SubjectBookListDetailActivity instance) {
	        SubjectBookListDetailActivityInjector.inject(instance, provideSubjectBookListDetailPresenter());
	        return instance;
	      }
	    /**
	     * BaseTopList is the only receiver of a BookListsPresenter.
	     */
	    private BaseTopList injectBaseTopListMembers(BaseTopList instance) {
	      PresenterInjector.injectPresenter(instance, provideTopListPresenter());
	      return instance;
	    }


	    private PageFragment injectBaseRankListMembers(PageFragment instance) {
	      // PageFragment receives a NotifyPresenter.
	      PresenterInjector.injectPresenter(instance, provideRankListPresenter());
	      return instance;
	    }

	    /**
	     * Reachable only from Builder.build(), which guarantees appDependencies is non-null.
	     */
	    private ListComponentImpl(AppDependencies appDependenciesParam) {
	      this.appDependencies = appDependenciesParam;
	    }

	  }
	  
	  
	  /**
	   * Collects the one required AppDependencies. build() can be called repeatedly, each time
	   * creating a new component that shares the same reference.
	   */
	  public static final class Builder {
	    private AppDependencies appDependencies;

	    private Builder() {}

	    public Builder appDependencies(AppDependencies appDependenciesParam) {
	      // A null argument throws NullPointerException here rather than at build().
	      this.appDependencies = Preconditions.checkNotNull(appDependenciesParam);
	      return this;
	    }

	    /**
	     * Throws IllegalStateException from checkBuilderRequirement if appDependencies was
	     * never called.
	     */
	    public ListComponent build() {
	      // Throws IllegalStateException if the setter above was never called.
	      Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
	      return new ListComponentImpl(appDependencies);
	    }
	  }
}
