/*
 * Hands the Context that AppModule holds to Dagger, failing when it is null.
 */
package modules;

import android.content.Context;

import dagger.internal.Preconditions;

/**
 * Factory for AppModule's Context.
 */
public final class ContextModule {

    public static Context provideContext(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideContext());
    }
}
