package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import scheduler.SchedulerProvider;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.bean.BookChapters;

/**
 * Rx transformers that store emitted items in CacheManager as JSON and read them back.
 */
public class RxCacheHelper {
    /**
     * Caches each emitted item as JSON under the given key.
     *
     */
    public static <T> Observable.Transformer<T, T> saveToCache(final String cacheKey) {
        // Items pass through unchanged. The write is scheduled on its own io worker, so it can
        // finish after the item has moved downstream.
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        final Scheduler.Worker worker = Schedulers.io().createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                // Hands the worker's thread back to the pool. RxJava does that once
                                // this write has run.
                                worker.unsubscribe();
                                CacheManager.getInstance(ReaderApplication.getInstance()).put(cacheKey, new Gson().toJson(data, data.getClass()));
                            }
                        });
                    }
                }).observeOn(SchedulerProvider.mainThread());
            }
        };
    }

    /**
     * Writes only items that have a public field of a type named "Data", which itself holds a
     * public field of a type named "List". A BookChapters item is written only when that list is
     * non-empty, so an empty chapter list never replaces a cached one. Other types are written
     * once per matching List field.
     */
    public static <T> Observable.Transformer<T, T> saveChaptersToCache(final String cacheKey) {
        return new Observable.Transformer<T, T>() {

            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).doOnNext(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        final Scheduler.Worker worker = Schedulers.io().createWorker();
                        worker.schedule(new Action0() {
                            @Override
                            public void call() {
                                // Hands the worker's thread back to the pool. RxJava does that once
                                // this write has run.
                                worker.unsubscribe();
                                // A null item writes nothing.
                                if(data == null) return;
                                Class<?> clazz = data.getClass();
                                Field[] fields = clazz.getFields();
                                for(Field field:fields){
                                    if(field.getType().getSimpleName().equalsIgnoreCase("Data")){
                                        try{
                                            Field[] dataFields = field.get(data).getClass().getFields();
                                            for(Field dataField:dataFields){
                                                if(dataField.getType().getSimpleName().equalsIgnoreCase("List")){
                                                    try {
                                                        if (data instanceof BookChapters) {
                                                            BookChapters bookChapters = (BookChapters)data;
                                                            List chapterList = (List) dataField.get(bookChapters.data);
                                                            if(chapterList != null && !chapterList.isEmpty())
                                                                CacheManager.getInstance(ReaderApplication.getInstance()).put(cacheKey, new Gson().toJson(data, clazz));
                                                        }
                                                        else {
                                                            CacheManager.getInstance(ReaderApplication.getInstance()).put(cacheKey, new Gson().toJson(data, clazz));
                                                        }
                                                    }
                                                    catch (IllegalAccessException e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }).observeOn(SchedulerProvider.mainThread());
            }
        };
    }

    /**
     * Emits the item cached under the given key, if there is one.
     *
     */
    public static <T> Observable loadFromCache(final String cacheKey, final Class<T> clazz) {

        // A missing or empty entry completes without emitting, so callers get an empty stream
        // rather than an error. A cached string that Gson cannot parse into clazz turns into an
        // error in the map step.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String cache = CacheManager.getInstance(ReaderApplication.getInstance()).getString(cacheKey);
                if (!TextUtils.isEmpty(cache)) {
                    subscriber.onNext(cache);
                }
                subscriber.onCompleted();
            }
        }).map(new Func1<String, T>() {
            @Override
            public T call(String cache) {
                return new Gson().fromJson(cache, clazz);
            }
        }).subscribeOn(Schedulers.io());
    }
}
