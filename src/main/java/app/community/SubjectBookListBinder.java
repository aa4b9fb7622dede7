/*
 * Hands a RankingsPresenter to a SubjectBookListActivity2 by setting its package-visible presenter
 * field.
 */
package app.community;

import app.presenter.RankingsPresenter;

public final class SubjectBookListBinder {
    public static void bindPresenter(SubjectBookListActivity2 activity, RankingsPresenter presenter) {
        activity.presenter = presenter;
    }
}
