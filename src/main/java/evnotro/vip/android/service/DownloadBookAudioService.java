package evnotro.vip.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import booklist.BookListManager;
import booklist.DownloadManager;

import rx.subscriptions.CompositeSubscription;

import evnotro.vip.android.R;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.support.DownloadQueueAudio;

import app.util2.ApiHelper;
import app.util2.AppContext;
import app.util2.AppSession;
import app.util2.AudioCipherKeys;
import app.util2.FileUtils;
import app.util2.Logger;
import app.util2.PrefsManager;

import okhttp3.dnsoverhttps.DnsOverHttps;

import events.DownloadProgressEvent;
import events.DownloadStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Foreground service that downloads audio chapters for one book at a time. It takes queue entries
 * and stop requests from the event bus.
 */
public class DownloadBookAudioService extends Service {

	/**
	 * Book ids asked to stop. They are checked once per chapter, so the chapter in progress
	 * finishes first.
	 */
	private List<String> stopRequests = new CopyOnWriteArrayList<>();
	public static boolean downloading = false;
	/**
	 * Shared static queue. Its head is the book being downloaded, and it is removed in
	 * onPostExecute.
	 */
	public static List<DownloadQueueAudio> downloadQueue = new ArrayList<>();
	/**
	 * Set in onDestroy, polled by the download loops, and reset to false at the end of every run.
	 */
	public static boolean stopAllDownloads = false;
	NotificationManager notificationManager;
	Bitmap notificationIcon;

	static Map<String, String> requestParams;

	static String streamUrl;

	protected CompositeSubscription subscription;
	PowerManager.WakeLock wakeLock;

	private void postBookEvent(DownloadStatusEvent bookEvent) {
		EventBus.getDefault().post(bookEvent);
	}

	public static void postQueueUpdate(DownloadQueueAudio queue) {
		EventBus.getDefault().post(queue);
	}

	public static void postMessage(String message) {
		EventBus.getDefault().post(message);
	}

