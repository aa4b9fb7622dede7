package booklist;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.CacheManager;
import app.util2.DateUtils2;
import app.util2.FileUtils;
import app.util2.Logger;
import event.CollectionEvent;
import events.RefreshDownloadEvent;

import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.bean.support.DownloadQueueAudio;
import evnotro.vip.android.service.DownloadBookAudioService;
import evnotro.vip.android.service.DownloadBookService;

/**
 * The book records kept on the device, each list in its own store: the reading collection
 * (recently read or listened books), the downloaded books, and the text and audio download queues
 * not yet finished. A queue entry stays until its download is marked finished, so downloads go on
 * after a restart.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> load(String dir, String key) {
        Object list = CacheManager.getInstance(new File(dir)).getAsObject(key);
        return list == null ? new ArrayList<T>() : (List<T>) list;
    }

    private static void save(String dir, String key, List<?> list) {
        CacheManager.getInstance(new File(dir)).put(key, new ArrayList<>(list));
    }

    private static int indexOf(List<Recommend.RecommendBooks> books, String bookId) {
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i)._id != null && books.get(i)._id.equals(bookId)) return i;
        }
        return -1;
    }

    // ---- reading collection

    private List<Recommend.RecommendBooks> getCollection() {
        return load(Constant.collectDir, Constant.collectionKey);
    }

    private void saveCollection(List<Recommend.RecommendBooks> books) {
        save(Constant.collectDir, Constant.collectionKey, books);
        EventBus.getDefault().post(new CollectionEvent());
    }

    /**
     * The collection, most recently read first.
     */
    public synchronized List<Recommend.RecommendBooks> getRecommendBooks() {
        List<Recommend.RecommendBooks> books = getCollection();
        Collections.sort(books, (a, b) -> String.valueOf(b.recentReadingTime).compareTo(String.valueOf(a.recentReadingTime)));
        return books;
    }

    public synchronized boolean isCollected(String bookId) {
        return indexOf(getCollection(), bookId) >= 0;
    }

    /**
     * Adds the book to the collection, or replaces its entry.
     */
    public synchronized void saveReadingBook(Recommend.RecommendBooks book) {
        List<Recommend.RecommendBooks> books = getCollection();
        int i = indexOf(books, book._id);
        if (i >= 0) books.set(i, book);
        else books.add(book);
        saveCollection(books);
    }

    public synchronized void removeReadingBook(String bookId) {
        List<Recommend.RecommendBooks> books = getCollection();
        int i = indexOf(books, bookId);
        if (i < 0) return;
        books.remove(i);
        saveCollection(books);
    }

    /**
     * Stamps the collected book with the current time as its last reading time.
     */
    public synchronized void refreshBook(String bookId) {
        List<Recommend.RecommendBooks> books = getCollection();
        int i = indexOf(books, bookId);
        if (i < 0) return;
        books.get(i).recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
        saveCollection(books);
    }

    /**
     * Collects a book opened from a local file; its id and title are the file name.
     */
    public synchronized void addLocalBook(String name) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = name;
        book.title = name;
        book.isFromSD = true;
        book.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
        saveReadingBook(book);
    }

    // ---- downloaded books

    public synchronized List<Recommend.RecommendBooks> getDownloadedBooks() {
        return load(Constant.downloadDir, Constant.downloadedKey);
    }

    public synchronized boolean hasBook(String bookId) {
        return indexOf(getDownloadedBooks(), bookId) >= 0;
    }

    public synchronized void addBook(Recommend.RecommendBooks book) {
        List<Recommend.RecommendBooks> books = getDownloadedBooks();
        books.add(book);
        save(Constant.downloadDir, Constant.downloadedKey, books);
        EventBus.getDefault().post(new RefreshDownloadEvent());
    }

    /**
     * downloaded: the book leaves the downloaded books with its queues and its chapter and audio
     * files; otherwise it only leaves the reading collection.
     */
    public synchronized void deleteBook(Recommend.RecommendBooks book, boolean downloaded) {
        if (!downloaded) {
            removeReadingBook(book._id);
            return;
        }
        List<Recommend.RecommendBooks> books = getDownloadedBooks();
        int i = indexOf(books, book._id);
        if (i >= 0) books.remove(i);
        save(Constant.downloadDir, Constant.downloadedKey, books);
        markFinished(book._id);
        try {
            FileUtils.deleteRecursively(FileUtils.getTextDir(book._id));
            FileUtils.deleteRecursively(FileUtils.getAudioDir(book._id));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        EventBus.getDefault().post(new RefreshDownloadEvent());
    }

    // ---- download queues

    public synchronized List<DownloadQueue> getDownloadQueues() {
        return load(Constant.downloadQueueDir, Constant.downloadQueueKey);
    }

    public synchronized List<DownloadQueueAudio> getAudioDownloadQueues() {
        return load(Constant.downloadAudioQueueDir, Constant.downloadAudioQueueKey);
    }

    public synchronized boolean hasDownload(String bookId) {
        for (DownloadQueue queue : getDownloadQueues()) if (queue.bookId.equals(bookId)) return true;
        return false;
    }

    public synchronized void addDownload(DownloadQueue queue) {
        List<DownloadQueue> queues = getDownloadQueues();
        queues.add(queue);
        save(Constant.downloadQueueDir, Constant.downloadQueueKey, queues);
    }

    public synchronized boolean hasQueue(String bookId) {
        for (DownloadQueueAudio queue : getAudioDownloadQueues()) if (queue.bookId.equals(bookId)) return true;
        return false;
    }

    public synchronized void enqueue(DownloadQueueAudio queue) {
        List<DownloadQueueAudio> queues = getAudioDownloadQueues();
        queues.add(queue);
        save(Constant.downloadAudioQueueDir, Constant.downloadAudioQueueKey, queues);
    }

    /**
     * Records the chapter position the book's audio download stopped at as the queue's start.
     */
    public synchronized void saveStopIndex(String bookId, int index) {
        List<DownloadQueueAudio> queues = getAudioDownloadQueues();
        for (DownloadQueueAudio queue : queues) if (queue.bookId.equals(bookId)) queue.start = index;
        save(Constant.downloadAudioQueueDir, Constant.downloadAudioQueueKey, queues);
    }

    /**
     * The book's downloads are done: its text and audio queue entries are dropped.
     */
    public synchronized void markFinished(String bookId) {
        List<DownloadQueue> queues = getDownloadQueues();
        for (int i = queues.size() - 1; i >= 0; i--) if (queues.get(i).bookId.equals(bookId)) queues.remove(i);
        save(Constant.downloadQueueDir, Constant.downloadQueueKey, queues);
        List<DownloadQueueAudio> audioQueues = getAudioDownloadQueues();
        for (int i = audioQueues.size() - 1; i >= 0; i--) if (audioQueues.get(i).bookId.equals(bookId)) audioQueues.remove(i);
        save(Constant.downloadAudioQueueDir, Constant.downloadAudioQueueKey, audioQueues);
        EventBus.getDefault().post(new RefreshDownloadEvent());
    }

    /**
     * Downloaded books whose text download is not finished.
     */
    public synchronized List<Recommend.RecommendBooks> getPendingBooks() {
        List<Recommend.RecommendBooks> pending = new ArrayList<>();
        for (Recommend.RecommendBooks book : getDownloadedBooks()) if (hasDownload(book._id)) pending.add(book);
        return pending;
    }

    /**
     * Downloaded books whose audio download is not finished.
     */
    public synchronized List<Recommend.RecommendBooks> getPendingAudioBooks() {
        List<Recommend.RecommendBooks> pending = new ArrayList<>();
        for (Recommend.RecommendBooks book : getDownloadedBooks()) if (hasQueue(book._id)) pending.add(book);
        return pending;
    }

    /**
     * Hands the book's unfinished text and audio queues to the download services again.
     */
    public synchronized void enqueue(Recommend.RecommendBooks book) {
        for (DownloadQueue queue : getDownloadQueues()) {
            if (queue.bookId.equals(book._id)) DownloadBookService.enqueue(queue);
        }
        for (DownloadQueueAudio queue : getAudioDownloadQueues()) {
            if (queue.bookId.equals(book._id)) DownloadBookAudioService.postQueueUpdate(queue);
        }
    }

    public synchronized void clearTasks() {
        save(Constant.downloadQueueDir, Constant.downloadQueueKey, new ArrayList<DownloadQueue>());
        save(Constant.downloadAudioQueueDir, Constant.downloadAudioQueueKey, new ArrayList<DownloadQueueAudio>());
    }

    /**
     * Removes the chapter and audio files of the earlier download format.
     */
    public synchronized void deleteOldDownloadData() throws Exception {
        FileUtils.deleteRecursively(new File(Constant.bookCacheDir));
        FileUtils.deleteRecursively(new File(Constant.bookAudioCacheDir));
    }
}
