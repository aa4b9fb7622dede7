/*
 * Supplies NetworkModule's Retrofit to Dagger; a null result throws instead of reaching any
 * dependent.
 */
package modules;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Factory for NetworkModule's Retrofit.
 */
public final class ServiceFactory {

    public static Retrofit provideServiceFactory(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit());
    }
}
