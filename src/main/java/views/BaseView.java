package views;

import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.base.BaseRVFragment;

/**
 * Base of the list fragments that the extra component hands a BasePresenter.
 */
public abstract class BaseView extends BaseRVFragment<BasePresenter, Object> {
}
