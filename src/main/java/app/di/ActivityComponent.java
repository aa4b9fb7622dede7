/*
 * Declares the injection entry points for fifteen screens. Each method takes an activity or
 * fragment, installs its presenter, and returns the same object.
 * DaggerActivityComponent.ActivityComponentImpl implements the interface and builds a new
 * presenter from AppDependencies on every call, so calling a method twice gives the screen a
 * second, different presenter.
 */
package app.di;

import evnotro.vip.android.ui.activity.AudioActivity;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivity;
import evnotro.vip.android.ui.activity.BooksByTagActivity;
import evnotro.vip.android.ui.activity.CheckUserInfoActivity;
import evnotro.vip.android.ui.activity.EarnCoinActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.InfoActivity;
import evnotro.vip.android.ui.activity.RequestNewBookActivity;
import evnotro.vip.android.ui.activity.SearchActivity;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import evnotro.vip.android.ui.activity.VipActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.fragment.DiscoveryFragment;
import evnotro.vip.android.ui.fragment.UserFragment;

/**
 * Injects presenters into activities and fragments.
 */
public interface ActivityComponent{

    /**
     * Installs a UserPresenter twice, once through PresenterInjector and once through
     * UserFragmentInjector. Each of the two is constructed separately.
     */
    UserFragment injectUser(UserFragment fragment);
    InfoActivity injectInfo(InfoActivity activity);
    BookDetailActivity injectBookDetail(BookDetailActivity activity);
    AudioActivity injectAudio(AudioActivity activity);
    BooksByTagActivity injectBooksByTag(BooksByTagActivity activity);
    RequestNewBookActivity injectRequestNewBook(RequestNewBookActivity activity);
    CheckUserInfoActivity injectCheckUserInfo(CheckUserInfoActivity activity);
    SearchActivity injectSearch(SearchActivity activity);
    EarnCoinActivity injectEarnCoin(EarnCoinActivity activity);
    /**
     * ReadActivity receives a ChapterPresenter, which is built from the Context as well as the
     * ApiService.
     */
    ReadActivity injectRead(ReadActivity activity);
    VipActivity injectVip(VipActivity activity);
    VipActiveActivity injectVipActive(VipActiveActivity activity);
    BookDetailAllChapterActivity injectBookDetailAllChapter(BookDetailAllChapterActivity activity);
    DiscoveryFragment injectDiscovery(DiscoveryFragment fragment);
    /**
     * HomeActivity gets a RecommendPresenter through MainActivityInjector. It is built inline
     * rather than through a provide helper.
     */
    HomeActivity injectHome(HomeActivity activity);

}
