package evnotro.vip.android;

import android.app.Application;
import android.content.Context;

import app.di.AppDependencies;
import app.di.DaggerAppComponent;
import modules.AppModule;

/**
 * The application named in the manifest. Holds the one instance that the screens, presenters and
 * helpers reach through getInstance()/getContext(), and the app-wide dependencies that
 * BaseActivity and BaseFragment hand to their components.
 */
public class ReaderApplication extends Application {
    private static ReaderApplication instance;

    // MusicService reads it before it moves itself to the foreground.
    public static boolean foregroundEnabled = true;

    // Cleared by HomeActivity when it goes away.
    public boolean isRunning;

    private AppDependencies appDependencies;

    public static ReaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        appDependencies = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
    }

    public AppDependencies getAppDependencies() {
        return appDependencies;
    }
}
