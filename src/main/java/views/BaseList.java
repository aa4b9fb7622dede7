package views;

import app.presenter.RequestPresenter;
import evnotro.vip.android.base.BaseRVFragment;

/**
 * Base of the list fragments that the list component hands a RequestPresenter.
 */
public abstract class BaseList extends BaseRVFragment<RequestPresenter, Object> {
}
