/*
 * Checks whether the books in DownloadManager's recommend list have gained chapters on the server.
 * checkUpdates requests the chapter list of each book not flagged isFromSD and merges those
 * requests. It compares each returned chapter count with the book's stored chaptersCount and
 * records any gain in the static updated flag, which onCompleted reads to choose the toast text.
 * The view's showNetworkError() is called both when there is nothing to check and when the check
 * finishes; onBegin() is called on failure.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.Recommend;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.util2.Logger;
import app.util2.ToastUtils;
import scheduler.SchedulerProvider;
import booklist.DownloadManager;
import app.coin.view.NetworkErrorView;

public class RecommendPresenter extends BasePresenter<NetworkErrorView> {

    private ApiService api;

    /**
     * Static, so all instances share it. It is reset to false for each check, after the request
     * list is built.
     */
    public static boolean updated = false;

    public RecommendPresenter(ApiService api) {
        this.api = api;
    }

    public void checkUpdates() {
        List<Recommend.RecommendBooks> sortedRecommends =  DownloadManager.getInstance().getRecommendBooks();
        List<Observable<BookChapters>> ll = new ArrayList<>();
        // A missing or empty list ends the check at once, without any request.
        if(sortedRecommends == null || sortedRecommends.isEmpty())
        {
            this.presenterView.showNetworkError();
            return;

        }
        else
            for(Recommend.RecommendBooks b : sortedRecommends){
                // Books marked isFromSD get no request. If every book is marked, merging the empty
                // list completes immediately and the not-updated toast is shown.
                if(!b.isFromSD)
                    ll.add(api
                            .getBookChapters("/novelbox/novel/" + b._id + "/chapters", ApiHelper.buildHeaders(), "android")
                            .map(new Func1<BookChapters, BookChapters>() {
                                @Override
                                public BookChapters call(BookChapters chapters) {
                                    return (chapters);
                                }
                            })
                    );
            }

        updated = false;
        // merge runs all chapter requests together and emits responses as they arrive. retry(3)
        // resubscribes the whole merge, so every request is repeated, not only the failed one.
        Observable network = Observable.merge(ll);

        addSubscription(network.retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<BookChapters>() {
                    @Override
                    public void onCompleted() {
                        RecommendPresenter.this.presenterView.showNetworkError();
                        if(updated)
                            ToastUtils.showToast("Truyện đã được cập nhật");
                        else
                            ToastUtils.showToast("Truyện bạn đang theo dõi không được cập nhật");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError: " + e);
                        RecommendPresenter.this.presenterView.onBegin();
                    }

                    @Override
                    public void onNext(BookChapters b) {
                        List<BookChapters.Chapters> chapters;
                        chapters = b.data.chapters;
                        // A response with no chapters is skipped.
                        if (chapters.isEmpty())
                            return;
                        String chapterNameLocal;

                        chapterNameLocal = chapters.get(chapters.size()-1).name;
                        // Each response is matched to its book through the first chapter's
                        // novelId. For example, a stored chaptersCount of 120 and 123 returned
                        // chapters sets updated. Nothing here sets the flag back to false.
                        for (Recommend.RecommendBooks r : sortedRecommends)
                            if (r._id.equals(String.valueOf(chapters.get(0).novelId)) && chapters.size() > r.chaptersCount) updated = true;
                    }
                }));
    }
}
