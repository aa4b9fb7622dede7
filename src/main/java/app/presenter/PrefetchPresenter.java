package app.presenter;

import evnotro.vip.android.base.BasePresenter;

import app.api.ApiService;

/**
 * Presenter that holds only an ApiService, for prefetching chapters.
 */
public class PrefetchPresenter extends BasePresenter<Object> {

    private ApiService api;

    public PrefetchPresenter(ApiService api) {
        this.api = api;
    }

    public void prefetch(String bookId, final int chapter) {

    }
}
