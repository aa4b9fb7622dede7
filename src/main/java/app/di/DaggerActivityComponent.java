/*
 * Builds an ActivityComponent that installs a newly constructed presenter into each screen passed
 * to it. A caller uses builder(), passes an AppDependencies, then calls build(). Nothing is read
 * from AppDependencies until an inject method runs. Every inject method except injectHome
 * delegates to a private injectXMembers helper. That helper calls a provide helper to construct
 * the presenter from the ApiService, plus the Context for ChapterPresenter, and hands the
 * presenter to that screen's injector class. No presenter is cached, so two inject calls for the
 * same screen yield two distinct presenter objects.
 */
package app.di;

import dagger.internal.Preconditions;

import evnotro.vip.android.base.PresenterInjector;
import evnotro.vip.android.ui.activity.AudioActivity;
import evnotro.vip.android.ui.activity.AudioActivityInjector;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.BookDetailActivityInjector;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivity;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivityInjector;
import evnotro.vip.android.ui.activity.BooksByTagActivity;
import evnotro.vip.android.ui.activity.BooksByTagActivityInjector;
import evnotro.vip.android.ui.activity.CheckUserInfoActivity;
import evnotro.vip.android.ui.activity.CheckUserInfoActivityInjector;
import evnotro.vip.android.ui.activity.EarnCoinActivity;
import evnotro.vip.android.ui.activity.EarnCoinActivityInjector;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.InfoActivity;
import evnotro.vip.android.ui.activity.InfoActivityInjector;
import evnotro.vip.android.ui.activity.MainActivityInjector;
import evnotro.vip.android.ui.activity.RequestNewBookActivity;
import evnotro.vip.android.ui.activity.RequestNewBookActivityInjector;
import evnotro.vip.android.ui.activity.SearchActivity;
import evnotro.vip.android.ui.activity.SearchActivityInjector;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import evnotro.vip.android.ui.activity.VipActiveActivityInjector;
import evnotro.vip.android.ui.activity.VipActivity;
import evnotro.vip.android.ui.activity.VipActivityInjector;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivityInjector;
import evnotro.vip.android.ui.fragment.DiscoveryFragment;
import evnotro.vip.android.ui.fragment.DiscoveryFragmentInjector;
import evnotro.vip.android.ui.fragment.UserFragment;
import evnotro.vip.android.ui.fragment.UserFragmentInjector;

import app.presenter.BookListsPresenter2;
import app.presenter.BookPresenter;
import app.presenter.ChapterPresenter;
import app.presenter.HomePresenter;
import app.presenter.RecommendPresenter;
import app.presenter.RequestPresenter;
import app.presenter.TagBooksPresenter;
import app.presenter.UserPresenter;

/**
 * Holds no state of its own; the component implementation and its builder are nested types.
 */
public final class DaggerActivityComponent{

	  public static Builder builder() {
	    return new Builder();
	  }

	  /**
	   * Resolves dependencies lazily: each provide helper reads appDependencies anew on every
	   * call. As a result, a null ApiService or Context surfaces as a NullPointerException from
	   * checkNotNullFromProvides at injection time, not at build time.
	   */
	  private static final class ActivityComponentImpl implements ActivityComponent {
	        private final app.di.DaggerActivityComponent.ActivityComponentImpl componentImpl = this;
	        /**
	         * Read by every provide helper below; set once in the constructor and never
	         * reassigned.
	         */
	        private final AppDependencies appDependencies;

