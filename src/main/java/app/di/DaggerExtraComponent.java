/*
 * Builds an ExtraActivityComponent that installs presenters into chat, discussion, review, help,
 * category and avatar screens and into BaseView. It follows the same flow as the other components:
 * builder(), appDependencies(...), build(), then one inject call per screen. Each inject call
 * creates a new presenter from the ApiService at that moment. A screen receives its presenter
 * either through its own injector class or through PresenterInjector.injectPresenter. Only
 * injectBaseView works without touching AppDependencies, since BasePresenter takes no arguments.
 */
package app.di;

import dagger.internal.Preconditions;

import evnotro.vip.android.base.PresenterInjector;
import evnotro.vip.android.ui.activity.BookDiscussionDetailActivity;
import evnotro.vip.android.ui.activity.BookDiscussionDetailActivityInjector;
import evnotro.vip.android.ui.activity.BookHelpDetailActivity;
import evnotro.vip.android.ui.activity.BookHelpDetailActivityInjector;
import evnotro.vip.android.ui.activity.BookReviewDetailActivity;
import evnotro.vip.android.ui.activity.BookReviewDetailActivityInjector;
import evnotro.vip.android.ui.activity.CategoriesActivity;
import evnotro.vip.android.ui.activity.CategoriesActivityInjector;
import evnotro.vip.android.ui.activity.ChatActivity;
import evnotro.vip.android.ui.activity.ChatActivityInjector;
import evnotro.vip.android.ui.activity.SearchAdvanceActivity;
import evnotro.vip.android.ui.activity.SearchAdvanceActivityInjector;
import evnotro.vip.android.ui.activity.SelectAvatarActivity;
import evnotro.vip.android.ui.activity.SelectAvatarActivityInjector;
import evnotro.vip.android.ui.fragment.BookHelpFragment;
import evnotro.vip.android.ui.fragment.BookReviewFragment;
import evnotro.vip.android.ui.fragment.GirlBookDiscussionFragment;

import views.BaseView;

import app.presenter.BookCategoriesPresenter;
import presenters.BookHelpDetailPresenter;
import presenters.BookHelpPresenter;
import presenters.BookReviewDetailPresenter;
import app.presenter.CommentPresenter;
import app.presenter.FramePresenter;
import presenters.GirlBookDiscussionPresenter;
import evnotro.vip.android.base.BasePresenter;
import app.presenter.PrefetchPresenter;

public final class DaggerExtraComponent{

	  public static Builder builder() {
	    return new Builder();
	  }

	  /**
	   * Holds only the AppDependencies reference; no presenter is cached between inject calls.
	   */
	  private static final class ExtraComponentImpl implements ExtraActivityComponent {
	        private final app.di.DaggerExtraComponent.ExtraComponentImpl componentImpl = this;
	        /**
	         * Read by every provide helper except provideBasePresenter; set once by the
	         * constructor.
	         */
	        private final AppDependencies appDependencies;

	     @Override
	     public ChatActivity injectChat(ChatActivity activity) {
	      return injectChatMembers(activity);
	    }
	     @Override
	     public BookHelpDetailActivity injectBookHelpDetail(BookHelpDetailActivity activity) {
	      return injectBookHelpDetailMembers(activity);
	    }
	     @Override
	     public SelectAvatarActivity injectSelectAvatar(SelectAvatarActivity activity) {
	      return injectSelectAvatarMembers(activity);
	    }
	     @Override
	     public BookReviewDetailActivity injectBookReviewDetail(BookReviewDetailActivity activity) {
	      return injectBookReviewDetailMembers(activity);
	    }
	     @Override
	     public BookReviewFragment injectBookReview(BookReviewFragment fragment) {
	      return injectBookReviewMembers(fragment);
	    }
	     @Override
	     public SearchAdvanceActivity injectSearchAdvance(SearchAdvanceActivity activity) {
	      return injectSearchAdvanceMembers(activity);
	    }
	     @Override
	     public BookHelpFragment injectBookHelp(BookHelpFragment fragment) {
	      return injectBookHelpMembers(fragment);
	    }
	     @Override
	     public CategoriesActivity injectCategories(CategoriesActivity activity) {
	      return injectCategoriesMembers(activity);
	    }
	     @Override
	     public BookDiscussionDetailActivity injectBookDiscussionDetail(
	    		 BookDiscussionDetailActivity activity) {
	      return injectBookDiscussionDetailMembers(activity);
	    }
	     @Override
	     public BaseView injectBaseView(BaseView baseView) {
	      // BaseView receives a plain BasePresenter, so this call still succeeds when the
	      // ApiService lookup would return null.
	      return injectBaseMembers(baseView);
	    }
	     @Override
	     public GirlBookDiscussionFragment injectGirlBookDiscussion(
	    		 GirlBookDiscussionFragment fragment) {
	      return injectGirlBookDiscussionMembers(fragment);
	    }
	    /**
	     * ChatActivity receives a CommentPresenter; BookDiscussionDetailActivity gets one of the
	     * same type from the same helper.
	     */
	    private ChatActivity injectChatMembers(ChatActivity instance) {
	      ChatActivityInjector.inject(instance, provideChatPresenter());
	      return instance;
	    }
	    private SelectAvatarActivity injectSelectAvatarMembers(SelectAvatarActivity instance) {
	      SelectAvatarActivityInjector.inject(instance, provideSelectAvatarPresenter());
	      return instance;
	    }
	    /**
	     * SearchAdvanceActivity and CategoriesActivity both receive a BookCategoriesPresenter,
	     * each its own instance.
	     */
	    private SearchAdvanceActivity injectSearchAdvanceMembers(SearchAdvanceActivity instance) {
	      SearchAdvanceActivityInjector.inject(instance, provideCategoriesPresenter());
	      return instance;
	    }
	    private CategoriesActivity injectCategoriesMembers(CategoriesActivity instance) {
	      CategoriesActivityInjector.inject(instance, provideCategoriesPresenter());
	      return instance;
	    }
	    private GirlBookDiscussionFragment injectGirlBookDiscussionMembers(
	        GirlBookDiscussionFragment instance) {
	      // Injected only through the generic PresenterInjector; there is no fragment-specific
	      // injector call.
	      PresenterInjector.injectPresenter(instance, provideGirlBookDiscussionPresenter());
	      return instance;
	    }

