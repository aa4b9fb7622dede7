package app.util2;

import android.content.Context;

import evnotro.vip.android.ReaderApplication;

/**
 * The application context for helpers that are not handed one.
 */
public class AppContext {

    public static Context getContext() {
        return ReaderApplication.getContext();
    }
}
