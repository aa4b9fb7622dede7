/*
 * Plays a book's chapters in a bound Android service, either as recorded audio through ExoPlayer
 * or as chapter text read aloud by TtsHelper. playSong is the hub: it checks the sleep alarm,
 * restores resources, then picks cached text, a downloaded encrypted file or a network fetch, and
 * ends in an ExoPlayer whose listener advances chapters or in playTSS whose TTS callback does.
 * Notifications, media buttons, audio focus and bound clients all drive the same play, pause,
 * next, previous and stop methods through the shared flags PLAY_VIP_VOICE, songPlaying, isPause
 * and the static paragraph index currentRead.
 */
package evnotro.vip.android.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.newreader.ReaderPrefs;

import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.AudioCipherKeys;
import app.util2.DateUtils2;
import app.util2.FileUtils;
import app.util2.PrefsManager;

import booklist.BookListManager;
import booklist.ChapterIndexHelper;
import booklist.DownloadManager;

import okhttp3.dnsoverhttps.DnsOverHttps;

import tts.TtsCallback;
import tts.TtsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one chapter list with a current index songPosition plus per-book metadata, and treats the
 * list as circular when moving next or previous. The resume point is saved under
 * KEY_LAST_POSITION_AUDIO_PLAY plus the book id and read back once when the same chapter starts
 * again.
 */
