package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.observers.TestSubscriber;

import evnotro.vip.android.bean.BookChapters;

/**
 * The cache-then-network merge the presenters build: concat(loadFromCache, remote.compose(saveToCache)).
 */
@RunWith(RobolectricTestRunner.class)
public class RxCacheHelperTest {
    static class Item {
        String name;

        Item(String name) {
            this.name = name;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> load(String key, String fromNetwork) throws Exception {
        Observable<Item> remote = Observable.just(new Item(fromNetwork)).compose(RxCacheHelper.<Item>saveToCache(key));
        TestSubscriber<Item> subscriber = new TestSubscriber<>();
        Observable.concat((Observable<Item>) RxCacheHelper.loadFromCache(key, Item.class), remote).subscribe(subscriber);
        for (int i = 0; i < 200 && subscriber.getCompletions() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        List<String> names = new ArrayList<>();
        for (Item item : subscriber.getOnNextEvents()) names.add(item.name);
        return names;
    }

    private static void awaitCached(String key, String name) throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && !String.valueOf(cache.getString(key)).contains(name); i++) Thread.sleep(10);
    }

    @Test
    public void cachedCopyComesFirstThenTheNetworkOne() throws Exception {
        assertEquals(List.of("first"), load("rx-cache-test", "first"));
        awaitCached("rx-cache-test", "first");
        assertEquals(List.of("first", "second"), load("rx-cache-test", "second"));
        awaitCached("rx-cache-test", "second");
        assertEquals(List.of("second", "third"), load("rx-cache-test", "third"));
    }

    private static long ioThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxIoScheduler-")).count();
    }

    @Test
    public void cacheWritesHandTheirThreadsBack() throws Exception {
        long before = ioThreads();
        for (int i = 0; i < 20; i++) {
            Observable.just(new Item("n" + i)).compose(RxCacheHelper.<Item>saveToCache("rx-thread-test")).subscribe();
            awaitCached("rx-thread-test", "n" + i);
            BookChapters chapters = new Gson().fromJson("{data:{chapters:[{id:" + (900 + i) + "}]}}", BookChapters.class);
            Observable.just(chapters).compose(RxCacheHelper.<BookChapters>saveChaptersToCache("rx-thread-toc")).subscribe();
            awaitCached("rx-thread-toc", "" + (900 + i));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("io threads grew by " + (ioThreads() - before), ioThreads() - before < 10);
    }
}