	/**
	 * Does nothing while everything is stopping. If startForeground throws, the same notification
	 * id 4 is posted with notify instead.
	 */
	void startForegroundNotification(String bookTitle) {
		if (stopAllDownloads) {
			return;
		}
		String NOTIFICATION_CHANNEL_ID = "evnotro.vip.android.downloadaudio.new";
		if (Build.VERSION.SDK_INT >= 26) {
			String channelName = "Download Audio";
			NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
			chan.setLightColor(Color.BLUE);
			chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.createNotificationChannel(chan);
		}

		if (notificationIcon == null) {
			notificationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
		}

		Notification status = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
				.setOngoing(true)
				.setSmallIcon(R.drawable.reader_download)
				.setContentTitle("ĐANG TẢI AUDIO")
				.setContentText(bookTitle)
				.setLargeIcon(notificationIcon)
				.setPriority(1)
				.setCategory("service")
				.build();

		try {
			startForeground(4, status);
		} catch (Exception ex) {
			try {
				notificationManager.notify(4, status);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();


		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Set first so that running loops stop and save their chapter index.
		stopAllDownloads = downloading;
		try {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
				stopForeground(true);
				notificationManager.cancelAll();
			} else
				try {
					stopForeground(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		unsubscribeAll();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	protected void unsubscribeAll() {
		if (this.subscription != null)
			this.subscription.unsubscribe();
	}

	/**
	 * Runs on the main thread. An entry with an empty bookId adds nothing but still runs the
	 * bookkeeping below. If the queue is empty, it releases the wake lock and foreground state;
	 * otherwise it starts the head when idle.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addToDownloadQueue(final DownloadQueueAudio queue) {

		if (!TextUtils.isEmpty(queue.bookId)) {


			boolean exist = false;


			for (int i = 0; i < downloadQueue.size(); i++) {
				if (downloadQueue.get(i).bookId.equals(queue.bookId)) {
					exist = true;
					Logger.e("addToDownloadQueue:exists");
					break;
				}
			}
			if (exist) {
				postBookEvent(new DownloadStatusEvent(queue.bookId, "Đang tải truyện này", false));
				return;
			} else {
				// Re-adding a book clears an earlier stop request so the new run is not stopped at
				// once.
				if (stopRequests != null && stopRequests.size() > 0) {
					if (stopRequests.contains(queue.bookId))
						stopRequests.remove(queue.bookId);
				}
				downloadQueue.add(queue);
				Logger.e("addToDownloadQueue:" + queue.bookId);
				postBookEvent(new DownloadStatusEvent(queue.bookId, "Đợi tải xuống", false));
			}
		}


		if (downloadQueue.size() > 0)
			try {
				if (wakeLock == null) {
					acquireWakeLock();
				}


			} catch (Exception ex) {
				ex.printStackTrace();
			}
		else {
			try {
				if (wakeLock != null) {
					wakeLock.release();
					wakeLock = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
					stopForeground(true);
					notificationManager.cancelAll();
				} else
					try {
						stopForeground(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		// downloading allows only one run at a time. The head is always taken, so books download
		// in arrival order.
		if (downloadQueue.size() > 0 && !downloading) {
			downloading = true;

			runDownloadQueue(downloadQueue.get(0));
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void stopDownloadBook(String bookId) {
		if (stopRequests != null && !stopRequests.contains(bookId)) {
			stopRequests.add(bookId);
		}
	}


	/**
	 * The task returns how many chapters failed, or -1 when it stopped because the network was
	 * lost.
	 */
	public void runDownloadQueue(final DownloadQueueAudio queue) {

		startForegroundNotification(queue.bookTitle);
		new AsyncTask<Integer, Integer, Integer>() {
			String bookId;
			String bookTitle;
			int start;
			int end;
			List<BookChapters.Chapters> chapterList;

			{
				this.chapterList = queue.list;
				this.bookId = queue.bookId;
				this.bookTitle = queue.bookTitle;
				this.start = queue.start;
				this.end = queue.end;
			}

			@Override
			protected Integer doInBackground(Integer... integers) {
				//lap queue list
				int skipNum = 0;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {

				}
				for (int i = 0; i < chapterList.size(); i++) {

					if (stopAllDownloads) {
						// Saves i so a later run can resume from this chapter.
						DownloadManager.getInstance().saveStopIndex(bookId, i);


						break;
					}
					//check mạng
					if (!ApiHelper.isNetworkAvailable(AppContext.getContext())) {

						DownloadManager.getInstance().saveStopIndex(bookId, i);

						queue.isCancel = true;
						postBookEvent(new DownloadStatusEvent(bookId, getString(R.string.book_read_download_error), true));

						// -1 suppresses the completion event, and isCancel suppresses markFinished
						// in onPostExecute.
						skipNum = -1;
						break;
					}

					//nếu dừng download
					if (stopRequests != null && stopRequests.size() > 0) {

						// A forced stop saves no index. onPostExecute still calls markFinished,
						// because isCancel stays false.
						if (stopRequests.contains(queue.bookId)) {
							queue.isForceStop = true;
							stopRequests.remove(queue.bookId);
							break;
						}
					}
					if (queue.isFinish == true || queue.isCancel == true) {
						continue;
					}
					BookChapters.Chapters bookChapter = chapterList.get(i);

					// A chapter that already has a valid file is reported as done and not fetched
					// again.
					final File file = FileUtils.getAudioFileIfValid(bookId, bookChapter.id);

					if (file == null) {

						int result = 0;
						// Result 1 means saved and 0 means a transient failure, which is retried.
						// Result 3 means no usable audio, which is not retried. With up to 5
						// retries 1 s apart, that is at most 6 attempts.
						result = downloadChapter(bookId, bookTitle, bookChapter.id, i, chapterList.size());

						int count = 0;
						while (result == 0 && !stopAllDownloads) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
							result = downloadChapter(bookId, bookTitle, bookChapter.id, i, chapterList.size());
							count++;
							if (count == 5) {

								break;
							}
						}
						if (stopAllDownloads) {
							// Chapter i is incomplete, so a later run resumes from it.
							DownloadManager.getInstance().saveStopIndex(bookId, i);
							break;
						}

						if (result != 1) {
							skipNum++;
						}
					} else {
						postProgress(new DownloadProgressEvent(bookId, String.format(getString(R.string.book_read_alreday_download), chapterList.get(i).name, i, chapterList.size()), true));

					}

				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {

				}

				return skipNum;
			}



			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);

				// The head is removed and downloading is cleared before the empty queue update is
				// posted. addToDownloadQueue then starts the next book. A stop-all drops the whole
				// queue instead.
				queue.isFinish = true;

				if (integer > -1)
					postBookEvent(new DownloadStatusEvent(bookId, "", true));
				downloadQueue.remove(queue);
				downloading = false;
				if (!stopAllDownloads) {

					postQueueUpdate(new DownloadQueueAudio());
					if (!queue.isCancel)
						DownloadManager.getInstance().markFinished(bookId);
					if (queue.isForceStop) {
						postBookEvent(new DownloadStatusEvent(bookId, "", true));
					}
				} else {
					downloadQueue.clear();
				}

				stopAllDownloads = false;

				Logger.i(bookId + "Download success, không thành công" + integer+" chương");
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	volatile int waitCount = 0;

	/**
	 * Runs the request on a pool thread and polls every 50 ms until the task sets a result.
	 */
	private int downloadChapter(final String bookId, final String bookTitle, final int chapterId, final int i, final int count) {
		final int[] resultValue = {-1};
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {


				try {
					String url = Constant.getBaseUrl() + "/novelbox/chapter/" + chapterId + "?platform=android";
					requestParams = ApiHelper.buildSignedParams(String.valueOf(chapterId), "chapter");
					// mode=download is added after the signed parameters are built.
					requestParams.put("mode","download");

					String json = null;
					if (Constant.getCustomDns().equals(Constant.on)) {
						json = ApiHelper.sendRequestViaOkHttp(url, requestParams, null, null, null);
					} else {
						json = ApiHelper.sendRequestViaHttpUrl(url, requestParams, null, null, null);
					}
					if (json == null) {
						resultValue[0] = 0;
						return null;
					}
					JSONObject jsonObject = new JSONObject(json);


					if (!jsonObject.getBoolean("success")) {
						// Progress is posted even on failure so the chapter counter still
						// advances.
						resultValue[0] = 3;


						postProgress(new DownloadProgressEvent(bookId, String.format(getString(R.string.book_read_download_progress), bookTitle, i, count), true));

						return null;
					}
					JSONObject resObject = jsonObject.getJSONObject("data");

					JSONObject audioObj = resObject.getJSONObject("chapter");
					String audio = "";
					JSONObject streams = null;
					if (audioObj.has("streams"))
						streams = audioObj.getJSONObject("streams");

					if (streams != null) {

						// Prefers the default voice, then the first key the streams object yields,
						// then the plain audio field.
						if (streams.has(AppSession.getDefaultVoice())) {
							audio = streams.getString(AppSession.getDefaultVoice());
						} else {
							Iterator<String> iterator = streams.keys();
							if (iterator.hasNext()) {
								String nextKey = iterator.next();
								audio = streams.getString(nextKey);
							}
						}
					} else {
						if (audioObj.has("audio") && !audioObj.getString("audio").isEmpty()) {
							audio = audioObj.getString("audio");
						}
					}
					if (audio.isEmpty()) {
						resultValue[0] = 3;
						postProgress(new DownloadProgressEvent(bookId, String.format(getString(R.string.book_read_download_progress), bookTitle, i, count), true));
						return null;
					}

					File file = FileUtils.getOrCreateAudioFile(bookId, chapterId);


					postProgress(new DownloadProgressEvent(bookId, String.format(getString(R.string.book_read_download_progress), bookTitle, i, count), true));
					streamUrl = "";
					boolean hasKeyIv = false;
					if (audioObj.has("iv") && !audioObj.getString("iv").isEmpty()) {
						// Stored per chapter. For example, book 12, chapter 34 becomes
						// IV_KEY_12_34.
						PrefsManager.getInstance().putString("IV_KEY_" + bookId + "_" + chapterId, audioObj.getString("iv"));
						hasKeyIv = true;
					}
					try {
						BookListManager.getInstance().saveJson(bookId, chapterId, audioObj);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// The same key and iv decrypt the link and encrypt the saved file.
					final SecretKeySpec chapterKey = AudioCipherKeys.getSecretKey();
					final IvParameterSpec chapterIv = AudioCipherKeys.getIvSpec(bookId, chapterId);

					// encrypted links are only sent together with an iv
					if (hasKeyIv && !audio.startsWith("/audio/") && !audio.startsWith("http")) {

						final Cipher cipher = Cipher.getInstance("AES" + "/" + "CBC" + "/" + "PKCS5Padding");
						cipher.init(Cipher.DECRYPT_MODE, chapterKey, chapterIv);
						byte[] plainTextBytes = cipher.doFinal(Base64.decode(audio, Base64.DEFAULT));
						audio = new String(plainTextBytes, "UTF-8");
					}



					// Relative paths get the base URL prepended, so /audio/a.mp3 becomes base +
					// /audio/a.mp3. Only spaces are escaped.
					audio = audio.replace("https://books.example", Constant.getBaseUrl());
					if (!audio.startsWith("http")) {
						audio = Constant.getBaseUrl() + audio;
					}
					final URL linkUrl = new URL(audio.replace(" ", "%20"));


					Map<String, String> headers = ApiHelper.buildHeaders();

					// openConnection does not connect. Only the non-OkHttp branch connects it.
					final HttpURLConnection conn = (HttpURLConnection) linkUrl.openConnection();

					InputStream is = null;
					if (Constant.getCustomDns().equals(Constant.on)) {
						Request.Builder builder = new Request.Builder().url(audio.replace(" ", "%20"));

						if (headers != null)
							for (Map.Entry<String, String> header : headers.entrySet()) {
								builder.header(header.getKey(), header.getValue());

							}
						OkHttpClient client = new OkHttpClient.Builder()
								.build();
						DnsOverHttps dohDns = new DnsOverHttps.Builder()
								.client(client)
								.url(HttpUrl.get(Constant.getCustomDnsUrl()))
								.build();
						// The second connectTimeout replaces the first, so both connect and read
						// allow 60 s.
						client = new OkHttpClient.Builder()
								.connectTimeout(10, TimeUnit.SECONDS)
								.connectTimeout(60000, TimeUnit.MILLISECONDS)
								.readTimeout(60000, TimeUnit.MILLISECONDS)
								.retryOnConnectionFailure(true)
								.dns(dohDns)
								.followRedirects(true)
								.build();
						Response response = client.newCall(builder.build()).execute();
						if (!response.isSuccessful()) {
							response.close();
							throw new IOException("HTTP " + response.code());
						}
						is = response.body().byteStream();

					} else {
						if (headers != null)
							for (Map.Entry<String, String> header : headers.entrySet()) {
								conn.setRequestProperty(header.getKey(), header.getValue());

							}

						conn.setConnectTimeout(30000);
						conn.setReadTimeout(30000);

						conn.setRequestMethod("GET");

						conn.setInstanceFollowRedirects(true);

						conn.connect();
						is = conn.getInputStream();
					}


					boolean success = true;
					BufferedOutputStream baos = null;
					try {
					// No append flag is set, so a retry overwrites the file from the start.
					baos = new BufferedOutputStream(new FileOutputStream(file));
					Cipher cipherWrite = Cipher.getInstance("AES" + "/" + "CBC" + "/" + "PKCS5Padding");
					cipherWrite.init(Cipher.ENCRYPT_MODE, chapterKey, chapterIv);
					// PKCS5 always pads to whole 16-byte blocks. For example, 1000 bytes become
					// 1008 and 1024 become 1040.
					CipherOutputStream cou = new CipherOutputStream(baos, cipherWrite);
					byte[] data = new byte[1024];
					int currentByte = 0;
					try {
						currentByte = is.read(data);
					} catch (
							Exception ex) {
						// a failed first read ends the copy and counts as a failure
						currentByte = -1;
						success = false;
					}
					// copies the response into the file, encrypting it on the way
					while (success) {
						if (currentByte == -1) {

							break;
						} else {
							cou.write(data, 0, currentByte);
							waitCount = 0;
							try {
								currentByte = is.read(data);


							} catch (Exception ex) {
								// A mid-stream read error leaves a partial file but returns 0, so
								// the chapter is retried.
								success = false;
								break;
							}
						}
					}
					cou.flush();
					// Closing writes the final padded block, and the file cannot be decrypted
					// without it.
					cou.close();
					} finally {
						try {
							is.close();
						} catch (Exception e) {
						}
						if (baos != null) {
							try {
								baos.close();
							} catch (Exception e) {
							}
						}
						conn.disconnect();
					}
					resultValue[0] = success ? 1 : 0;

				} catch (Exception ex) {
					// JSON, network and cipher errors all count as transient and are retried.
					resultValue[0] = 0;

				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		waitCount = 0;
		//Wait for api return value
		while (resultValue[0] == -1) {
			try {
				if (stopAllDownloads) {
					resultValue[0] = 0;
				}
				Thread.sleep(50);
				waitCount++;
				// 600 polls of 50 ms give about 30 s. Each block written starts the count again,
				// so only a download that stalls is given up, and its later result is ignored.
				if (waitCount > 10 * 60) {
					resultValue[0] = 0;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return resultValue[0];
	}

	/**
	 * Partial wake lock without a timeout. It is held until the queue empties or the service is
	 * destroyed.
	 */
	void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadBookAudioService::lock");
		if (wakeLock != null) {

			wakeLock.acquire();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void postProgress(DownloadProgressEvent event) {
		EventBus.getDefault().post(event);
	}
}
