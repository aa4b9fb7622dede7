/*
 * Callbacks for a user screen: a signed-out state, three callbacks that each take a User, and the
 * app Config.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

public interface UserView extends Completion {
    void showSignedOut();
    void showUser(User user);
    void showUserProfile(User user);
    void showUserUpdate(User user);
    void showConfig(Config config);
}
