/*
 * Declares eleven injection entry points. Each takes a screen or view, installs its presenter, and
 * returns the same object. DaggerExtraComponent.ExtraComponentImpl supplies the implementation,
 * building a new presenter on every call.
 */
package app.di;

import evnotro.vip.android.ui.activity.BookDiscussionDetailActivity;
import evnotro.vip.android.ui.activity.BookHelpDetailActivity;
import evnotro.vip.android.ui.activity.BookReviewDetailActivity;
import evnotro.vip.android.ui.activity.CategoriesActivity;
import evnotro.vip.android.ui.activity.ChatActivity;
import evnotro.vip.android.ui.activity.SearchAdvanceActivity;
import evnotro.vip.android.ui.activity.SelectAvatarActivity;
import evnotro.vip.android.ui.fragment.BookHelpFragment;
import evnotro.vip.android.ui.fragment.BookReviewFragment;
import evnotro.vip.android.ui.fragment.GirlBookDiscussionFragment;

import views.BaseView;

/**
 * Injects presenters into activities and fragments.
 */
public interface ExtraActivityComponent{

    /**
     * ChatActivity receives a CommentPresenter, the same type BookDiscussionDetailActivity gets.
     */
    ChatActivity injectChat(ChatActivity activity);
    BookHelpDetailActivity injectBookHelpDetail(BookHelpDetailActivity activity);
    SelectAvatarActivity injectSelectAvatar(SelectAvatarActivity activity);
    /**
     * The fragment gets a GirlBookDiscussionPresenter through PresenterInjector only.
     */
    GirlBookDiscussionFragment injectGirlBookDiscussion(GirlBookDiscussionFragment fragment);

    BookReviewDetailActivity injectBookReviewDetail(BookReviewDetailActivity activity);
    BookReviewFragment injectBookReview(BookReviewFragment fragment);
    SearchAdvanceActivity injectSearchAdvance(SearchAdvanceActivity activity);
    BookHelpFragment injectBookHelp(BookHelpFragment fragment);
    CategoriesActivity injectCategories(CategoriesActivity activity);
    BookDiscussionDetailActivity injectBookDiscussionDetail(BookDiscussionDetailActivity activity);
    /**
     * The one entry point whose presenter, a plain BasePresenter, needs no AppDependencies.
     */
    BaseView injectBaseView(BaseView baseView);

}