	    /**
	     * Shared by the chat and discussion-detail paths. Like the other ApiService-based
	     * providers here, it throws NullPointerException if getServiceLocator returns null.
	     */
	    private CommentPresenter provideChatPresenter() {
	      return new CommentPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	    private BookHelpDetailActivity injectBookHelpDetailMembers(BookHelpDetailActivity instance) {
	        BookHelpDetailActivityInjector.inject(instance, provideBookHelpDetailPresenter());
	        return instance;
	      }
	  /**
	   * Used only by BookHelpDetailActivity.
	   */
	  private BookHelpDetailPresenter provideBookHelpDetailPresenter() {
	      return new BookHelpDetailPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) ); 
	    }

	    private BaseView injectBaseMembers(BaseView instance) {
	      PresenterInjector.injectPresenter(instance, provideBasePresenter());
	      return instance;
	    }
	  /**
	   * Needs nothing from AppDependencies, so it cannot fail on a missing ApiService.
	   */
	  private BasePresenter provideBasePresenter() {
	      return new BasePresenter();
	    }

	    private BookHelpFragment injectBookHelpMembers(BookHelpFragment instance) {
	      PresenterInjector.injectPresenter(instance, provideBookHelpPresenter());
	      return instance;
	    }
	  /**
	   * Builds the presenter that BookHelpFragment receives through PresenterInjector.
	   */
	  private BookHelpPresenter provideBookHelpPresenter() {
	      return new BookHelpPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	    private BookReviewDetailActivity injectBookReviewDetailMembers(BookReviewDetailActivity instance) {
	        BookReviewDetailActivityInjector.inject(instance, provideBookReviewDetailPresenter());
	        return instance;
	      }
	  /**
	   * Used only by BookReviewDetailActivity.
	   */
	  private BookReviewDetailPresenter provideBookReviewDetailPresenter() {
	      return new BookReviewDetailPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) ); 
	    }

	    private BookReviewFragment injectBookReviewMembers(BookReviewFragment instance) {
	      // BookReviewFragment receives the PrefetchPresenter built by provideBookReviewPresenter.
	      PresenterInjector.injectPresenter(instance, provideBookReviewPresenter());
	      return instance;
	    }
	  private PrefetchPresenter provideBookReviewPresenter() {
	      return new PrefetchPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	  private BookCategoriesPresenter provideCategoriesPresenter() {
	      return new BookCategoriesPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) ); 
	    }
	  
	  private BookDiscussionDetailActivity injectBookDiscussionDetailMembers(
	        BookDiscussionDetailActivity instance) {
	      BookDiscussionDetailActivityInjector.inject(instance, provideChatPresenter());
	      return instance;
	    }
	  
	  /**
	   * Used only by SelectAvatarActivity, which receives a FramePresenter.
	   */
	  private FramePresenter provideSelectAvatarPresenter() {
	      return new FramePresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()));
	    }

	  private GirlBookDiscussionPresenter provideGirlBookDiscussionPresenter() {
	      return new GirlBookDiscussionPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	    /**
	     * Called only by Builder.build(), after it has checked that appDependencies is set.
	     */
	    private ExtraComponentImpl(AppDependencies appDependenciesParam) {
	      this.appDependencies = appDependenciesParam;
	    }
	  
	  }
	  
	  
	  /**
	   * Same contract as the other builders: appDependencies is required, a null argument is
	   * rejected at once, and each build() creates a new component.
	   */
	  public static final class Builder {
	    private AppDependencies appDependencies;

	    private Builder() {}

	    public Builder appDependencies(AppDependencies appDependenciesParam) {
	      // Throws NullPointerException on null; a later call overrides the value.
	      this.appDependencies = Preconditions.checkNotNull(appDependenciesParam);
	      return this;
	    }

	    /**
	     * Throws IllegalStateException from checkBuilderRequirement if appDependencies was
	     * never called.
	     */
	    public ExtraActivityComponent build() {
	      Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
	      // Construction performs no lookups; a failing dependency appears only when an inject
	      // method runs.
	      return new ExtraComponentImpl(appDependencies);
	    }
	  }
}
