package evnotro.vip.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.util2.FileUtils;
import booklist.BookListManager;
import booklist.DownloadManager;
import events.DownloadProgressEvent;
import events.DownloadStatusEvent;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.bean.support.DownloadQueue;

/**
 * Downloads the text chapters of queued books, one book at a time, into the chapter files that the
 * reader and the player read. Entries arrive on the event bus through enqueue(); progress and
 * status go out as download events.
 */
public class DownloadBookService extends Service {

	/**
	 * Shared queue. Its head is the book being downloaded, removed when its run ends.
	 */
	public static List<DownloadQueue> downloadQueue = new ArrayList<>();
	public static boolean isDownloading = false;

	public static void enqueue(DownloadQueue queue) {
		EventBus.getDefault().post(queue);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addToDownloadQueue(DownloadQueue queue) {
		for (DownloadQueue queued : downloadQueue) {
			if (queued.bookId.equals(queue.bookId)) {
				EventBus.getDefault().post(new DownloadStatusEvent(queue.bookId, "Đang tải truyện này", false));
				return;
			}
		}
		downloadQueue.add(queue);
		EventBus.getDefault().post(new DownloadStatusEvent(queue.bookId, "Đợi tải xuống", false));
		if (!isDownloading) {
			downloadNext();
		}
	}

	/**
	 * Chapters start..end (1-based) that have no valid text file yet are fetched and saved under
	 * their chapter id. A chapter the server refuses is skipped; a network failure ends the run
	 * and leaves the book queued for the next start.
	 */
	void downloadNext() {
		if (downloadQueue.isEmpty()) {
			return;
		}
		isDownloading = true;
		final DownloadQueue queue = downloadQueue.get(0);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				ApiService api = ReaderApplication.getInstance().getAppDependencies().getServiceLocator();
				try {
					List<BookChapters.Chapters> chapters = api.getBookChapters("/novelbox/novel/" + queue.bookId + "/chapters",
							ApiHelper.buildHeaders(), "android").toBlocking().first().data.chapters;
					int end = Math.min(queue.end, chapters.size());
					for (int i = queue.start - 1; i < end; i++) {
						BookChapters.Chapters chapter = chapters.get(i);
						if (!FileUtils.hasValidTextFile(queue.bookId, chapter.id)) {
							ChapterRead read = api.getChapterRead("/novelbox/chapter/" + chapter.id,
									ApiHelper.buildSignedParams(String.valueOf(chapter.id), "chapter"), "android").toBlocking().first();
							if (read.success && read.data.chapter != null) {
								BookListManager.getInstance().saveChapter(queue.bookId, chapter.id, read.data.chapter);
							}
						}
						EventBus.getDefault().post(new DownloadProgressEvent(queue.bookId,
								getString(R.string.book_read_download_progress, queue.bookTitle, i + 1, end), true));
					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean done) {
				downloadQueue.remove(queue);
				isDownloading = false;
				if (done) {
					DownloadManager.getInstance().markFinished(queue.bookId);
					EventBus.getDefault().post(new DownloadStatusEvent(queue.bookId, "", true));
				} else {
					EventBus.getDefault().post(new DownloadStatusEvent(queue.bookId, getString(R.string.book_read_download_error), true));
				}
				downloadNext();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
