/*
 * Loads a book's table of contents and the text of single chapters for a ChapterReadView.
 * loadChapters concatenates a cached chapter list with a network fetch whose cache transformer
 * uses the same key, so the view can receive the cached list first and the fresh list second.
 * handleNetworkError turns a failure in that stream into a toast and an empty Observable, so the
 * subscriber completes instead of receiving an error. loadChapter fetches one chapter, saves read
 * progress and the user's coin count, and shows the content. Its failures show a toast and set
 * BaseActivity.configPending, except in silent mode or when the device is offline.
 */
package app.presenter;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import booklist.ChapterIndexHelper;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.bean.User;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.RxCacheHelper;
import scheduler.SchedulerProvider;
import app.coin.view.ChapterReadView;

public class ChapterPresenter extends BasePresenter<ChapterReadView> {
    private ApiService api;
    /**
     * Used only for the offline toast in handleNetworkError; every other toast uses the
     * application context.
     */
    private Context context;

    public ChapterPresenter(Context context, ApiService apiService){
        this.context = context;
        this.api = apiService;
    }

    /**
     * chapter is a chapter id to look for in the list, and 0 means no particular chapter is
     * required. When it is nonzero, onNext shows a list only if the list contains that id.
     */
    public void loadChapters(String id, final int chapter) {
        // The key is built from the book id, so each book's table of contents is cached
        // separately.
        final String cacheKey = FormatUtils.joinWithDashes("book-toc", id, "chapters");
        Observable network = api
                .getBookChapters("/novelbox/novel/" + id + "/chapters", ApiHelper.buildHeaders(), "android")
                .map(new Func1<BookChapters, BookChapters>() {
                                @Override
                                public BookChapters call(BookChapters chapters) {
                                    return (chapters);
                                }
                }).compose(RxCacheHelper.<BookChapters>saveChaptersToCache(cacheKey));

        Observable<BookChapters> cache =
                RxCacheHelper.loadFromCache(cacheKey, BookChapters.class);

        // concat subscribes to the network only after the cache Observable completes, so a cached
        // list is emitted first. retry(3) wraps the whole concatenation, so each retry re-reads
        // the cache as well as repeating the request.
        Observable loadData =
                Observable.concat(cache, network).retry(3);

        // No subscribeOn is applied here, so the subscription starts on the calling thread unless
        // the sources pick their own scheduler. onErrorResumeNext comes after observeOn, so
        // handleNetworkError runs on the main thread, where the toasts are shown.
        addSubscription(loadData.observeOn(SchedulerProvider.mainThread())
                .onErrorResumeNext(o ->
                    handleNetworkError(o))
                .subscribe(new Observer<BookChapters>() {

                    // Holds the last list received; onCompleted reads it as a fallback.
                    BookChapters b;
                    // set once onNext has handed the list to the view
                    boolean success = false;

                    @Override
                    public void onCompleted() {

                        // This is the fallback when onNext showed nothing. For example, when
                        // chapter 42 is in neither the cached nor the network list, onCompleted
                        // still shows the last list received, provided it is non-empty. An
                        // exception here, including the case where nothing was received, is
                        // swallowed.
                        if(!success){
                            try {
                                    List<BookChapters.Chapters> ls = b.data.chapters;
                                    if (ls != null && !ls.isEmpty())
                                        if (ChapterPresenter.this.presenterView != null) {
                                            ChapterPresenter.this.presenterView.showChapterList(ls);
                                        }
                            }catch (Exception eee){
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            BaseActivity.configPending = true;
                        }catch (Exception eee){
                        }

                    }

                    @Override
                    public void onNext(BookChapters bookChapters) {
                        b = bookChapters;
                        // A response whose success is false is kept in b but not shown here. The
                        // success flag does not block later emissions, so showChapterList can run
                        // twice: once for the cached list and once for the network list.
                        if(bookChapters.success) {
                            try{
                                List<BookChapters.Chapters> ls = bookChapters.data.chapters;

                                if (ls != null && !ls.isEmpty() && ChapterPresenter.this.presenterView != null){
                                    // A nonzero chapter is compared with each entry's id. The
                                    // first match shows the whole list and ends the loop.
                                    if(chapter != 0){
                                        for(int i=0;i<ls.size();i++){
                                            if(ls.get(i).id == Integer.valueOf(chapter)){
                                                ChapterPresenter.this.presenterView.showChapterList(ls);
                                                success = true;
                                                break;
                                            }
                                        }
                                    }else{
                                        ChapterPresenter.this.presenterView.showChapterList(ls);
                                        success = true;
                                    }
                                }
                            }catch (Exception eee){
                            }
                        }
                    }
                }));
    }

    /**
     * Fallback for onErrorResumeNext in loadChapters. It returns Observable.empty(), so the
     * subscriber reaches onCompleted, and a cached list received before a network failure can
     * still be shown there. When offline it shows the fixed message. When online it shows the
     * Throwable's message and sets BaseActivity.configPending. If the cast or the toast throws,
     * error.toString() is shown instead.
     */
    private Observable handleNetworkError(Object error){

        try {

            if (!ApiHelper.isNetworkConnected(ReaderApplication.getContext())) {

                Toast.makeText(this.context, "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(ReaderApplication.getContext(), ((Throwable) (error)).getMessage(), Toast.LENGTH_SHORT).show();
                BaseActivity.configPending = true;
            }
        }catch (Exception eror) {
            Toast.makeText(ReaderApplication.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
        return Observable.empty();
    }

    /**
     * Fetches one chapter by chapter.id, with signed params built from that id. c2 is the position
     * given to the view and saved as read progress. silent suppresses the content-problem messages
     * and the error toasts. synchronized covers only building and registering the subscription,
     * because the callbacks run later on the main thread.
     */
    public synchronized void loadChapter(BookChapters.Chapters chapter, int c2, boolean silent) {
        addSubscription(api.
                getChapterRead("/novelbox/chapter/" + chapter.id, ApiHelper.buildSignedParams(String.valueOf(chapter.id), "chapter"), "android")
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<ChapterRead>() {


                    // Holds the single ChapterRead response; all handling happens in onCompleted,
                    // after the stream finishes.
                    ChapterRead c;

                    @Override
                    public void onCompleted() {
                        if(c.success){
                            if(c.data.chapter != null && c.data.chapter.content != null && c.data.chapter.content.length() > 0
                                    && ChapterPresenter.this.presenterView != null) {

                                // Progress is saved before the chapter is shown, keyed by the
                                // novel id, with c2 as the position and -1 for the other two
                                // values. A failure here is only printed and does not stop the
                                // display.
                                try {
                                    ChapterIndexHelper.getInstance()
                                            .saveReadProgress(String.valueOf(chapter.novelId), c2, -1, -1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                presenterView.showChapter(
                                        c.data.chapter, c2, silent);

                                // The response can carry user info. Its coin count is stored
                                // through AppSession, and any error while doing so is ignored.
                                try {
                                    User.UserInfo u = c.data.user;
                                    if (u != null) {
                                        AppSession.saveCoin(u.coin);
                                    }
                                }catch (Exception erro){}
                            }

                            else
                            {
                                // Reached when the chapter is missing, its content is empty, or no
                                // view is attached. Empty content gets an error message, and every
                                // other case moves the view to position c2; silent mode skips
                                // both.
                                if(c.data.chapter != null && (c.data.chapter.content == null || c.data.chapter.content.length() == 0)) {
                                    if(!silent) {
                                        presenterView.showChapterContent("Có lỗi xảy ra, chương không có nội dung.\nXin vui lòng báo cho chúng tôi");
                                    }
                                }else{
                                    if(silent){

                                    }else{
                                        presenterView.showPosition(c2);
                                    }
                                }
                            }
                        }else {
                            // When the server reports no success, its message is shown in place of
                            // the content unless silent is set.
                            try {
                                if(!silent)
                                    presenterView.showChapterContent(c.message);
                            }catch (Exception exxx){}
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In silent mode nothing is reported. Otherwise, when offline the fixed
                        // message is shown; when online the error text is shown and
                        // BaseActivity.configPending is set.
                        try {
                            if(!silent) {
                                if (!ApiHelper.isNetworkConnected(ReaderApplication.getContext())) {
                                    Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    BaseActivity.configPending = true;
                                }
                            }
                        }catch (Exception ee){
                        }
                    }

                    @Override
                    public void onNext(ChapterRead chapterRead) {
                        c = chapterRead;
                    }
                }));
    }
}
