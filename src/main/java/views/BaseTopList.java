package views;

import app.presenter.BookListsPresenter;
import evnotro.vip.android.base.BaseRVFragment;

/**
 * Base of the list fragments that the list component hands a BookListsPresenter.
 */
public abstract class BaseTopList extends BaseRVFragment<BookListsPresenter, Object> {
}
