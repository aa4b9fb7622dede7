/*
 * Loads books for a tag, page and type into a TaggedBooksView. It reads a cached copy first and
 * then the network copy, whose cache transformer uses the same key. A loading flag drops further
 * calls while a request is running, and both onCompleted and onError clear it. On success the view
 * gets showTagMessage(true, ""); on failure it gets showTagMessage(false, ...) with the error
 * text.
 */
package app.presenter;

import android.widget.Toast;

import rx.Observer;
import rx.Observable;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BooksByTag;

import app.api.ApiService;
import app.util2.FormatUtils;
import app.util2.Logger;
import app.util2.RxCacheHelper;
import scheduler.SchedulerProvider;
import app.coin.view.TaggedBooksView;

public class TagBooksPresenter extends BasePresenter<TaggedBooksView> {

    private ApiService api;

    /**
     * Guards against overlapping requests; set before subscribing and cleared when the stream ends
     * either way.
     */
    private boolean loading = false;

    public TagBooksPresenter(ApiService api) {
        this.api = api;
    }


    public void loadBooksByTag(String tag, String page, String type) {
        // A call made while a request is running is dropped, not queued.
        if(this.loading == true)
            return;

        loading = true;

        // The key combines tag, page and type, so each page of each tag is cached separately.
        final String cacheKey = FormatUtils.joinWithDashes("books-by-tag", tag, page, type);
        Observable network = api
                .getBooksByTags(tag, page, type)
                .compose(RxCacheHelper.<BooksByTag>saveChaptersToCache(cacheKey));

        Observable<BooksByTag> cache =
                RxCacheHelper.loadFromCache(cacheKey, BooksByTag.class);

        // retry(3) wraps only the network request, so a retry does not re-read the cache. No
        // subscribeOn is applied, so work starts on the calling thread unless the sources pick
        // their own scheduler.
        Observable<BooksByTag> loadData =
                Observable.concat(cache, network.retry(3))
                ;

        addSubscription(loadData
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BooksByTag>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        TagBooksPresenter.this.presenterView.showTagMessage(true, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.toString());
                        loading = false;
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        TagBooksPresenter.this.presenterView.showTagMessage(false, e.toString());
                    }

                    @Override
                    public void onNext(BooksByTag b) {
                        if(b != null)
                            if (b.books != null && !b.books.isEmpty())
                                if (TagBooksPresenter.this.presenterView != null) {
                                    // isNewTag is true only for page "0"; for example, page "2"
                                    // gives false.
                                    boolean isNewTag = page.equals("0");
                                    TagBooksPresenter.this.presenterView.showTaggedBooks(
                                            b.books, isNewTag);
                                }
                    }
                }));
    }
}
