package modules;

import android.content.Context;

/**
 * Holds the application context for the graph.
 */
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }
}
