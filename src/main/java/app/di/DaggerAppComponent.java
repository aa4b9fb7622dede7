/*
 * Builds the AppDependencies implementation from an AppModule and a NetworkModule, and turns them
 * into the ApiService and Context on request. Callers use builder(), must set the AppModule, may
 * set the NetworkModule, then call build().
 */
package app.di;

import android.content.Context;

import app.api.ApiService;

import dagger.internal.Preconditions;

import modules.AppModule;
import modules.NetworkModule;

public final class DaggerAppComponent {

	  public static DaggerAppComponent.Builder builder() {
	    return new DaggerAppComponent.Builder();
	  }

	  /**
	   * Stores only the two modules; it caches no ApiService or Context itself.
	   */
	  private static final class AppComponentImpl implements AppDependencies {
	        private final app.di.DaggerAppComponent.AppComponentImpl componentImpl = this;
	        private final modules.AppModule appModule;
	        private final modules.NetworkModule networkModule;

	    @Override
	    public ApiService getServiceLocator() {
	      // Evaluated on each call: a service factory is obtained from networkModule and passed,
	      // together with the module, to provideApiService.
	      return modules.ServiceModule.provideApiService(networkModule,
	          modules.ServiceFactory.provideServiceFactory(networkModule));
	    }

	    @Override
	    public Context getContext() {
	      // Delegates to ContextModule with the AppModule given to the builder.
	      return modules.ContextModule.provideContext(appModule);
	    }

	    private AppComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam) {
	      this.appModule = appModuleParam;
	      this.networkModule = networkModuleParam;
	    }
	  }

	  public static final class Builder {
	    private AppModule appModule;
	    private NetworkModule networkModule;

	    private Builder() {}

	    public DaggerAppComponent.Builder setAppModule(AppModule appModuleParam) {
	      this.appModule = Preconditions.checkNotNull(appModuleParam);
	      return this;
	    }

	    public DaggerAppComponent.Builder setNetworkModule(NetworkModule networkModuleParam) {
	      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
	      return this;
	    }

	    public AppDependencies build() {
	      // Throws IllegalStateException when setAppModule was never called.
	      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
	      // The NetworkModule is optional; when absent, a default one is created with its
	      // no-argument constructor.
	      if (networkModule == null) {
	        this.networkModule = new NetworkModule();
	      }
	      return new AppComponentImpl(appModule, networkModule);
	    }
	  }
	}
