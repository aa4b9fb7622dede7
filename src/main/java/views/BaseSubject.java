package views;

import app.presenter.RankingsPresenter;
import evnotro.vip.android.base.BaseRVFragment;

/**
 * Base of the list fragments that the list component hands a RankingsPresenter.
 */
public abstract class BaseSubject extends BaseRVFragment<RankingsPresenter, Object> {
}
