/*
 * Loads book data for a detail screen and passes it to a BookDetailView through ApiService
 * requests that return RxJava 1 Observables. Six methods build a cache key and concatenate a
 * cached Observable from RxCacheHelper with a network Observable that writes its result back under
 * that key, so the view can get cached data first and fresh data second. Every chain subscribes on
 * the io scheduler, delivers on the main-thread scheduler and is registered with addSubscription
 * from BasePresenter. The static toast helpers, used with onErrorResumeNext, turn a stream error
 * into a toast plus an empty Observable, so the observer receives onCompleted instead of the
 * error.
 */
package app.presenter;

import android.widget.Toast;

import java.net.ConnectException;
import java.util.List;

import rx.Observer;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import booklist.DownloadManager;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.HotReview;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.RecommendBookList;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.service.DownloadBookService;

import app.api.ApiService;
import app.coin.view.BookDetailView;
import scheduler.SchedulerProvider;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.Logger;
import app.util2.RxCacheHelper;

/**
 * Holds only the ApiService. The view is reached through presenterView when results arrive, which
 * is why several observers check it for null before use.
 */
public class BookPresenter extends BasePresenter<BookDetailView> {
    private ApiService apiService;

    public BookPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Error fallback for onErrorResumeNext. When the device is offline it shows the no-network
     * message; otherwise it shows the Throwable's message. If anything in that throws, for example
     * because the argument is not a Throwable, it shows the argument's toString instead. Returning
     * Observable.empty() ends the stream with onCompleted rather than onError.
     */
    private static Observable toastErrorAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return Observable.empty();
    }

    /**
     * Behaves the same as toastErrorAndEmpty. downloadBook uses it, so a failed chapter fetch
     * still completes and its observer can decide from whatever it already received.
     */
    private static Observable toastNetworkErrorAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return Observable.empty();
    }

    private static Observable toastErrorFlaggingAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
                // Set only on the connected branch, after the error toast. An offline failure or a
                // non-Throwable argument leaves the flag unchanged.
                BaseActivity.configPending = true;
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return Observable.empty();
    }

    /**
     * Silent fallback: the error is discarded and the stream simply completes.
     */
    private static Observable emptyFallback(Object object) {
        return Observable.empty();
    }

    /**
     * Posts the book id to the favorite endpoint. It returns before any request when the device is
     * offline (showing a toast) or when no user id is stored, so neither case produces a view
     * callback.
     */
    public void openBook(String bookId) {
        if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
            Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = AppSession.loadUserId();
        if (userId == null || userId.isEmpty()) {
            return;
        }

        // retry(3L) sits before observeOn, so up to three resubscriptions to the request happen
        // before any error reaches the observer on the main-thread scheduler.
        addSubscription(apiService.getNovelDetail("/novelbox/favorite", ApiHelper.buildHeaders(), bookId, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookDetail>() {

                    // Keeps the last emitted response so that onCompleted can judge it after the
                    // request finishes.
                    BookDetail book;

                    @Override
                    public void onCompleted() {
                        // A response with success false only shows the server's message; the view
                        // is called only when success is true.
                        if (!book.success) {
                            Toast.makeText(ReaderApplication.getInstance(), book.message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenterView.onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure while offline gets the fixed message, otherwise the exception
                        // text. Exceptions thrown while toasting are swallowed.
                        try {
                            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                            else {
                                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onNext(BookDetail bookDetail) {
                        book = bookDetail;
                    }
                }));
    }

    /**
     * Loads a book's table of contents, cache first. The key is built by
     * FormatUtils.joinWithDashes from "book-toc", the id and "chapters", and saveChaptersToCache
     * stores the network result under that same key.
     */
    public void loadChapters(String bookId) {
        String type = "book-toc";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId, "chapters");

        Observable<BookChapters> remote = apiService.getBookChapters("/novelbox/novel/" + bookId + "/chapters", ApiHelper.buildHeaders(), "android")
                .map(new Func1<BookChapters, BookChapters>() {
                    @Override
                    public BookChapters call(BookChapters bookChapters) {
                        return bookChapters;
                    }
                })
                .compose(RxCacheHelper.saveChaptersToCache(cacheKey));

        // Reads the entry an earlier network call stored under cacheKey. What it emits when
        // nothing is stored depends on RxCacheHelper.
        Observable<BookChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookChapters.class);

        // concat subscribes to the network call only after the cache Observable completes. A cache
        // hit and a fresh result can therefore both reach onNext, in that order.
        Observable<BookChapters> merged = Observable.concat(local, remote);
        // retry(3L) resubscribes the whole concatenation, cache included. A network failure after
        // a cache hit can therefore deliver the cached chapters again on each retry. After the
        // retries, toastErrorAndEmpty turns the error into completion.
        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o -> toastErrorAndEmpty(o))
                .subscribe(new Observer<BookChapters>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            presenterView.onBegin();
                            Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onNext(BookChapters indexes) {
                        // Each emission is shown as it arrives; null items and a detached view are
                        // skipped.
                        if (indexes == null || presenterView == null) return;
                        presenterView.showChapters(indexes);
                    }
                }));
    }

    /**
     * Fetches chapters through the same cache-then-network chain as loadChapters. Once that chain
     * completes, it queues a download of the received chapter list for the book.
     */
    public void downloadBook(Recommend.RecommendBooks recommendBooks, String bookId) {
        String type = "book-toc";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId, "chapters");

        Observable<BookChapters> remote = apiService.getBookChapters("/novelbox/novel/" + bookId + "/chapters", ApiHelper.buildHeaders(), "android")
                .map(new Func1<BookChapters, BookChapters>() {
                    @Override
                    public BookChapters call(BookChapters bookChapters) {
                        return bookChapters;
                    }
                })
                .compose(RxCacheHelper.saveChaptersToCache(cacheKey));

        // Uses the same cache key as loadChapters, so a table of contents loaded there can serve
        // this download.
        Observable<BookChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookChapters.class);

        Observable<BookChapters> merged = Observable.concat(local, remote);

        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o -> toastNetworkErrorAndEmpty(o))
                .subscribe(new Observer<BookChapters>() {
                    // Overwritten by each onNext. When both sources emit, it holds the network
                    // result, because that one comes later.
                    BookChapters bookChapters;

                    // toastNetworkErrorAndEmpty turns errors into completion, so this also runs
                    // after a failed fetch. With a cached list it still queues the download; with
                    // nothing received it shows the generic error toast.
                    @Override
                    public void onCompleted() {
                        if (bookChapters != null) {
                            if (bookChapters.success) {
                                // Passes the book id, the title from recommendBooks, the full
                                // chapter list, 1 and the chapter count. The same object is
                                // enqueued on DownloadBookService and recorded in DownloadManager.
                                DownloadQueue downloadBookMessage = new DownloadQueue(bookId, recommendBooks.title, bookChapters.data.chapters, 1, bookChapters.data.chapters.size());
                                DownloadBookService.enqueue(downloadBookMessage);
                                // The hasBook and hasDownload checks keep a repeated call from
                                // adding the same book or download to DownloadManager twice.
                                // DownloadBookService.enqueue still runs on every successful
                                // completion.
                                if (!DownloadManager.getInstance().hasBook(bookId)) {
                                    DownloadManager.getInstance().addBook(recommendBooks);
                                }
                                if (!DownloadManager.getInstance().hasDownload(bookId)) {
                                    DownloadManager.getInstance().addDownload(downloadBookMessage);
                                }
                                Toast.makeText(ReaderApplication.getInstance(), "Vui lòng mở app để tải truyện. Đang tải " + recommendBooks.title, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ReaderApplication.getInstance(), bookChapters.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReaderApplication.getInstance(), "Có lỗi xảy ra, xin vui lòng thử lại.", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every completion path (queued, server message, or nothing
                        // received) as long as a view is attached.
                        if (presenterView != null) presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            presenterView.onBegin();
                            Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onNext(BookChapters indexes) {
                        bookChapters = indexes;
                    }
                }));

    }

    /**
     * Loads book details cache first and shows each emitted item. Failures go through
     * toastErrorFlaggingAndEmpty, which can set BaseActivity.configPending.
     */
    public void loadBookDetails(String bookId) {
        // Cache key built from the request type and its parameters
        String type = "book-details";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId);

        // Create remote observable with caching
        Observable<BookDetail> remote = apiService.getBookInfo("/novelbox/novel/" + bookId, ApiHelper.buildHeaders(), "android")
                .compose(RxCacheHelper.saveToCache(cacheKey));

        // Create local cache observable
        Observable<BookDetail> local = RxCacheHelper.loadFromCache(cacheKey, BookDetail.class);

        // Concatenate local and remote - cached data first, then fresh data
        Observable<BookDetail> merged = Observable.concat(local, remote);

        // onErrorResumeNext comes after observeOn, so the fallback toast is raised on the
        // main-thread scheduler.
        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o -> toastErrorFlaggingAndEmpty(o))
                .subscribe(new Observer<BookDetail>() {
                    @Override
                    public void onCompleted() {
                        // Reached after the cached and network items have been shown, or after an
                        // error was converted by the fallback.
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            BaseActivity.configPending = true;
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onNext(BookDetail bookDetail) {
                        if (bookDetail == null || presenterView == null) return;
                        // An exception thrown while the view renders is caught and toasted, so it
                        // does not reach onError or end the stream.
                        try {
                            presenterView.showBookDetail(bookDetail);
                        } catch (Exception e) {
                            Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Same cache-then-network pattern for the latest chapters. emptyFallback drops errors, so on
     * failure the view keeps whatever it was already shown.
     */
    public void loadLatestChapter(String bookId) {
        String type = "book-lastest-chapter";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId);

        Observable<BookLastestChapters> remote = apiService.getLatestChapters("/novelbox/novel/" + bookId + "/latest-chapters", ApiHelper.buildHeaders(), "android").compose(RxCacheHelper.saveToCache(cacheKey));
        Observable<BookLastestChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookLastestChapters.class);

        Observable<BookLastestChapters> merged = Observable.concat(local, remote);
        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o -> emptyFallback(o))
                .subscribe(new Observer<BookLastestChapters>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BookLastestChapters bookLastestChapters) {
                        if (bookLastestChapters == null || presenterView == null) return;
                        presenterView.showLatestChapter(bookLastestChapters);
                    }
                }));
    }

    /**
     * Requests one page of the favorites list, sending offset as a string; no cache is involved.
     */
    public void loadBookLists(final int offset) {
        addSubscription(apiService.getBookLists("/novelbox/favorites", ApiHelper.buildHeaders(), String.valueOf(offset), "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookLists>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, after up to three retries, calls onBegin on the view
                        // rather than complete.
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(BookLists bookLists) {

                        if (bookLists.success) {
                            try {
                                // The second argument is true only when offset is 1. Any exception
                                // here, including one from a null data field, is swallowed, and a
                                // response with success false is ignored.
                                presenterView.showMoreBookLists(bookLists.data.novels, offset == 1);
                                List<BookLists.BookListsBean> novels = bookLists.data.novels;
                                if (novels != null) {
                                    novels.size();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                }));

    }

    /**
     * Cache-then-network load of related books under the key built from "book-relate" and the id.
     * There is no onErrorResumeNext and onError is empty, so a failure after the three retries
     * produces no feedback.
     */
    public void loadRelatedBooks(String bookId) {
        String cacheKey = FormatUtils.joinWithDashes("book-relate", bookId);

        Observable<RecommendBookList> remote = apiService.getRecommendBookList("/novelbox/novel/" + bookId + "/related", ApiHelper.buildHeaders(), "android").compose(RxCacheHelper.saveToCache(cacheKey));
        Observable<RecommendBookList> local = RxCacheHelper.loadFromCache(cacheKey, RecommendBookList.class);

        Observable<RecommendBookList> merged = Observable.concat(local, remote);
        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<RecommendBookList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RecommendBookList booklists) {
                        Logger.i(String.valueOf(booklists.data.relate));
                        List<RecommendBookList.BookRelate> books = booklists.data.relate;

                        // An empty list is never passed to the view, so items already shown from
                        // the cache stay in place when the network returns none.
                        if (books == null || books.isEmpty() || presenterView == null) return;
                        presenterView.showRelatedBooks(books);
                    }
                }));
    }

    /**
     * Loads other books by the author through the book-list endpoint, sending "-1" as the offset.
     * It uses the same cache-then-network chain and silent error handling as loadRelatedBooks.
     */
    public void loadSameAuthorBooks(String authorId) {
        String cacheKey = FormatUtils.joinWithDashes("book-same-author", authorId);

        Observable<BookLists> remote = apiService.getBookLists("/novelbox/author/" + authorId, ApiHelper.buildHeaders(), "-1", "android").compose(RxCacheHelper.saveToCache(cacheKey));
        Observable<BookLists> local = RxCacheHelper.loadFromCache(cacheKey, BookLists.class);

        Observable<BookLists> merged = Observable.concat(local, remote);
        addSubscription(merged
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookLists>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BookLists booklists) {
                        final List<BookLists.BookListsBean> books = booklists.data.novels;
                        if (books == null || books.isEmpty() || presenterView == null) return;
                        presenterView.showBookLists(books);
                    }
                }));
    }

    /**
     * Submits a score and a message for the book. The retry predicate receives the attempt count
     * and the error, and resubscribes only for ConnectException while the count is at most 3. A
     * refused connection is therefore retried up to three times, while any other error goes
     * straight to onError and its toast.
     */
    public void rateBook(String bookId, int score, String message) {
        addSubscription(apiService.submitReview("/novelbox/novel/" + bookId + "/rate", ApiHelper.buildHeaders(), score, message, "android")
                .subscribeOn(Schedulers.io())
                .retry((count, e) -> count <= 3 && e instanceof ConnectException)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<HotReview>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    // The returned HotReview is not used; a successful rating produces no view
                    // update.
                    @Override
                    public void onNext(final HotReview hotReviews) {

                    }
                }));
    }

    /**
     * Mirrors openBook but calls the favorite remove endpoint. It has the same offline and user-id
     * guards and the same success check, and calls showEmptyState on success.
     */
    public void updateBookStatus(String bookId) {
        if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
            Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = AppSession.loadUserId();
        if (userId == null || userId.isEmpty()) {
            return;
        }

        addSubscription(apiService.getNovelInfo("/novelbox/favorite/remove", ApiHelper.buildHeaders(), bookId, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookDetail>() {

                    BookDetail book;

                    @Override
                    public void onCompleted() {
                        if (!book.success) {
                            Toast.makeText(ReaderApplication.getInstance(), book.message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenterView.showEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                            else {
                                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onNext(BookDetail bookDetail) {
                        book = bookDetail;
                    }
                }));

    }

    /**
     * Sends siteId and offset to the unlock endpoint. Every emitted BookDetail goes straight to
     * showBookInfo with no success check; errors show only the exception message.
     */
    public void loadBookForSite(long siteId, int offset) {
        addSubscription(apiService.purchaseBook("/novelbox/novel/unlock", ApiHelper.buildHeaders(), siteId, offset, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BookDetail bookDetail) {
                        presenterView.showBookInfo(bookDetail);
                    }
                }));
    }

}
