package app.presenter;

import android.widget.Toast;

import java.util.List;

import rx.Observer;
import rx.c_2;
import rx.functions.f_2;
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
import app.scheduler.SchedulerProvider;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.Logger;
import app.util2.RxCacheHelper;

public class BookPresenter extends BasePresenter<BookDetailView> {
    private ApiService apiService;

    public BookPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    private static Object toastErrorAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return c_2.h();
    }

    private static Object toastNetworkErrorAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance()))
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return c_2.h();
    }

    private static Object toastErrorFlaggingAndEmpty(Object object) {
        try {
            if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
                Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ReaderApplication.getInstance(), ((Throwable) object).getMessage(), Toast.LENGTH_SHORT).show();
                BaseActivity.configPending = true;
            }
        } catch (Exception e) {
            Toast.makeText(ReaderApplication.getInstance(), object.toString(), Toast.LENGTH_SHORT).show();
        }
        return c_2.h();
    }

    private static Object emptyFallback(Object object) {
        return c_2.h();
    }

    public void openBook(String bookId) {
        if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
            Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = AppSession.loadUserId();
        if (userId == null || userId.isEmpty()) {
            return;
        }

        addSubscription(apiService.openBook(String.valueOf(bookId))
                .F(Schedulers.io())
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<BookDetail>() {

                    BookDetail book;

                    @Override
                    public void onCompleted() {
                        if (!book.success) {
                            Toast.makeText(ReaderApplication.getInstance(), book.message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        presenterView.onLoadFailed();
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

    public void loadChapters(String bookId) {
        String type = "book-toc";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId, "chapters");

        c_2<BookChapters> remote = apiService.getBookChapters(bookId)
                .n(new f_2<BookChapters, BookChapters>() {
                    @Override
                    public BookChapters call(BookChapters bookChapters) {
                        return bookChapters;
                    }
                })
                .a(RxCacheHelper.saveChaptersToCache(cacheKey));

        c_2<BookChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookChapters.class);

        c_2<BookChapters> merged = c_2.c(local, remote);
        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .u(o -> toastErrorAndEmpty(o))
                .D(new Observer<BookChapters>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            presenterView.showError();
                            Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onNext(BookChapters indexes) {
                        if (indexes == null || presenterView == null) return;
                        presenterView.showChapters(indexes);
                    }
                }));
    }

    public void downloadBook(Recommend.RecommendBooks recommendBooks, String bookId) {
        String type = "book-toc";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId, "chapters");

        c_2<BookChapters> remote = apiService.getBookChapters(bookId)
                .n(new f_2<BookChapters, BookChapters>() {
                    @Override
                    public BookChapters call(BookChapters bookChapters) {
                        return bookChapters;
                    }
                })
                .a(RxCacheHelper.saveChaptersToCache(cacheKey));

        c_2<BookChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookChapters.class);

        c_2<BookChapters> merged = c_2.c(local, remote);

        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .u(o -> toastNetworkErrorAndEmpty(o))
                .D(new Observer<BookChapters>() {
                    BookChapters bookChapters;

                    @Override
                    public void onCompleted() {
                        if (bookChapters != null) {
                            if (bookChapters.success) {
                                DownloadQueue downloadBookMessage = new DownloadQueue(bookId, recommendBooks.title, bookChapters.data.chapters, 1, bookChapters.data.chapters.size());
                                DownloadBookService.enqueue(downloadBookMessage);
                                if (!DownloadManager.getInstance().containsBook(bookId)) {
                                    DownloadManager.getInstance().addBook(recommendBooks);
                                }
                                if (!DownloadManager.getInstance().containsDownload(bookId)) {
                                    DownloadManager.getInstance().addDownload(downloadBookMessage);
                                }
                                Toast.makeText(ReaderApplication.getInstance(), "Vui lòng mở app để tải truyện. Đang tải " + recommendBooks.title, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ReaderApplication.getInstance(), bookChapters.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReaderApplication.getInstance(), "Có lỗi xảy ra, xin vui lòng thử lại.", Toast.LENGTH_SHORT).show();
                        }
                        if (presenterView != null) presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            presenterView.showError();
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

    public void loadBookDetails(String bookId) {
        // Cache key built from the request type and its parameters
        String type = "book-details";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId);

        // Create remote observable with caching
        c_2<BookDetail> remote = apiService.getBookDetail(bookId)
                .a(RxCacheHelper.saveToCache(cacheKey));

        // Create local cache observable
        c_2<BookDetail> local = RxCacheHelper.loadFromCache(cacheKey, BookDetail.class);

        // Concatenate local and remote - cached data first, then fresh data
        c_2<BookDetail> merged = c_2.c(local, remote);

        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .u(o -> toastErrorFlaggingAndEmpty(o))
                .D(new Observer<BookDetail>() {
                    @Override
                    public void onCompleted() {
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
                        try {
                            presenterView.showBookDetail(bookDetail);
                        } catch (Exception e) {
                        }
                    }
                }));
    }

    public void loadLatestChapter(String bookId) {
        String type = "book-lastest-chapter";
        String cacheKey = FormatUtils.joinWithDashes(type, bookId);

        c_2<BookLastestChapters> remote = apiService.getLatestChapters(bookId).a(RxCacheHelper.saveToCache(cacheKey));
        c_2<BookLastestChapters> local = RxCacheHelper.loadFromCache(cacheKey, BookLastestChapters.class);

        c_2<BookLastestChapters> merged = c_2.c(local, remote);
        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .u(o -> emptyFallback(o))
                .D(new Observer<BookLastestChapters>() {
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

    public void loadBookLists(final int offset) {
        addSubscription(apiService.getBookLists(offset)
                .F(Schedulers.io())
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<BookLists>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenterView.showError();
                    }

                    @Override
                    public void onNext(BookLists bookLists) {

                        if (bookLists.success) {
                            try {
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

    public void loadRelatedBooks(String bookId) {
        String cacheKey = FormatUtils.joinWithDashes("book-relate", bookId);

        c_2<RecommendBookList> remote = apiService.getRelatedBooks(bookId).a(RxCacheHelper.saveToCache(cacheKey));
        c_2<RecommendBookList> local = RxCacheHelper.loadFromCache(cacheKey, RecommendBookList.class);

        c_2<RecommendBookList> merged = c_2.c(local, remote);
        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .D(new Observer<RecommendBookList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RecommendBookList booklists) {
                        Logger.i(booklists.data.relate);
                        List<RecommendBookList.BookRelate> books = booklists.data.relate;

                        if (books == null || books.isEmpty() || presenterView == null) return;
                        presenterView.showRelatedBooks(books);
                    }
                }));
    }

    public void loadSameAuthorBooks(String authorId) {
        String cacheKey = FormatUtils.joinWithDashes("book-same-author", authorId);

        c_2<BookLists> remote = apiService.getBooksByField("author", authorId, "-1").a(RxCacheHelper.saveToCache(cacheKey));
        c_2<BookLists> local = RxCacheHelper.loadFromCache(cacheKey, BookLists.class);

        c_2<BookLists> merged = c_2.c(local, remote);
        addSubscription(merged
                .A(3L)
                .F(Schedulers.io())
                .q(SchedulerProvider.mainThread())
                .D(new Observer<BookLists>() {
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

    public void loadHotReviews(String bookId, int start, String type) {
        addSubscription(apiService.getHotReviews(bookId, start, type)
                .F(Schedulers.io())
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<HotReview>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final HotReview hotReviews) {

                    }
                }));
    }

    public void updateBookStatus(String bookId) {
        if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
            Toast.makeText(ReaderApplication.getInstance(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            return;
        }

        String userId = AppSession.loadUserId();
        if (userId == null || userId.isEmpty()) {
            return;
        }

        addSubscription(apiService.updateBookStatus(String.valueOf(bookId))
                .F(Schedulers.io())
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<BookDetail>() {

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

    public void loadBookForSite(long siteId, int offset) {
        addSubscription(apiService.getBookForSite(siteId, offset)
                .F(Schedulers.io())
                .A(3L)
                .q(SchedulerProvider.mainThread())
                .D(new Observer<BookDetail>() {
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