	     /**
	      * Each override returns the very instance it was given, after the screen's injector has
	      * set the presenter on it.
	      */
	     @Override
	     public InfoActivity injectInfo(InfoActivity activity) {
	      return injectInfoMembers(activity);
	    }
	     @Override
	     public BookDetailActivity injectBookDetail(BookDetailActivity activity) {
	      return injectBookDetailMembers(activity);
	    }
	     @Override
	     public AudioActivity injectAudio(AudioActivity activity) {
	      return injectAudioMembers(activity);
	    }
	     @Override
	     public BooksByTagActivity injectBooksByTag(BooksByTagActivity activity) {
	      return injectBooksByTagMembers(activity);
	    }
	     @Override
	     public RequestNewBookActivity injectRequestNewBook(RequestNewBookActivity activity) {
	      return injectRequestNewBookMembers(activity);
	    }
	     @Override
	     public CheckUserInfoActivity injectCheckUserInfo(CheckUserInfoActivity activity) {
	      return injectCheckUserInfoMembers(activity);
	    }
	     @Override
	     public UserFragment injectUser(UserFragment fragment) {
	      return injectUserMembers(fragment);
	    }
	     @Override
	     public SearchActivity injectSearch(SearchActivity activity) {
	      return injectSearchMembers(activity);
	    }
	     @Override
	     public EarnCoinActivity injectEarnCoin(EarnCoinActivity activity) {
	      return injectEarnCoinMembers(activity);
	    }
	     @Override
	     public ReadActivity injectRead(ReadActivity activity) {
	      return injectReadMembers(activity);
	    }
	     @Override
	     public VipActivity injectVip(VipActivity activity) {
	      return injectVipMembers(activity);
	    }
	     @Override
	     public VipActiveActivity injectVipActive(VipActiveActivity activity) {
	      return injectVipActiveMembers(activity);
	    }
	     @Override
	     public BookDetailAllChapterActivity injectBookDetailAllChapter(
	    		 BookDetailAllChapterActivity activity) {
	      return injectBookDetailAllChapterMembers(activity);
	    }
	     @Override
	     public DiscoveryFragment injectDiscovery(DiscoveryFragment fragment) {
	      return injectDiscoveryMembers(fragment);
	    }
	     @Override
	     public HomeActivity injectHome(HomeActivity activity) {
	      // Unlike the other screens, the presenter is constructed inline and passed to
	      // MainActivityInjector, not to a HomeActivity-named injector.
	      MainActivityInjector.inject(activity, new RecommendPresenter(
	          dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator())));
	      return activity;
	    }
	    private BooksByTagActivity injectBooksByTagMembers(BooksByTagActivity instance) {
	      BooksByTagActivityInjector.inject(instance, provideBooksByTagPresenter());
	      return instance;
	    }
	    private CheckUserInfoActivity injectCheckUserInfoMembers(CheckUserInfoActivity instance) {
	      CheckUserInfoActivityInjector.inject(instance, provideUserPresenter());
	      return instance;
	    }
	    private DiscoveryFragment injectDiscoveryMembers(DiscoveryFragment instance) {
	      // provideDiscoveryPresenter runs twice here, so PresenterInjector and
	      // DiscoveryFragmentInjector each receive their own HomePresenter rather than a shared
	      // one.
	      PresenterInjector.injectPresenter(instance, provideDiscoveryPresenter());
	      DiscoveryFragmentInjector.injectDependency(instance, provideDiscoveryPresenter());
	      return instance;
	    }
	    private EarnCoinActivity injectEarnCoinMembers(EarnCoinActivity instance) {
	      EarnCoinActivityInjector.inject(instance, provideUserPresenter());
	      return instance;
	    }
	    private InfoActivity injectInfoMembers(InfoActivity instance) {
	      InfoActivityInjector.inject(instance, provideUserPresenter());
	      return instance;
	    }
	    private ReadActivity injectReadMembers(ReadActivity instance) {
	      ReadActivityInjector.inject(instance, provideReadPresenter());
	      return instance;
	    }
	    private RequestNewBookActivity injectRequestNewBookMembers(RequestNewBookActivity instance) {
	      RequestNewBookActivityInjector.inject(instance, provideRequestBookPresenter());
	      return instance;
	    }
	    private SearchActivity injectSearchMembers(SearchActivity instance) {
	      SearchActivityInjector.inject(instance, provideSearchPresenter());
	      return instance;
	    }
	    private UserFragment injectUserMembers(UserFragment instance) {
	      // As with DiscoveryFragment, the two injectors each receive a separately constructed
	      // UserPresenter.
	      PresenterInjector.injectPresenter(instance, provideUserPresenter());
	      UserFragmentInjector.injectDependency(instance, provideUserPresenter());
	      return instance;
	    }
	    private VipActiveActivity injectVipActiveMembers(VipActiveActivity instance) {
	      VipActiveActivityInjector.inject(instance, provideUserPresenter());
	      return instance;
	    }
	    private VipActivity injectVipMembers(VipActivity instance) {
	      VipActivityInjector.inject(instance, provideUserPresenter());
	      return instance;
	    }

