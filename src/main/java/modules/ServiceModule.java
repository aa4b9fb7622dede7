/*
 * Supplies the ApiService NetworkModule creates from the given Retrofit; Dagger's check throws if
 * it is null.
 */
package modules;

import app.api.ApiService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Factory for NetworkModule's ApiService.
 */
public final class ServiceModule {

    public static ApiService provideApiService(NetworkModule module, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.provideApiService(retrofit));
    }
}
