/*
 * Holds an ApiService and a Context for a presenter whose view type is Completion; it defines no
 * loading methods.
 */
package app.presenter;

import android.content.Context;

import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.base.Completion;

import app.api.ApiService;

public class ProfilePresenter extends BasePresenter<Completion> {
    private ApiService api;
    private Context context;

    public ProfilePresenter(Context context, ApiService apiService){
        this.context = context;
        this.api = apiService;
    }
}