	    /**
	     * Feeds SearchActivity with a BookListsPresenter2.
	     */
	    private BookListsPresenter2 provideSearchPresenter() {
	      return new BookListsPresenter2(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	    /**
	     * Used only by RequestNewBookActivity.
	     */
	    private RequestPresenter provideRequestBookPresenter() {
	      return new RequestPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	    /**
	     * The most shared presenter in this component: the CheckUserInfo, EarnCoin, Info, User,
	     * VipActive and Vip screens all receive one. Each call constructs a new instance.
	     */
	    private UserPresenter provideUserPresenter() {
	      return new UserPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	    /**
	     * AudioActivity gets the same ChapterPresenter type as ReadActivity, so it too fails if
	     * the Context is null.
	     */
	    private AudioActivity injectAudioMembers(AudioActivity instance) {
	        AudioActivityInjector.inject(instance, provideReadPresenter());
	        return instance;
	    }

	    private BookDetailActivity injectBookDetailMembers(BookDetailActivity instance) {
	        BookDetailActivityInjector.inject(instance, provideBookDetailPresenter());
	        return instance;
	      }
	  /**
	   * Used by both BookDetailActivity and BookDetailAllChapterActivity.
	   */
	  private BookPresenter provideBookDetailPresenter() {
	      return new BookPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) ); 
	    }

	  /**
	   * The only provider here that reads getContext. Arguments are evaluated left to right, so a
	   * null Context throws before the ApiService is even requested.
	   */
	  private ChapterPresenter provideReadPresenter() {
	      return new ChapterPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getContext()),dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	  private TagBooksPresenter provideBooksByTagPresenter() {
	      return new TagBooksPresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }

	  private HomePresenter provideDiscoveryPresenter() {
	      return new HomePresenter(dagger.internal.Preconditions.checkNotNullFromProvides(appDependencies.getServiceLocator()) );
	    }
	  
	  private BookDetailAllChapterActivity injectBookDetailAllChapterMembers(
	        BookDetailAllChapterActivity instance) {
	      BookDetailAllChapterActivityInjector.inject(instance, provideBookDetailPresenter());
	      return instance;
	    }

	    /**
	     * Reachable only through Builder.build(), which has already verified that appDependencies
	     * is set.
	     */
	    private ActivityComponentImpl(AppDependencies appDependenciesParam) {
	      this.appDependencies = appDependenciesParam;
	    }
	  
	  }
	  
	  
	  /**
	   * Collects the single required dependency. Because build() does not reset it, one builder
	   * can produce several components sharing the same AppDependencies.
	   */
	  public static final class Builder {
	    private AppDependencies appDependencies;

	    private Builder() {}

	    public Builder appDependencies(AppDependencies appDependenciesParam) {
	      // Rejects null immediately with a NullPointerException; a later call replaces the
	      // earlier value.
	      this.appDependencies = Preconditions.checkNotNull(appDependenciesParam);
	      return this;
	    }

	    /**
	     * Throws IllegalStateException from checkBuilderRequirement if appDependencies was
	     * never called.
	     */
	    public ActivityComponent build() {
	      Preconditions.checkBuilderRequirement(appDependencies, AppDependencies.class);
	      // The component keeps a reference to the same AppDependencies object, and every lookup
	      // on it is deferred until injection.
	      return new ActivityComponentImpl(appDependencies);
	    }
	  }
}
