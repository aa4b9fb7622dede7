package booklist;

import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.PrefsManager;
import evnotro.vip.android.ReaderApplication;
import rx.schedulers.Schedulers;

/**
 * Listening and reading experience: kept on the device as saved_exp with its hash (see
 * AppSession.updateExperience) and sent to the user's account.
 */
public class ReadStatsHelper {

    /**
     * Counts the time spent so far.
     */
    public static void flushStats() {
        AppSession.updateExperience();
    }

    /**
     * Sends the saved experience of a signed-in user, if its hash still matches, and clears it
     * once the server took it.
     */
    public static void reportStats() {
        final PrefsManager prefs = PrefsManager.getInstance();
        long exp = prefs.getLongWithDefault("saved_exp", 0L);
        if (AppSession.loadToken().isEmpty() || exp < 1) return;
        if (!prefs.getStringWithDefault("hash_exp", "").equals(AppSession.md5Hex(exp + "_SALT_PLACEHOLDER").toLowerCase())) return;
        ReaderApplication.getInstance().getAppDependencies().getServiceLocator()
                .addExperience("/novelbox/user/exp", ApiHelper.buildSignedParams(String.valueOf(exp), "exp"), String.valueOf(exp), "android")
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    if (user.success) {
                        long now = prefs.getLongWithDefault("saved_exp", 0L);
                        long left = now - exp;
                        if (left > 0 && prefs.getStringWithDefault("hash_exp", "").equals(AppSession.md5Hex(now + "_SALT_PLACEHOLDER").toLowerCase())) {
                            prefs.putLong("saved_exp", left);
                            prefs.putString("hash_exp", AppSession.md5Hex(left + "_SALT_PLACEHOLDER").toLowerCase());
                        } else {
                            prefs.putString("hash_exp", "");
                            prefs.putLong("saved_exp", 0L);
                        }
                    }
                }, e -> { });
    }
}
