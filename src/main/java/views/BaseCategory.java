package views;

import app.presenter.BooksByCategoryPresenter;
import evnotro.vip.android.base.BaseRVFragment;

/**
 * Base of the list fragments that the list component hands a BooksByCategoryPresenter.
 */
public abstract class BaseCategory extends BaseRVFragment<BooksByCategoryPresenter, Object> {
}
