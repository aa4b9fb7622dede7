/*
 * Supplies the ApiService and Android Context from which the component implementations build
 * presenters.
 */
package app.di;

import android.content.Context;

import app.api.ApiService;

/**
 * Dependencies available globally.
 */
public interface AppDependencies {

    ApiService getServiceLocator();

    Context getContext();
}
