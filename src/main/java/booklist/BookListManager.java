/*
 * Manages the reader's saved book lists, per-chapter text files and app-wide cache cleanup. Book
 * lists are stored as one serialized list under a fixed key in CacheManager: addBookList reads
 * that list through getBookLists, rejects a duplicate id, then writes the whole list back.
 * Chapters are written to per-book, per-index text files from FileUtils, and getCachedChapter
 * reads those same files back. clearCache and getCacheSize are synchronized on the shared
 * instance.
 */
package booklist;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.ChapterRead;

import app.util2.AppContext;
import app.util2.CacheManager;
import app.util2.FileUtils;
import app.util2.Logger;
import app.util2.PrefsManager;
import app.util2.ToastUtils;

public class BookListManager {
    private static BookListManager instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static BookListManager getInstance() {
        if (instance == null) {
            instance = new BookListManager();
        }
        return instance;
    }

    public void addBookList(BookLists.BookListsBean bean) {
        String cacheKey = getListKey();
        List<BookLists.BookListsBean> beanList = getBookLists();
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        for (BookLists.BookListsBean bean1 : beanList) {
            // Ids are compared as their String forms, so they match whatever their declared type;
            // null entries in the stored list are skipped.
            if (null!=bean1 && TextUtils.equals(String.valueOf(bean1.id), String.valueOf(bean.id))) {
                ToastUtils.showToastText("Tôi có một bộ sưu tập về nó");
                return;
            }
        }
        beanList.add(bean);
        // Replaces the whole stored list under the key, so the stored value only changes here,
        // after the duplicate check has passed.
        CacheManager.getInstance(ReaderApplication.getInstance()).put(cacheKey, (Serializable) beanList);
        ToastUtils.showToastText("Bộ sưu tập thành công");
    }

    /**
     * Xóa tất cả bộ nhớ cache
     */
    public synchronized void clearCache(boolean removeHistory, boolean removeTask) {
        try {
            String path = AppContext.getContext().getCacheDir().getPath();//清除应用data目录下的缓存文件
            FileUtils.deleteRecursively(new File(path));
            if (FileUtils.isExternalStorageMounted()) {//可能没有SD卡
                FileUtils.deleteRecursively(new File(Constant.cacheDir));//清除私有缓存
            }
            if (removeHistory) { //清除阅读记录并保存目录缓存文件
                // The selected value is read before PrefsManager.clear and written back after it,
                // so wiping preferences keeps that one setting.
                String selected = ChapterIndexHelper.getInstance().getSelected();
                //删除本地保存配置的缓存
                PrefsManager.getInstance().clear();
                ChapterIndexHelper.getInstance().setSelected(selected); //重新设置回去
            }
            if (removeTask) {
                DownloadManager.getInstance().clearTasks();
            }
            // Runs whatever the flags are, unless an earlier step threw.
            CacheManager.getInstance(AppContext.getContext()).clear();
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only logged, so a cache clear can end
            // partly done.
            Logger.e(e.toString());
        }
    }

    /**
     * 获取缓存大小
     */
    public synchronized String getCacheSize() {
        long cacheSize = 0;
        try {
            // The total adds the private cache directory and, when external storage is mounted,
            // the external cache directory.
            cacheSize += FileUtils.getDirectorySize(Constant.cacheDirPath);
            if (FileUtils.isExternalStorageMounted()) {//可能没有SD卡
                cacheSize += FileUtils.getDirectorySize(AppContext.getContext().getExternalCacheDir().getPath());
            }
        } catch (Exception e) {
            // On failure the sum gathered so far is still formatted and returned, for example only
            // the first directory's size.
            Logger.e(e.toString());
        }
        return FileUtils.formatFileSize(cacheSize);
    }

    public File getCachedChapter(String bookId, int chapter) {
        File cacheFile = FileUtils.getOrCreateTextFile(bookId, chapter);
        // A file counts as cached only when it is longer than 50 bytes; an empty or 40-byte file
        // yields null, so callers treat it as absent.
        if (cacheFile != null && cacheFile.length() > 50L) {
            return cacheFile;
        } else {
            return null;
        }
    }



    public List<BookLists.BookListsBean> getBookLists() {
        // Returns null when nothing has been stored yet, which addBookList replaces with a new
        // empty list.
        List<BookLists.BookListsBean> cachedJson = (ArrayList<BookLists.BookListsBean>) CacheManager.getInstance(ReaderApplication.getInstance()).getAsObject(getListKey());
        if (cachedJson == null) return null;
        return cachedJson;
    }

    public void saveJson(String bookId, int chapter, JSONObject object) throws Exception {
        File file = FileUtils.getOrCreateTextFile(bookId, chapter);
        FileUtils.saveChapterFromJson(file.getAbsolutePath(), object, chapter, false);
    }
    public void saveChapter(String bookId, int index, ChapterRead.Chapter chapter) {
        File file = FileUtils.getOrCreateTextFile(bookId,index);
        FileUtils.saveChapter(file.getAbsolutePath(), chapter, index, false);
    }

    /**
     * The same fixed key is used for reading and writing, so all book lists share one cache entry.
     */
    private String getListKey() {
        return "my_book_lists";
    }


}