public class MusicService
        extends Service
        implements Serializable
        , AudioManager.OnAudioFocusChangeListener {
    /**
     * Static mode flag: true means the current chapter plays through exoPlayer, false means it is
     * read by TTS. playTSS sets it false and the audio branches of playSong set it true; go, seek,
     * isPng, pausePlayer, stopPlayer and onDestroy choose their branch from it.
     */
    public static boolean PLAY_VIP_VOICE = true;
    /**
     * Set true only by mTttsInitListener after a successful init that finds at least one offline
     * Vietnamese voice; every TTS failure path sets it false, and every TTS call here is guarded
     * by it.
     */
    public static boolean TTSOK = false;
    /**
     * These action strings serve both as the actions of the notification PendingIntents and as the
     * values of the "actionname" extra that broadcastNotificationReceiver compares against.
     */
    public final static String ACTION_PLAY = "actionplay";
    public final static String ACTION_PRE = "actionprevious";
    public final static String ACTION_NEXT = "actionpause";
    public final static String ACTION_STOP = "actionstop";
    public final static String ACTION_DESTROY_SERVICE = "destroy";
    private final String TAG = "MusicService";
    /**
     * True while a chapter is active; in TTS mode it is the only playing indicator isPng reads.
     */
    public boolean songPlaying = false;
    /**
     * Signed request parameters for the chapter fetch, rebuilt by getData for each chapter id
     * before the first attempt and reused by the retries.
     */
    static Map<String, String> headers;
    /**
     * Only one task of each kind is kept. playSong cancels an unfinished one before starting a new
     * one; a cancelled AsyncTask gets onCancelled instead of onPostExecute, so an earlier
     * chapter's result is not played.
     */
    AsyncTask<Void, Void, Void> decryptTask;
    AsyncTask<Void, Void, String> getData;
    /**
     * Text read from the local chapter cache; an empty value means no cached text and sends
     * playSong on to the audio branches.
     */
    String chapterData;
    /**
     * Reset to empty at the start of each playSong.
     */
    String audioUrlSaved;
    private ExoPlayer exoPlayer;
    private String bookTitle = "";
    private String bookId = "";
    /**
     * Index into chapters of the current chapter; playNext and playPrev wrap it around both ends
     * of the list.
     */
    private int songPosition = 0;
    private String songTitle = "";
    private String songArtist = "";
    private String imageUrl = "";
    /**
     * Sleep-alarm state: typeAlarm 0 is off, 1 stops once the clock passes endTimeAlarm (epoch
     * milliseconds), 2 stops after chapterCountAlarm more chapter starts. playSong consumes these
     * values each time a chapter starts.
     */
    private int typeAlarm = 0;
    private long endTimeAlarm = -1;
    private int chapterCountAlarm = -1;
    private final IBinder musicBind = new MusicBinder();
    private NotificationManager notificationManager;
    /**
     * Chapter list replaced by setList; playSong, checkNext and checkPre index it with
     * songPosition.
     */
    public List<BookChapters.Chapters> chapters;
    /**
     * Local binder: clients in the same process get the service instance directly and call its
     * public methods.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * Publishes the book title, chapter name and an action on the EventBus so subscribers can
     * refresh their controls.
     */
    private void post(TrackInfo lessTrackInfo) {
        EventBus.getDefault().post(lessTrackInfo);
    }

    /**
     * Tells playNext whether the next chapter may play, wrapping past the last index to 0. A VIP
     * chapter is refused for a non-VIP session unless a non-empty audio URL for that book and
     * chapter was saved in preferences. Example: with 10 chapters and songPosition 9, chapter 0 is
     * the one checked.
     */
    boolean checkNext() {
        int idx = songPosition + 1;
        if (idx >= chapters.size()) {
            idx = 0;
        }
        if (chapters.get(idx).vip && !AppSession.loadVip()) {
            String audioUrl = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + chapters.get(idx).id);
            if (audioUrl == null || audioUrl.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of checkNext for playPrev: the index wraps below 0 to the last chapter, so with 10
     * chapters and songPosition 0 chapter 9 is checked, under the same VIP and saved-URL rule.
     */
    boolean checkPre() {
        int idx = songPosition - 1;
        if (idx < 0) {
            idx = chapters.size() - 1;
        }
        if (chapters.get(idx).vip && !AppSession.loadVip()) {
            String audioUrl = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + chapters.get(idx).id);
            if (audioUrl == null || audioUrl.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Playback rate and pitch as multipliers where 1.0 is normal; both ExoPlayer
     * PlaybackParameters and TtsHelper receive them.
     */
    float speed = 1.0f;
    float pitch = 1.0f;

    /**
     * Queues the paragraphs in chapterContent for speech starting at currentRead. Every paragraph
     * goes out with QUEUE_ADD except the one at currentRead, which uses QUEUE_FLUSH; under
     * TextToSpeech queue semantics that flush drops what was queued before it, so reading begins
     * at currentRead and the rest follow in order. Nothing happens unless a chapter is marked
     * playing, content exists and TTS is ready.
     */
    public void doSpeech() {
        if (!songPlaying) {
            return;
        }
        if (this.chapterContent == null || this.chapterContent.size() == 0) {
            return;
        }
        if (!TTSOK || TtsHelper.getInstance() == null) {
            return;
        }
        for (int a = 0; a < this.chapterContent.size(); a++) {
            if (a == currentRead) {
                TtsHelper.getInstance().speak(this.chapterContent.get(a), TextToSpeech.QUEUE_FLUSH, textToSpeechCallback);
            } else {
                TtsHelper.getInstance().speak(this.chapterContent.get(a), TextToSpeech.QUEUE_ADD, textToSpeechCallback);
            }
        }
    }

    private Bitmap getAlbumImage(String imgUrl) {
        return null;
    }

    /**
     * Pauses the looping background track only while its preference is on; the player object is
     * kept so playBackgroundMusic can resume it.
     */
    public void pauseBackgroundMusic() {
        try {
            if (PrefsManager.getInstance().getBoolean("audio_state_background_music") &&
                    playerBackgroundMusic != null) {
                playerBackgroundMusic.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doSpeech but first moves currentRead to pos. The move happens only when a chapter is
     * playing and content is loaded, and it is kept even if TTS is not ready, so a later doSpeech
     * resumes at pos.
     */
    public void doSpeech(int pos) {
        if (!songPlaying) {
            return;
        }
        if (this.chapterContent == null || this.chapterContent.size() == 0) {
            return;
        }
        currentRead = pos;
        if (!TTSOK || TtsHelper.getInstance() == null) {
            return;
        }
        for (int a = 0; a < this.chapterContent.size(); a++) {
            if (a == currentRead) {
                TtsHelper.getInstance().speak(this.chapterContent.get(a), TextToSpeech.QUEUE_FLUSH, textToSpeechCallback);
            } else {
                TtsHelper.getInstance().speak(this.chapterContent.get(a), TextToSpeech.QUEUE_ADD, textToSpeechCallback);
            }
        }
    }

    public String getBookCover() {
        return imageUrl;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    /**
     * Index of the paragraph being read, where index 0 is the chapter name that playTSS places
     * first.
     */
    public int getCurrentTTSPos() {
        return currentRead;
    }

    /**
     * Duration and position come in milliseconds and are cast to int; exoPlayer must be non-null
     * or these calls throw a NullPointerException.
     */
    public int getDur() {
        return (int) exoPlayer.getDuration();
    }

    /**
     * Returns the offline Vietnamese voices, building the list on the first call and returning
     * that same list on every later call, even if TTS readiness changes afterwards.
     */
    public List<Voice> getListSupportedVoices() {
        if (listSupportTSS == null) {
            listSupportTSS = new ArrayList<>();
            try {
                if (!TTSOK || TtsHelper.getInstance() == null) {
                    return listSupportTSS;
                }
                List<Voice> list = TtsHelper.getInstance().getVoices();
                if (list != null && !list.isEmpty()) {
                    // Sorting by toString gives a stable order, so the 1-based voice positions
                    // stored in preferences point at the same voices on each call.
                    Collections.sort(list, (o1, o2) -> o1.toString().compareTo(o2.toString()));
                    for (Voice voice : list) {
                        // Kept voices have a locale starting with "vi" and need no network; the
                        // LOLLIPOP check guards getLocale and isNetworkConnectionRequired, which
                        // exist from API 21.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && voice.getLocale().toString().startsWith("vi")
                                && !voice.isNetworkConnectionRequired()
                        ) {
                            listSupportTSS.add(voice);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure marks TTS unusable and starts a fresh init; mTttsInitListener sets
                // TTSOK again if that init succeeds.
                TTSOK = false;
                try {
                    TtsHelper.init(this, this.getPackageName(), mTttsInitListener);
                } catch (Exception ex) {
                    TTSOK = false;
                }
                e.printStackTrace();
            }
        }
        return listSupportTSS;
    }

    /**
     * True once the current ExoPlayer reached STATE_READY; playSong resets it to false before
     * loading new audio, and go and seek do nothing in audio mode until it is true.
     */
    public boolean getMediaIsPrepared() {
        return isPrepared;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * All five PendingIntents share request code 0, but each Intent carries a different action and
     * Intent equality includes the action, so they stay distinct and FLAG_UPDATE_CURRENT only
     * refreshes its own entry. Each targets MusicNotificationBroadcastReceiver.
     */
    protected PendingIntent getPendingIntentDelete() {
        PendingIntent pendingSwipeIntent = null;
        Intent cancelIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class);
        cancelIntent.setAction(ACTION_DESTROY_SERVICE);
        pendingSwipeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingSwipeIntent;
    }

    protected PendingIntent getPendingIntentNext() {
        PendingIntent pendingSwipeIntent = null;
        Intent cancelIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class);
        cancelIntent.setAction(ACTION_NEXT);
        pendingSwipeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingSwipeIntent;
    }

    protected PendingIntent getPendingIntentPlay() {
        PendingIntent pendingSwipeIntent = null;
        Intent cancelIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class);
        cancelIntent.setAction(ACTION_PLAY);
        pendingSwipeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingSwipeIntent;
    }

    protected PendingIntent getPendingIntentPrevious() {
        PendingIntent pendingSwipeIntent = null;
        Intent cancelIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class);
        cancelIntent.setAction(ACTION_PRE);
        pendingSwipeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingSwipeIntent;
    }

    protected PendingIntent getPendingIntentStop() {
        PendingIntent pendingSwipeIntent = null;
        Intent cancelIntent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class);
        cancelIntent.setAction(ACTION_STOP);
        pendingSwipeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, cancelIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingSwipeIntent;
    }

    public int getPosn() {
        return (int) exoPlayer.getCurrentPosition();
    }

    public int getSong() {
        return songPosition;
    }

    public String getSongArtist() {
        return songArtist;
    }

    /**
     * Map of voice name to audio location from the last fetched chapter; null for a local file, a
     * failed fetch or a response without streams.
     */
    public JSONObject getStreams() {
        return streams;
    }

    /**
     * Paragraph count including the chapter-name entry at index 0.
     */
    public int getTTSSizeContent() {
        return chapterContent.size();
    }

    public MediaSessionCompat.Token getToken() {
        return token;
    }

    /**
     * Voice key taken from streams for the current chapter, or empty when no stream was used.
     */
    public String getVoiceName() {
        return currentVoiceName;
    }

    /**
     * Resumes the current chapter. In audio mode it returns early, changing no state and sending
     * no event, until the player is prepared; in TTS mode it re-queues speech from currentRead.
     * Then the background track resumes, the pause flags clear, subscribers get PLAY and the
     * notification switches to the pause icon.
     */
    public void go() {
        if (PLAY_VIP_VOICE) {
            if (exoPlayer != null) {
                if (!isPrepared) {
                    return;
                }
                exoPlayer.play();
            }
        } else {
            doSpeech();
        }
        playBackgroundMusic();
        songPlaying = true;
        isPause = false;
        pauseByUser = false;
        post(new TrackInfo(songTitle, songArtist, ACTION_PLAY));
        startNotification();
    }

    /**
     * Rebuilds the sleep alarm from preferences. Positions 0 to 2 are timers of 15, 30 and 60
     * minutes from now and become mode 1; positions 3 to 5 are 3, 5 and 10 chapters and become
     * mode 2. Example: position 1 at time T gives mode 1 ending at T + 1,800,000 ms. A position
     * above 5 gives mode 2 with a count of 0. setAlarm turns the alarm off for non-VIP sessions.
     */
    public void initAlarm() {
        boolean alarm = PrefsManager.getInstance().getBoolean("audio_state_alarm");
        if (!alarm) {
            typeAlarm = 0;
            return;
        }
        int type = PrefsManager.getInstance().getInt("audio_alarm_select_position");
        int index = 0;
        int chapterNum = 0;
        long finishTime = 0L;
        if (type > 2) {
            switch (type) {
                case 3:
                    chapterNum = 3;
                    break;
                case 4:
                    chapterNum = 5;
                    break;
                case 5:
                    chapterNum = 10;
                    break;
            }
            index = 2;
        } else {
            finishTime = System.currentTimeMillis();
            switch (type) {
                case 0:
                    finishTime = finishTime + 15 * 60 * 1000;
                    break;
                case 1:
                    finishTime = finishTime + 30 * 60 * 1000;
                    break;
                case 2:
                    finishTime = finishTime + 60 * 60 * 1000;
                    break;
            }
            index = 1;
        }
        setAlarm(index,finishTime,chapterNum);
    }

    AudioManager audioManager = null;
    /**
     * Requests lasting focus on the music stream with this service as listener; on failure
     * audioManager stays null, which playSong takes as the cue to try again.
     */
    void initAudioFocus() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }catch (Exception e){
            audioManager = null;
            e.printStackTrace();
        }
    }
    /**
     * Creates the media session that receives hardware and headset media buttons through callback.
     * The broadcast PendingIntent, limited to this app's package, is the session's media button
     * receiver. The advertised actions are play, pause, toggle, previous and next. On any failure
     * mediaSession is left null and playSong calls this again.
     */
    void initMediaSession() {
        try{
            PendingIntent mediaButtonReceiverIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage("evnotro.vip.android"),
                    PendingIntent.FLAG_MUTABLE
            );
            mediaSession = new MediaSessionCompat(this, "MEDIA", null, mediaButtonReceiverIntent);
            mediaSession.setCallback(callback);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
                            | PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
            mediaSession.setPlaybackState(playbackStateBuilder.build());
            mediaSession.setActive(true);
        }catch (Exception e){
            mediaSession = null;
        }
    }
    PowerManager.WakeLock wakeLock = null;
    /**
     * The partial wake lock keeps the CPU running with the screen off. It is acquired without a
     * timeout and released only by stopPlayer and onDestroy; playSong acquires a new one when the
     * field is null.
     */
    void initWakelock(){
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicService::lock");
        if (wakeLock!=null){
            wakeLock.acquire();
        }
    }

    public void initMusicPlayer() {
    }

    /**
     * In audio mode the player's own state decides; in TTS mode only the songPlaying flag does.
     */
    public boolean isPng() {
        if (PLAY_VIP_VOICE) {
            return exoPlayer != null && exoPlayer.isPlaying();
        } else {
            return songPlaying;
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (i){
            case AudioManager.AUDIOFOCUS_GAIN: {
                if (pauseByUser){
                    return;
                }
                try{
                    if (isPause) {
                        songPlaying = true;
                        go();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:{
                try {
                    if (isPng()) {
                        pausePlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS:{
                try {
                    if (isPng()) {
                        pausePlayer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    @Override
    public IBinder onBind(Intent arg0) {
        // Every client gets the same binder, and through it this same instance.
        return musicBind;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        songPosition = 0;
        // Speed is stored as a percentage, so a stored 150 becomes 1.5.
        float xSpeed = ReaderPrefs.getInstance().getInt("shared_speed_media_player", 100);
        speed = xSpeed / 100;
        int pitchInt = ReaderPrefs.getInstance().getInt("shared_pitch_media_player", 100);
        // Pitch values below 50 are scaled by 10 and written back, so a stored 12 becomes 120 and
        // then 1.2; values of 50 and up are taken as percentages directly.
        if(pitchInt < 50) {
            pitchInt *=10;
            ReaderPrefs.getInstance().putInt("shared_pitch_media_player", pitchInt);
        }
        pitch = pitchInt / 100f;
        initMusicPlayer();
        try {
            TtsHelper.init(this, this.getPackageName(), mTttsInitListener);
        } catch (Exception e) {
            TTSOK = false;
        }

        LocalBroadcastManager.getInstance(MusicService.this).registerReceiver(broadcastNotificationReceiver, new IntentFilter("TRACKS"));
        initWakelock();
        initAudioFocus();
        initMediaSession();
        initAlarm();
    }

    @Override
    public void onDestroy() {
        try {
            if (PLAY_VIP_VOICE) {
                if (exoPlayer != null) {
                    PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "VIP;" + songPosition + ";" + exoPlayer.getCurrentPosition());
                }
            } else {
                PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "TTS;" + songPosition + ";" + currentRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (broadcastNotificationReceiver != null) {
            LocalBroadcastManager.getInstance(MusicService.this).unregisterReceiver(broadcastNotificationReceiver);
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerBackgroundMusic != null) {
            playerBackgroundMusic.stop();
            playerBackgroundMusic.release();
            playerBackgroundMusic = null;
        }
        if(playSilent != null){
            playSilent.stop();
            playSilent.release();
            playSilent = null;
        }
        try {
            if (TtsHelper.getInstance() != null) {
                TtsHelper.getInstance().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
                audioManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From Android O the notification is also removed with cancelAll; on older versions only
        // stopForeground runs and its failures are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            stopForeground(true);
            notificationManager.cancelAll();
        } else {
            try {
                stopForeground(true);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes media button intents that arrive through startService to the session, which
        // dispatches the key event to callback.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    /**
     * Pauses both modes at once: saves the resume string, pauses the background track and
     * ExoPlayer, stops TTS and marks the state paused. Because isPause is now true, the PLAY event
     * and notification refresh show the play icon. For TTS the saved value is a paragraph index,
     * so a resume restarts that paragraph from its beginning.
     */
    public void pausePlayer() {
        try {
            if (PLAY_VIP_VOICE) {
                if (exoPlayer != null) {
                    PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "VIP;" + songPosition + ";" + exoPlayer.getCurrentPosition());
                }
            } else {
                PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "TTS;" + songPosition + ";" + currentRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseBackgroundMusic();
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        isPause = true;
        songPlaying = false;
        try {
            pauseTTS();
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(new TrackInfo(songTitle, songArtist, ACTION_PLAY));
        startNotification();
    }


    /**
     * Stops speech but leaves currentRead unchanged, so doSpeech(currentRead) restarts at the
     * interrupted paragraph.
     */
    public void pauseTTS() {
        if (TTSOK && TtsHelper.getInstance() != null) {
            TtsHelper.getInstance().stop();
        }
        songPlaying = false;
        isPause = true;
    }
    /**
     * Restarts the existing background track only for VIP sessions with the preference on; it
     * never creates the player, so after stopPlayerBackgroundMusic only startPlayerBackgroundMusic
     * brings music back.
     */
    public void playBackgroundMusic(){
        if(!AppSession.loadVip()){
            return;
        }
        try{
            if(PrefsManager.getInstance().getBoolean("audio_state_background_music")
                    && playerBackgroundMusic != null
            ) {
                playerBackgroundMusic.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Advances to the next chapter, wrapping from the last to 0, and plays it. It does nothing
     * when the list is empty or checkNext refuses a locked VIP chapter. Unlike playPrev it does
     * not reset the alarm, so a chapter-count alarm keeps counting across automatic advances from
     * the player listener and TTS callback.
     */
    public void playNext() {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        if (!checkNext()) {
            return;
        }
        songPlaying = true;
        isPause = false;
        songPosition++;
        if (songPosition >= chapters.size()) songPosition = 0;
        playSong();
    }

    public void playPrev() {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        if (!checkPre()) {
            return;
        }
        songPlaying = true;
        isPause = false;
        songPosition--;
        if (songPosition < 0) songPosition = (chapters.size() - 1);
        // Resetting the alarm here restarts a chapter count or timer from this moment.
        initAlarm();
        playSong();
    }

    /**
     * Starts a chosen chapter and resets the alarm. The index must lie within chapters, because
     * playSong reads chapters.get(songPosition) without checking it.
     */
    public void playSong(int songIndex) {
        songPosition = songIndex;
        songPlaying = true;
        initAlarm();
        playSong();
    }

    /**
     * Turns chapter text into speakable entries and starts TTS. content1, the chapter name,
     * becomes entry 0 and each non-blank line of content becomes one entry, with lines over 4000
     * characters cut into pieces of at most 4000. It switches the service to TTS mode, applies
     * speed and pitch, reads back a saved TTS position for this chapter once, and starts speaking
     * there.
     */
    void playTSS(String content, String content1) {
        String[] splits = content.split("\n");
        chapterContent.clear();
        chapterContent.add(content1);
        for (int j = 0; j < splits.length; j++) {
            if (!splits[j].trim().isEmpty()) {
                String splitted = splits[j].trim();
                // Lines under 4000 trimmed characters are added as they came, untrimmed; a trimmed
                // line of exactly 4000 skips the loop and is added whole.
                if (splitted.length() < 4000) {
                    chapterContent.add(splits[j]);
                } else {
                    // split long paragraphs near a space or period into pieces of at most 4000 chars
                    while (splitted.length() > 4000) {
                        // The cut is made at the first space or period between index 3800 and
                        // 3999, or at 3999 when there is none. The piece ends before that character
                        // and the rest starts with it, so a space at 3850 gives a 3850-char piece.
                        for (int a = 3800; a < splitted.length() && a < 4000; a++) {
                            String checkChar = String.valueOf(splitted.charAt(a));
                            if (checkChar.equals(" ") || checkChar.equals(".") || a == 3999) {
                                String p1 = String.copyValueOf(splitted.toCharArray(), 0, a);
                                splitted = String.copyValueOf(splitted.toCharArray(), a, splitted.length() - a);
                                chapterContent.add(p1);
                                break;
                            }
                        }
                    }
                    // The remainder, 4000 characters or fewer, becomes the final piece of the
                    // line.
                    chapterContent.add(splitted);
                }
            }
        }
        songPlaying = true;
        isPause = false;

        // The service stays in TTS mode until an audio branch sets the flag back.
        PLAY_VIP_VOICE = false;
        if (TTSOK && TtsHelper.getInstance() != null) {
            TtsHelper.getInstance().setSpeed(speed);
            TtsHelper.getInstance().setPitch(pitch);
            List<Voice> list = getListSupportedVoices();
            if (list.size() > 0) {
                int voiceIndex = currentSelectVoice - 1;
            }
        }
        int currentPos = 0;
        try{
            // The saved position is removed as soon as it is read, so it applies once. Example:
            // "TTS;7;12" with songPosition 7 resumes at paragraph 12; a VIP string or a different
            // chapter starts at entry 0, the chapter name.
            String save = PrefsManager.getInstance().getStringWithDefault(KEY_LAST_POSITION_AUDIO_PLAY + bookId,"");
            PrefsManager.getInstance().remove(KEY_LAST_POSITION_AUDIO_PLAY + bookId);
            if(!save.isEmpty() && save.startsWith("TTS")){
                String[] str = save.split(";");
                if (Integer.valueOf(str[1]) == songPosition) {
                    currentPos = Integer.valueOf(str[2]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        this.doSpeech(currentPos);
        startNotification();
    }

    /**
     * In audio mode posn is an absolute position in milliseconds and is ignored until the player
     * is prepared. In TTS mode only its sign matters: a positive posn jumps 5 paragraphs ahead and
     * anything else 5 back, clamped to the content. Example: at paragraph 3 of 20, a back seek
     * goes to 0 and a forward seek to 8.
     */
    public void seek(int posn) {
        if (PLAY_VIP_VOICE) {
            if (exoPlayer != null) {
                if (!isPrepared) {
                    return;
                }
                exoPlayer.seekTo(posn);
            }
        } else {
            int seek = currentRead;
            if (posn > 0) {
                seek += 5;
                if (seek > chapterContent.size() - 1) {
                    seek = chapterContent.size() - 1;
                }
            } else {
                seek -= 5;
                if (seek < 0) {
                    seek = 0;
                }
            }
            doSpeech(seek);
        }
    }

    /**
     * type 0 is off, 1 a timer with value as its end time in epoch milliseconds, 2 a chapter
     * count; non-VIP sessions always get 0, and the other fields are then left as they were.
     */
    public void setAlarm(int type,long value,int chapterCount) {
        if(!AppSession.loadVip()){
            typeAlarm = 0;
            return;
        }
        typeAlarm = type;
        endTimeAlarm = value;
        chapterCountAlarm = chapterCount;
    }

    /**
     * Volume arrives as 0 to 100 and is applied as 0.0 to 1.0 on both channels, so 30 becomes 0.3.
     */
    public void setBackgroundMusicVolumn(int volumn){
        if(!AppSession.loadVip()){
            return;
        }
        float volumnFinal = ((float) volumn) / 100;
        try{
            if(playerBackgroundMusic != null) {
                playerBackgroundMusic.setVolume(volumnFinal, volumnFinal);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Large icon for the notification; while it is null, startNotification loads the app icon
     * instead.
     */
    public void setBitmap(Bitmap bitmap) {
        this.largeIcon = bitmap;
    }

    public void setBookCover(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * shift which chapter songPosition points to.
     */
    public void setList(List<BookChapters.Chapters> theSongs) {
        this.chapters = new ArrayList<>();
        this.chapters.addAll(theSongs);
    }

    /**
     * Book record whose chapter count and reading time are updated each time a chapter starts and
     * when an alarm stops playback.
     */
    public void setRecommendBooks(Recommend.RecommendBooks books) {
        this.recommendBooks = books;
    }

    /**
     * Applies a 1-based voice position to the TTS engine and replays the current chapter. 0 leaves
     * the voice unchanged; a position past the end is clamped to the last voice, so 5 with 3
     * voices uses index 2. Whether playSong picks TTS at all depends on the stored preference,
     * read there, and on isVIPFirst set here. Failures are ignored and playSong always runs.
     */
    public void setSelectVoice(int voiceName, boolean isVIPFirst) {
        try{
            songPlaying = true;
            isPause = false;
            this.isVIPFirst = isVIPFirst;
            List<Voice> list = getListSupportedVoices();
            if (list.size() > 0 && voiceName - 1 >= 0) {
                try {
                    int pos = voiceName - 1;
                    if (pos >= list.size()) {
                        pos = list.size() - 1 >= 0 ? list.size() - 1 : 0;
                    }
                    if (TTSOK && TtsHelper.getInstance() != null) {
                        TtsHelper.getInstance().setVoice(list.get(pos));
                    }
                } catch (Exception e) {
                }
            }
        }catch (Exception e){
        }
        playSong();
    }

    /**
     * Sets the index without playing; the next playSong starts there.
     */
    public void setSong(int songIndex) {
        songPosition = songIndex;
    }

    /**
     * Updates the TTS rate and, in TTS mode, re-queues speech from currentRead so the new rate
     * applies at once. In audio mode it sets PlaybackParameters with the current pitch; an
     * exception there, including one from a null exoPlayer, is caught.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (TTSOK && TtsHelper.getInstance() != null) {
            TtsHelper.getInstance().setSpeed(speed);
        }
        if (!PLAY_VIP_VOICE) {
            this.doSpeech();
        }
        try {
            if (PLAY_VIP_VOICE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setSpeed for pitch, with the same TTS re-queue and ExoPlayer PlaybackParameters
     * update.
     */
    public void setPitch(float pitch) {
        this.pitch = pitch;
        if (TTSOK && TtsHelper.getInstance() != null) {
            TtsHelper.getInstance().setPitch(pitch);
        }
        if (!PLAY_VIP_VOICE) {
            this.doSpeech();
        }
        try {
            if (PLAY_VIP_VOICE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets whether recorded audio is preferred over a selected TTS voice and replays the current
     * chapter.
     */
    public void setEvnoTroFirst(boolean isVIP) {
        songPlaying = true;
        isPause = false;
        this.isVIPFirst = isVIP;
        playSong();
    }

    /**
     * Builds and posts the media-style playback notification. The second action shows the pause
     * icon while playing and the play icon otherwise; the compact view shows previous, play/pause
     * and next (action indices 0 to 2), leaving Close for the expanded view. Swiping the
     * notification away fires the destroy intent.
     */
    public void startNotification() {
        Notification notification = null;
        try {
            if (largeIcon == null) {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            }
            int icon = R.drawable.reader_audio_play;
            if (!isPause && songPlaying) {
                icon = R.drawable.reader_audio_pause;
            }
            // The channel is created on each call; Android keeps an existing channel with the same
            // id rather than making a second one.
            String channelId = "evnotro.vip.android.audio.new";
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        "Audio Services",
                        NotificationManager.IMPORTANCE_LOW
                );
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(channel);
            }
            notification = new NotificationCompat.Builder(this, channelId)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.reader_bottom_headphones)
                    .setContentTitle(songTitle)
                    .setLargeIcon(largeIcon)
                    .addAction(R.drawable.reader_audio_skip_previous, "Previous", getPendingIntentPrevious())
                    .addAction(icon, "Play", getPendingIntentPlay())
                    .addAction(R.drawable.reader_audio_skip_next, "Next", getPendingIntentNext())
                    .addAction(R.drawable.ic_clear, "Close", getPendingIntentStop())
                    .setDeleteIntent(getPendingIntentDelete())
                    .setTicker(songTitle)
                    .setStyle(new MediaStyle().setShowActionsInCompactView(0, 1, 2))
                    .setContentText(songArtist)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // With foreground enabled the service is promoted using notification id 2; otherwise,
            // or when promotion throws, the same id is posted as a plain notification, so each
            // refresh replaces the previous one.
            if (ReaderApplication.foregroundEnabled) {
                startForeground(2, notification);
            } else {
                notificationManager.notify(2, notification);
            }
        } catch (Exception e) {
            try {
                notificationManager.notify(2, notification);
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Silent looping player created in playSong; while it runs it holds a partial wake lock and
     * keeps the music stream active. stopPlayer and onDestroy release it.
     */
    MediaPlayer playSilent;
    /**
     * Creates and starts the looping background track at the preference position in
     * AppSession.soundIds, releasing any earlier player first. It runs only for VIP sessions with
     * the preference on. The stored volume defaults to 50, applied as 0.5.
     */
    public void startPlayerBackgroundMusic(){
        if(!AppSession.loadVip()){
            return;
        }
        try {
            if(PrefsManager.getInstance().getBoolean("audio_state_background_music") == false) {
                return;
            }
            int music = PrefsManager.getInstance().getInt("audio_background_music_select_position");
            if (playerBackgroundMusic != null) {
                playerBackgroundMusic.release();
            }
            playerBackgroundMusic = MediaPlayer.create(this, AppSession.soundIds[music]);
            playerBackgroundMusic.setLooping(true);
            playerBackgroundMusic.start();
            int volumn = PrefsManager.getInstance().getIntWithDefault("audio_state_background_music_volumn", 50);
            float volumnFinal = ((float) volumn) / 100;
            playerBackgroundMusic.setVolume(volumnFinal, volumnFinal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called when TTS starts entry 0, to bring up the notification for the new chapter.
     */
    void startTTS() {
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startNotification();
    }

    /**
     * Ends playback without destroying the service: saves the resume string, stops ExoPlayer
     * (release waits for the next playSong or onDestroy), clears the book identity, sends STOP,
     * and releases background music, media session, audio focus, wake lock and the silent player.
     * playSong acquires the released resources again.
     */
    public void stopPlayer() {
        try {
            if (PLAY_VIP_VOICE) {
                if (exoPlayer != null) {
                    PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "VIP;" + songPosition + ";" + exoPlayer.getCurrentPosition());
                }
            } else {
                PrefsManager.getInstance().putString(KEY_LAST_POSITION_AUDIO_PLAY + bookId, "TTS;" + songPosition + ";" + currentRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        // The book identity is copied to the temp fields so a later playSong can restore it after
        // bookId is cleared. The first stop, or a stop for a different non-empty book, overwrites
        // them; a second stop with bookId already empty leaves them alone.
        if(tempBookId.isEmpty() || (!bookId.isEmpty() && !tempBookId.equals(bookId))){
            tempBookId = bookId;
            tempImgUrl = imageUrl;
            tempBookTitle = bookTitle;
        }
        bookId = "";
        bookTitle = "";
        imageUrl = "";
        songPlaying = false;
        isPause = false;
        post(new TrackInfo(songTitle, songArtist, ACTION_STOP));
        stopPlayerBackgroundMusic();
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(audioManager != null) {
                audioManager.abandonAudioFocus(this);
                audioManager = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(playSilent != null){
            playSilent.stop();
            playSilent.release();
            playSilent = null;
        }
    }
    /**
     * Releases and forgets the background player; after this only startPlayerBackgroundMusic can
     * bring music back.
     */
    public void stopPlayerBackgroundMusic(){
        try{
            if(playerBackgroundMusic != null){
                playerBackgroundMusic.stop();
                playerBackgroundMusic.release();
                playerBackgroundMusic = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void stopTTS() {
        if (TTSOK && TtsHelper.getInstance() != null) {
            TtsHelper.getInstance().stop();
        }
    }

    /**
     * Starts the chapter at songPosition. The order matters: the old player is released first,
     * then the sleep alarm may stop everything and return, then resources released by stopPlayer
     * are restored, progress is saved and a source is chosen. Cached text may go straight to TTS;
     * otherwise a downloaded file or a network fetch feeds ExoPlayer or TTS asynchronously.
     */
    @SuppressLint("StaticFieldLeak")
    public void playSong() {
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.stop();
            }
            exoPlayer.removeListener(listener);
            exoPlayer.release();
            exoPlayer = null;
        }
        currentVoiceName = "";
        pauseByUser = false;
        // The alarm is checked only when a chapter starts, so a timer that runs out mid-chapter
        // stops playback at the next chapter start. The default branch covers mode 1: once the
        // clock passes endTimeAlarm, playback and the notification stop and progress is saved at
        // this chapter.
        switch (typeAlarm){
            case 0:
                break;
            default:
                if(System.currentTimeMillis() > endTimeAlarm){
                    typeAlarm = 0;
                    this.stopPlayer();
                    this.pauseTTS();
                    isPause = false;
                    songPlaying = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.getNotificationManager() != null) {
                        stopForeground(true);
                        this.getNotificationManager().cancelAll();
                    } else {
                        try {
                            stopForeground(true);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        if (recommendBooks != null && recommendBooks._id != null && !recommendBooks._id.isEmpty()) {

                            DownloadManager.getInstance().removeReadingBook(recommendBooks._id);
                            ChapterIndexHelper.getInstance().saveReadProgress(recommendBooks._id, songPosition, 0, 0);
                            recommendBooks.chaptersCount = chapters.size();
                            recommendBooks.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
                            DownloadManager.getInstance().saveReadingBook(recommendBooks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            // Mode 2 counts chapter starts down. With a count of 3 the first three starts leave 2,
            // 1 and 0 and play; the fourth makes it -1 and stops. initAlarm in playPrev,
            // playSong(int) and the next actions restarts the count.
            case 2:
                --chapterCountAlarm;
                if(chapterCountAlarm < 0 ){
                    typeAlarm = 0;
                    this.stopPlayer();
                    this.pauseTTS();
                    isPause = false;
                    songPlaying = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.getNotificationManager() != null) {
                        stopForeground(true);
                        this.getNotificationManager().cancelAll();
                    } else {
                        try {
                            stopForeground(true);
                        } catch (Exception e) {
                        }
                    }
                    try {
                        if (recommendBooks != null && recommendBooks._id != null && !recommendBooks._id.isEmpty()) {
                            DownloadManager.getInstance().removeReadingBook(recommendBooks._id);
                            ChapterIndexHelper.getInstance().saveReadProgress(recommendBooks._id, songPosition, 0, 0);
                            recommendBooks.chaptersCount = chapters.size();
                            recommendBooks.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
                            DownloadManager.getInstance().saveReadingBook(recommendBooks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
        }
        // 0 means no TTS voice is selected; other values are 1-based positions in the supported
        // voice list.
        currentSelectVoice = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
        try {
            // Once created, the silent player keeps running across chapters; only stopPlayer or
            // onDestroy removes it.
            if(playSilent == null){
                playSilent = MediaPlayer.create(this, R.raw.ten_seconds);
                playSilent.setWakeMode(ReaderApplication.getAppContext(), PowerManager.PARTIAL_WAKE_LOCK);
                playSilent.setLooping(true);
                playSilent.setAudioStreamType(AudioManager.STREAM_MUSIC);
                playSilent.setVolume(0,0);
                playSilent.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // stopPlayer releases the session, focus and wake lock, so each is recreated here when
        // missing.
        try {
            if (mediaSession != null) {
                if(!mediaSession.isActive()) {
                    mediaSession.setActive(true);
                }
            } else {
                initMediaSession();
            }
        } catch (Exception e) {
            Log.e("mediaSession_error","failed to try active again");
        }
        try{
            if(audioManager == null){
                initAudioFocus();
            }
        }catch (Exception e){
            Log.e("audioManager_error","failed to try init again");
        }
        try{
            if (wakeLock == null) {
                initWakelock();
            }
        }catch (Exception e){
            Log.e("wakeLock_error","failed to try init again");
        }
        try {
            // The reading-book entry is removed and saved again with the current chapter count and
            // time, and progress for bookId is set to this chapter.
            if (recommendBooks != null && recommendBooks._id != null && !recommendBooks._id.isEmpty()) {
                DownloadManager.getInstance().removeReadingBook(recommendBooks._id);
                ChapterIndexHelper.getInstance().saveReadProgress(bookId, songPosition, 0, 0);
                recommendBooks.chaptersCount = chapters.size();
                recommendBooks.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
                DownloadManager.getInstance().saveReadingBook(recommendBooks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (TtsHelper.getInstance() == null) {
                TtsHelper.init(this, this.getPackageName(), mTttsInitListener);
            }
        } catch (Exception e) {
            TTSOK = false;
        }

        // Stops speech from the previous chapter before the new source is chosen.
        stopTTS();
        Log.d(TAG, "playSong: after reset called: ");
        // An empty list ends here with the error toast, after the resources above were already
        // restored.
        if (chapters == null || chapters.size() == 0) {
            try {
                Toast.makeText(this, "Có lỗi xảy ra, vui lòng thử lại.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        final BookChapters.Chapters chapter = chapters.get(songPosition);
        // An empty bookId means stopPlayer ran; the identity it stored is restored.
        if(bookId.isEmpty()){
            bookId = tempBookId;
            imageUrl = tempImgUrl;
            bookTitle = tempBookTitle;
        }
        songTitle = bookTitle;
        songArtist = chapter.name;
        post(new TrackInfo(songTitle, songArtist, ACTION_PLAY));
        // mediaFile is non-null only when a valid downloaded audio file exists for this book and
        // chapter.
        File mediaFile = FileUtils.getAudioFileIfValid(bookId, chapter.id);
        audioUrlSaved = "";
        try {
            if (BookListManager.getInstance().getCachedChapter(bookId, chapter.id) != null) {
                chapterData = FileUtils.readChapterText(bookId, chapter.id);
            } else {
                chapterData = "";
            }
        } catch (Exception e) {
            chapterData = "";
        }
        if (chapterData != null && !chapterData.isEmpty()) {
            // A selected voice with audio not preferred reads cached text through TTS; otherwise
            // cached text is used only when offline with no downloaded audio. In both cases TTS
            // must be ready.
            if (currentSelectVoice != 0 && (!isVIPFirst && TTSOK)) {
                playTSS(chapterData, chapter.name);
                return;
            } else {
                if (!ApiHelper.isNetworkAvailable(ReaderApplication.getAppContext()) && mediaFile == null && TTSOK) {
                    playTSS(chapterData, chapter.name);
                    return;
                }
            }
        }

        // Cleared so go and seek wait for the new player's STATE_READY.
        isPrepared = false;

        // a downloaded audio file is decrypted and played locally, otherwise the chapter is fetched from the server
        if (mediaFile != null) {
            String finalBookPath = mediaFile.getPath();
            // An unfinished decrypt for an earlier chapter is cancelled so its result is not
            // delivered.
            if (decryptTask != null && decryptTask.getStatus() != AsyncTask.Status.FINISHED) {
                decryptTask.cancel(true);
            }
            decryptTask = new AsyncTask<Void, Void, Void>() {
                // doInBackground does no work; decryption and player setup both happen in
                // onPostExecute, on the main thread.
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        // The IV comes from AudioCipherKeys for this book and chapter; decryptFile
                        // returns a string used directly as the media URI, and an empty result
                        // stops playback with the error toast.
                        int chapterId = chapters.get(songPosition).id;
                        SecretKeySpec secretKeySpec1 = AudioCipherKeys.getSecretKey();
                        IvParameterSpec iv = AudioCipherKeys.getIvSpec(bookId, chapterId);
                        String audioData = AudioCipherKeys.decryptFile(finalBookPath, secretKeySpec1, iv);
                        if (audioData == null || audioData.isEmpty()) {
                            Toast.makeText(MusicService.this, "Có lỗi xảy ra, vui lòng thử lại.", Toast.LENGTH_SHORT).show();
                            stopPlayer();
                            return;
                        }
                        if (exoPlayer != null) {
                            if (exoPlayer.isPlaying()) {
                                exoPlayer.stop();
                            }
                            exoPlayer.removeListener(listener);
                            exoPlayer.release();
                        }
                        // The listener is attached after prepare; its STATE_READY handling starts
                        // playback and applies any saved position.
                        exoPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
                        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                        exoPlayer.setMediaItem(MediaItem.fromUri(audioData));
                        exoPlayer.prepare();
                        exoPlayer.addListener(listener);
                        streams = null;
                        currentVoiceName = "";
                        // A started chapter saves progress and bumps the ad counter and the stored
                        // chapter counter, as the network path also does.
                        ChapterIndexHelper.getInstance().saveReadProgress(bookId, songPosition, 0, 0);
                        AppSession.updateFullAdsCount(1);
                        PrefsManager.getInstance().putInt("we_need_help_chapter_count",
                                PrefsManager.getInstance().getInt("we_need_help_chapter_count") + 1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
                            exoPlayer.setPlaybackParameters(playbackParameters);
                        }
                        PLAY_VIP_VOICE = true;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MusicService.this, "Có lỗi xảy ra, vui lòng thử lại.", Toast.LENGTH_SHORT).show();
                        stopPlayer();
                    }
                }
            };
            decryptTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            if (getData != null && getData.getStatus() != AsyncTask.Status.FINISHED) {
                getData.cancel(true);
            }
            // Fetches chapter data in the background and returns either an audio location or
            // decrypted chapter text; playVip records which one, and errorMessage carries a server
            // or network message to onPostExecute. A null result means nothing playable.
            getData = new AsyncTask<Void, Void, String>() {
                String errorMessage = "";
                boolean playVip = false;

                @Override
                protected String doInBackground(Void... params) {
                    String audioData = "";
                    String bookContent = "";
                    int chapterId = chapters.get(songPosition).id;
                    // For chapter 42 the request is the base URL followed by
                    // /novelbox/chapter/42?platform=android.
                    String queryURI = Constant.getBaseUrl() + "/novelbox/chapter/" + chapterId + "?platform=android";
                    // cause is local to this task. It is cleared before each attempt,
                    // and its first entry after the last attempt becomes the error toast.
                    List<String> cause = new ArrayList<>();
                    String result;
                    try {
                        headers = ApiHelper.buildSignedParams(String.valueOf(chapterId), "chapter");
                        // The custom DNS setting picks the OkHttp sender; both senders take the
                        // same URL, signed parameters and cause list.
                        if(Constant.getCustomDns().equals(Constant.on)){
                            result = ApiHelper.sendRequestViaOkHttp(queryURI, headers, cause,null,null);
                        }else {
                            result = ApiHelper.sendRequestViaHttpUrl(queryURI, headers, cause,null,null);
                        }
                        // Up to three retries follow the first attempt, each after a 3-second
                        // sleep, stopping early on a non-empty result: at most four requests and
                        // about nine seconds of waiting.
                        int timer = 0;
                        while (result == null || result.isEmpty()) {
                            Thread.sleep(3000);
                            cause.clear();
                            if(Constant.getCustomDns().equals(Constant.on)){
                                result = ApiHelper.sendRequestViaOkHttp(queryURI, headers, cause,null,null);
                            }else {
                                result = ApiHelper.sendRequestViaHttpUrl(queryURI, headers, cause,null,null);
                            }
                            timer++;
                            if (timer >= 3) {
                                break;
                            }
                        }
                        // Cleared here so a failed fetch does not keep the previous chapter's
                        // streams or voice name.
                        streams = null;
                        currentVoiceName = "";
                        if (result == null || result.isEmpty()) {
                            if (cause.size() > 0) {
                                errorMessage = cause.get(0);
                            }
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // A response with success false ends the task, and its message becomes the
                        // toast.
                        if (!object.getBoolean("success")) {
                            errorMessage = object.getString("message");
                            return null;
                        }
                        // The expected shape is data.chapter with optional audio, content, streams
                        // and iv fields.
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        JSONObject response = data.getJSONObject("chapter");
                        if (response.has("audio")) {
                            audioData = response.getString("audio");
                        }
                        if (response.has("content")) {
                            bookContent = response.getString("content");
                        }
                        // streams maps voice names to audio. The key from
                        // AppSession.getDefaultVoice is used when present, otherwise the first key
                        // the iterator yields, and either one replaces the plain audio field.
                        streams = response.has("streams") ? response.getJSONObject("streams") : null;
                        if (streams != null) {
                            if (streams.has(AppSession.getDefaultVoice())) {
                                audioData = streams.getString(AppSession.getDefaultVoice());
                                currentVoiceName = AppSession.getDefaultVoice();
                            } else {
                                Iterator<String> iterator = streams.keys();
                                if (iterator.hasNext()) {
                                    currentVoiceName = iterator.next();
                                    audioData = streams.getString(currentVoiceName);
                                }
                            }
                        }

                        // Encryption is assumed only when iv is present and non-empty; its value
                        // is not read, since the IV comes from AudioCipherKeys for this book and
                        // chapter.
                        boolean iv = response.has("iv") && !response.getString("iv").isEmpty();
                        try {
                            // The chapter JSON is cached; a failure to save it does not stop
                            // playback.
                            BookListManager.getInstance().saveJson(bookId, chapterId, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SecretKeySpec secretKeySpec = AudioCipherKeys.getSecretKey();
                        IvParameterSpec ivParameterSpec = AudioCipherKeys.getIvSpec(bookId, chapterId);
                        // Without TTS only audio can play, so missing audio yields no result.
                        if (!TTSOK) {
                            if(audioData == null || audioData.isEmpty()){
                                return null;
                            }
                            if (iv){
                                // Audio that is already a path under /audio/ or an http URL is
                                // used as is; anything else is Base64 of AES-CBC ciphertext whose
                                // UTF-8 plaintext is the audio location.
                                if(!audioData.startsWith("/audio/") && !audioData.startsWith("http")){
                                    Cipher cipherTTS = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                    cipherTTS.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                                    byte[] bytesAudio = Base64.decode(audioData, Base64.DEFAULT);
                                    byte[] decryptedAudio = cipherTTS.doFinal(bytesAudio);
                                    audioData = new String(decryptedAudio, "UTF-8");
                                }
                            }
                            playVip = true;
                        } else {
                            // a selected TTS voice reads the text unless the recorded audio was asked for first
                            boolean check = (currentSelectVoice != 0 && !isVIPFirst) || audioData == null || audioData.isEmpty();
                            // check is true when a voice is selected and audio is not preferred,
                            // or when there is no audio. Example: voice 2 selected with isVIPFirst
                            // false reads the text even though audio exists.
                            if (!check) {
                                if (iv) {
                                    if(!audioData.startsWith("/audio/") && !audioData.startsWith("http")) {
                                        Cipher cipherAudio = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                        cipherAudio.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                                        byte[] bytesAudio = Base64.decode(audioData, Base64.DEFAULT);
                                        byte[] decryptedAudio = cipherAudio.doFinal(bytesAudio);
                                        audioData = new String(decryptedAudio, "UTF-8");
                                    }
                                }
                                playVip = true;
                            } else {
                                // Text is decrypted whenever iv is set, with no path check, and
                                // then returned for TTS.
                                if (bookContent == null || bookContent.isEmpty()) {
                                    return null;
                                }

                                if (iv) {
                                    Cipher cipherContent = Cipher.getInstance("AES/CBC/PKCS5Padding");
                                    cipherContent.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                                    byte[] bytesContent = Base64.decode(bookContent, Base64.DEFAULT);
                                    byte[] decryptedContent = cipherContent.doFinal(bytesContent);
                                    bookContent = new String(decryptedContent, "UTF-8");
                                }
                                playVip = false;
                                return bookContent;
                            }

                        }
                        return audioData;

                    } catch (Exception e) {

                    }
                    return null;

                }

                // Runs on the main thread. Audio results rebuild exoPlayer and text results go to
                // playTSS; either way the ad counter, stored chapter counter and reading progress
                // advance. A null result shows one of three toasts and stops playback and the
                // foreground notification.
                @SuppressLint("UnsafeOptInUsageError")
                @Override
                protected void onPostExecute(String audioOrText) {
                    super.onPostExecute(audioOrText);
                    try {
                        if (audioOrText != null) {

                            // playVip was set in doInBackground and decides whether the
                            // result is an audio location or text for playTSS.
                            if (playVip) {
                                // A fixed host prefix is replaced with the current base URL, and a
                                // relative path gets the base URL prepended, so "/audio/7.mp3"
                                // becomes the base URL plus "/audio/7.mp3".
                                audioOrText = audioOrText.replace("https://novel-reader.example", Constant.getBaseUrl());
                                if(!audioOrText.startsWith("http")){
                                    audioOrText = Constant.getBaseUrl() + audioOrText;
                                }
                                // A local map, separate from the static headers field; it is sent
                                // as default request properties only on the custom-DNS path.
                                Map<String, String> headers = ApiHelper.buildHeaders();
                                PLAY_VIP_VOICE = true;
                                if(exoPlayer != null){
                                    if(exoPlayer.isPlaying()) {
                                        exoPlayer.stop();
                                    }
                                    exoPlayer.removeListener(listener);
                                    exoPlayer.release();
                                }
                                // With custom DNS on, media hosts are resolved through
                                // DNS-over-HTTPS at Constant.getCustomDnsUrl, using an OkHttp data
                                // source that ExoPlayer uses for this item.
                                if(Constant.getCustomDns().equals(Constant.on)){
                                    // plain client used to send the DNS-over-HTTPS queries
                                    OkHttpClient dohClient = new OkHttpClient.Builder().build();

                                    DnsOverHttps client = new DnsOverHttps.Builder()
                                            .client(dohClient)
                                            .url(HttpUrl.parse(Constant.getCustomDnsUrl()))
                                            .build();
                                    OkHttpClient customDns = new OkHttpClient.Builder()
                                            .connectTimeout(10, TimeUnit.SECONDS)
                                            .connectTimeout(60*1000, TimeUnit.MILLISECONDS)
                                            .readTimeout(60*1000, TimeUnit.MILLISECONDS)
                                            .retryOnConnectionFailure(true)
                                            .dns(client)
                                            .followRedirects(true)
                                            .followRedirects(true)
                                            .build();

                                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getApplicationContext());
                                    OkHttpDataSource.Factory okHttpFactory = new OkHttpDataSource.Factory(customDns);
                                    if(headers != null) {
                                        okHttpFactory.setDefaultRequestProperties(headers);
                                    }
                                    // DefaultDataSource serves file and other local schemes itself
                                    // and hands network URIs to the OkHttp factory.
                                    DefaultDataSource.Factory okHttpDataSourceFactory = new DefaultDataSource.Factory(getApplicationContext(), okHttpFactory);
                                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(getApplicationContext())
                                            .setDataSourceFactory(okHttpDataSourceFactory);

                                    // Built with HomeActivity.instance as its context, which must
                                    // be set when this runs.
                                    exoPlayer = new ExoPlayer.Builder(HomeActivity.instance)
                                            .setMediaSourceFactory(mediaSourceFactory)
                                            .build();
                                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                                    exoPlayer.setMediaItem(MediaItem.fromUri(audioOrText));
                                    exoPlayer.addListener(listener);
                                    exoPlayer.prepare();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
                                        exoPlayer.setPlaybackParameters(playbackParameters);
                                    }
                                }else {
                                    exoPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
                                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                                    exoPlayer.setMediaItem(MediaItem.fromUri(audioOrText));
                                    exoPlayer.addListener(listener);
                                    exoPlayer.prepare();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        PlaybackParameters playbackParameters = new PlaybackParameters(speed, pitch);
                                        exoPlayer.setPlaybackParameters(playbackParameters);
                                    }
                                }
                            } else {
                                // Text results start TTS with the chapter name as entry 0.
                                playTSS(audioOrText, chapter.name);
                            }
                            AppSession.updateFullAdsCount(1);
                            PrefsManager.getInstance().putInt("we_need_help_chapter_count",
                                    PrefsManager.getInstance().getInt("we_need_help_chapter_count") + 1);
                            ChapterIndexHelper.getInstance().saveReadProgress(bookId, songPosition, 0, 0);
                            return;
                        } else {
                            // The toast asks to check the network when offline, shows the server
                            // message when there is one, and otherwise says the chapter has no
                            // audio.
                            if (!ApiHelper.isNetworkConnected(getApplicationContext())) {
                                Toast.makeText(MusicService.this, "Vui lòng kiểm tra kết nối mạng", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!errorMessage.isEmpty()) {
                                    Toast.makeText(MusicService.this, errorMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MusicService.this, "Chương này không có audio", Toast.LENGTH_SHORT).show();
                                }
                            }
                            stopPlayer();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && MusicService.this.getNotificationManager() != null) {
                                stopForeground(true);
                                MusicService.this.getNotificationManager().cancelAll();
                            } else {
                                try {
                                    stopForeground(true);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MUSIC SERVICE", "Error setting data source", e);
                    }
                }
            };
            getData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    Bitmap largeIcon;
    /**
     * On STATE_READY it marks the player prepared, starts it, applies a saved VIP position for
     * this chapter once, and refreshes the notification. On STATE_ENDED with a position above 0 it
     * advances to the next chapter and credits experience; an end reported at position 0 does not
     * advance.
     */
    Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            Player.Listener.super.onPlaybackStateChanged(state);
            if (state == Player.STATE_READY) {
                isPrepared = true;
                exoPlayer.play();
                try {
                    String save = PrefsManager.getInstance().getStringWithDefault(KEY_LAST_POSITION_AUDIO_PLAY + bookId,"");
                    PrefsManager.getInstance().remove(KEY_LAST_POSITION_AUDIO_PLAY + bookId);
                    if(!save.isEmpty() && save.startsWith("VIP")){
                        String[] str = save.split(";");
                        if(Integer.valueOf(str[1]) == songPosition) {
                            // Resumes 5 seconds before the saved point, never below 0: a saved
                            // 62000 ms resumes at 57000, a saved 3000 at 0.
                            int offset = Integer.valueOf(str[2]) - 5 * 1000;
                            if(offset < 0)
                                offset = 0;
                            exoPlayer.seekTo(offset);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent notificationIntent = new Intent(getApplicationContext(), HomeActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                songPlaying = true;
                startNotification();
            } else if (state == Player.STATE_ENDED) {
                if (exoPlayer.getCurrentPosition() > 0) {
                    playNext();
                    AppSession.updateExperience();
                }
            }
        }
    };
    boolean isPrepared = false;

    /**
     * On success TTS counts as usable only if an offline Vietnamese voice exists. The stored
     * 1-based position selects that voice, falling back to the first one when out of range, and a
     * stored 0 also maps to the first. Speech is tagged as media speech and sent on the music
     * stream, so it shares the media volume.
     */
    private TextToSpeech.OnInitListener mTttsInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            switch (status) {
                case TextToSpeech.SUCCESS:
                    try{
                        TTSOK = true;
                        List<Voice> list = getListSupportedVoices();
                        int size = list.size();
                        int pos = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
                        if(size > 0){
                            int check = pos - 1;
                            if(check >= size || check < 0){
                                check = 0;
                            }
                            TtsHelper.getInstance().setVoice(list.get(check));
                        } else {
                            TTSOK = false;
                        }
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                AudioAttributes aa = new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                        .build();
                                TtsHelper.getInstance().setAudioAttributes(aa);
                            }
                            TtsHelper.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        TTSOK = false;
                    }
                    break;
                case TextToSpeech.ERROR:
                    TTSOK = false;
                    break;
            }
        }
    };

    /**
     * Looping background track player, created by startPlayerBackgroundMusic and null after
     * stopPlayerBackgroundMusic or onDestroy.
     */
    private MediaPlayer playerBackgroundMusic;

    String currentVoiceName = "";

    /**
     * Handles "TRACKS" local broadcasts whose "actionname" extra names one of the ACTION
     * constants; the intent must carry extras with a non-null actionname. The play action toggles,
     * and a pause made here sets pauseByUser so regaining audio focus does not resume it.
     */
    private BroadcastReceiver broadcastNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getExtras().getString("actionname");
            if (actionName.equals(ACTION_PRE)) {
                Log.d(TAG, "pre song, notification");
                playPrev();
                songPlaying = true;
                startNotification();
            } else if (actionName.equals(ACTION_PLAY)) {
                if (isPng()) {
                    Log.d(TAG, "pause song, notification");
                    pausePlayer();
                    pauseTTS();
                    isPause = true;
                    songPlaying = false;
                    pauseByUser = true;
                    startNotification();
                } else {
                    songPlaying = true;
                    if (PLAY_VIP_VOICE) {
                        go();
                    } else {
                        doSpeech(currentRead);
                    }
                    startNotification();
                    Log.d(TAG, "play song, notification");
                }
            } else if (actionName.equals(ACTION_NEXT)) {
                Log.d(TAG, "next song, notification");
                // Next resets the alarm before advancing; previous gets the same reset inside
                // playPrev.
                initAlarm();
                playNext();
                songPlaying = true;
                startNotification();
            } else if (actionName.equals(ACTION_DESTROY_SERVICE)) {
                // Stopping the service runs onDestroy, which saves the position and releases
                // everything else.
                MusicService.this.stopSelf();
                stopPlayerBackgroundMusic();
            } else if (actionName.equals(ACTION_STOP)) {
                // Stop ends playback and removes the foreground notification but leaves the
                // service running for a later playSong.
                stopPlayer();
                pauseTTS();
                isPause = false;
                songPlaying = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                    stopForeground(true);
                    notificationManager.cancelAll();
                } else {
                    try {
                        stopForeground(true);
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    MediaSessionCompat.Token token;

    /**
     * When true, recorded audio is chosen over a selected TTS voice.
     */
    boolean isVIPFirst = false;
    JSONObject streams = null;
    /**
     * isPause marks a resumable pause; pauseByUser marks one the user made, which an audio-focus
     * gain will not undo. go and playSong clear pauseByUser.
     */
    public boolean isPause = false;
    public boolean pauseByUser = false;
    MediaSessionCompat mediaSession;
    /**
     * Entries spoken by TTS: the chapter name first, then the paragraphs and pieces built by
     * playTSS.
     */
    List<String> chapterContent = new ArrayList<>();
    int currentSelectVoice;
    List<Voice> listSupportTSS;

    /**
     * onStart at entry 0 brings up the notification. onCompleted and onSentenceEnd each advance
     * currentRead and start the next chapter after the last entry; only onCompleted also credits
     * experience.
     */
    TtsCallback textToSpeechCallback = new TtsCallback() {

        @Override
        public void onStart() {
            MusicService.this.songPlaying = true;
            if (currentRead == 0) {
                startTTS();
            }
        }

        @Override
        public void onCompleted() {
            songPlaying = true;
            currentRead++;
            // With 5 entries, finishing entry 4 makes currentRead 5 and moves to the next chapter,
            // where playTSS sets currentRead again from the saved position or 0.
            if (currentRead == chapterContent.size()) {
                playNext();
                AppSession.updateExperience();
            }
        }

        @Override
        public void onSentenceEnd() {
            currentRead++;
            if (currentRead == chapterContent.size()) {
                playNext();
            }
        }
    };
    /**
     * Static, so every instance of the service shares it; it indexes chapterContent at the entry
     * being read.
     */
    static int currentRead = 0;
    Recommend.RecommendBooks recommendBooks;
    /**
     * Preference key prefix for the resume string; the book id follows it.
     */
    public static final String KEY_LAST_POSITION_AUDIO_PLAY = "key_last_position_audio_play_";
    /**
     * Book identity kept by stopPlayer and restored by playSong when bookId is empty.
     */
    String tempBookId = "";
    String tempImgUrl = "";
    String tempBookTitle = "";
    /**
     * Handles media buttons and transport controls from the session. Play, pause and toggle keys
     * all toggle, and a pause made here sets pauseByUser. Next, previous and stop act only when
     * playing or paused, and next also resets the alarm. Only key-down events are handled here;
     * anything else goes to the default handling.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
                KeyEvent ke = intent.<KeyEvent>getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (ke != null && ke.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (ke.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                            if (isPng()) {
                                pausePlayer();
                                pauseByUser = true;
                            } else {
                                if (isPause) {
                                    songPlaying = true;
                                    go();
                                }
                            }
                            return true;
                        }
                        case KeyEvent.KEYCODE_MEDIA_NEXT: {
                            if (isPng()) {
                                initAlarm();
                                playNext();
                            } else {
                                if (isPause) {
                                    initAlarm();
                                    playNext();
                                }
                            }
                            return true;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                            if (isPng()) {
                                playPrev();
                            } else {
                                if (isPause) {
                                    playPrev();
                                }
                            }
                            return true;
                        }
                        case KeyEvent.KEYCODE_MEDIA_STOP: {
                            if (isPng()) {
                                stopPlayer();
                                pauseTTS();
                                isPause = false;
                                songPlaying = false;
                            } else {
                                if (isPause) {
                                    stopPlayer();
                                    pauseTTS();
                                    isPause = false;
                                    songPlaying = false;
                                }
                            }
                            return true;
                        }
                        default:
                            return false;
                    }
                }
            }
            return super.onMediaButtonEvent(intent);
        }

        @Override
        public void onPause() {
            super.onPause();
            if(isPng()){
                pausePlayer();
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();
            if (isPause) {
                songPlaying = true;
                go();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if(isPng()){
                pausePlayer();
            }
        }
    };
}
