package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.speech.tts.Voice;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

import app.adapter.SpinnerAdapter;
import app.adapter.TocAdapter;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.coin.view.ChapterReadView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import booklist.BookListManager;
import booklist.ChapterIndexHelper;
import booklist.DownloadManager;
import booklist.ReadStatsHelper;
import app.presenter.ChapterPresenter;
import rx.functions.Action1;
import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.audio.TrackInfo;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookSource;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.service.DownloadBookService;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.activity.newreader.ReaderPrefs;
import evnotro.vip.android.view.readview.ShowStatus;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import app.util2.ToastUtils;

public class AudioActivity extends BaseActivity implements ChapterReadView {

    public static AudioActivity activeInstance;


    final String notice = "* Vui lòng vào <b>CH Play</b> tìm và Cài Đặt/Cập Nhật ứng dụng <b>Speech Recognition & Synthesis</b>.\n";


    @Inject
    ChapterPresenter presenter;

    @BindView(R.id.audio_control_show_chapters)
    ImageView audio_control_show_chapters;

    @BindView(R.id.audio_control_top_bar)
    RelativeLayout audio_control_top_bar;

    @BindView(R.id.audio_control_hide)
    ImageView audio_control_hide;

    @BindView(R.id.audio_control_play)
    ImageView audio_control_play;

    @BindView(R.id.audio_control_forward_10)
    ImageView audio_control_forward_10;

    @BindView(R.id.audio_control_pause)
    ImageView audio_control_pause;

    @BindView(R.id.audio_control_replay_10)
    ImageView audio_control_replay_10;

    @BindView(R.id.audio_control_book_image)
    ImageView audio_control_book_image;

    @BindView(R.id.audio_control_book_image_background)
    ImageView audio_control_book_image_background;

    @BindView(R.id.audio_control_book_title)
    TextView audio_control_book_title;

    @BindView(R.id.audio_control_book_chapter_name)
    TextView audio_control_book_chapter_name;

    @BindView(R.id.audio_control_time_step)
    TextView audio_control_time_step;

    @BindView(R.id.audio_control_time_duration)
    TextView audio_control_time_duration;

    @BindView(R.id.audio_control)
    RelativeLayout audio_control;

    @BindView(R.id.enableAlarm)
    Switch enableAlarm;

    @BindView(R.id.enableBackgroundMusic)
    Switch enableBackgroundMusic;

    @BindView(R.id.speedValue)
    TextView speedValue;

    @BindView(R.id.playerPitch)
    SeekBar playerPitch;

    @BindView(R.id.pitchValue)
    TextView pitchValue;

    @BindView(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;

    @BindView(R.id.evnoTroFirst)
    Switch evnoTroFirst;

    @BindView(R.id.selectAlarm)
    Spinner selectAlarm;

    @BindView(R.id.titleAlarm)
    TextView titleAlarm;

    @BindView(R.id.selectBackgroundMusic)
    Spinner selectBackgroundMusic;

    @BindView(R.id.seekbarBackgroundMusicVolumn)
    SeekBar seekbarBackgroundMusicVolumn;

    @BindView(R.id.seekbarMediaPlayerSpeed)
    SeekBar seekbarMediaPlayerSpeed;

    @BindView(R.id.setting_reset_speed_button)
    AppCompatButton setting_reset_speed_button;

    @BindView(R.id.setting_speed_minus)
    ImageView setting_speed_minus;

    @BindView(R.id.setting_speed_add)
    ImageView setting_speed_add;

    @BindView(R.id.selectVoice)
    Spinner selectVoice;

    @BindView(R.id.voice)
    TextView voice;

    AsyncTask<Void, Void, Void> progressTask;

    private List<BookChapters.Chapters> chapters = new ArrayList<>();

    private int chapterIndex = 1;

    private Recommend.RecommendBooks recommendBook;

    private String bookId;

    private boolean chaptersLoaded = false;

    private IntentFilter intentFilter = new IntentFilter();

    private ListPopupWindow chapterPopup;

    private TocAdapter chapterAdapter;

    private int playbackSpeed = 100;
    private int playbackPitch = 10;

    @BindView(R.id.rlReadAaSet)
    CardView rlReadAaSet;

    @BindView(R.id.playAudioPanel)
    RelativeLayout playAudioPanel;

    @BindView(R.id.panelAudio)
    LinearLayout panelAudio;

    @BindView(R.id.btnVip)
    AppCompatButton btnVip;

    SeekBar audioSeekBar;

    boolean isSeeking = false;

    public static List<String> voiceNames;

    int lastIndex = -1;

    long timeMillis = 0L;

    public static void launch(Context context, Recommend.RecommendBooks recommendBooks) {
        start(context, recommendBooks, false);
    }

    public static void start(Context context, Recommend.RecommendBooks recommendBooks, boolean isFromSD) {
        context.startActivity(new Intent(context, AudioActivity.class)
                .putExtra("recommendBooksBean", recommendBooks)
                .putExtra("isFromSD", isFromSD));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8100:
                // The cover is shared only after permission is granted; an interrupted request
                // comes back with no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  shareBookCover();
                } else {
                    Toast.makeText(this, "Vui lòng cấp quyền cho ứng dụng", Toast.LENGTH_SHORT).show();
                }
        }
    }

    void shareBookCover() {
        // The link is the share base plus "/" and the book id. It is drawn onto a capture of the
        // play panel.
        String urlShare = AppSession.getShareBookLink() + "/" + recommendBook._id;

        Bitmap bm = AppSession.createWatermarkBitmap(playAudioPanel, urlShare);

        // The timestamped file name keeps each share from overwriting the last. An empty path
        // means saving failed, and nothing is shared.
        String path = AppSession.saveBitmap(bm, System.currentTimeMillis() + ".png");
        if (!path.isEmpty()) {
            AppSession.shareImage(this, new File(path), urlShare);
        }
    }

    ShowStatus showStatus = ShowStatus.NOT_INIT;

    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            AudioActivity.this.onPlaybackStateChanged(playbackState);
        }
    };
    /**
     * Recurses through nested groups, so the container and every descendant view get the same
     * state.
     */
    private static void setViewGroupEnabled(ViewGroup layout, boolean enable) {
        layout.setEnabled(enable);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            if (child instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) child, enable);
            } else {
                child.setEnabled(enable);
            }
        }
    }
    @OnClick(R.id.btnVip)
    void btnVipClick() {
        VipActiveActivity.startForResult(this);

    }
    private void initChapterPopup() {
        chapterAdapter = new TocAdapter(this, chapters, bookId,
                chapterIndex, true);
        chapterPopup = new ListPopupWindow(this);
        chapterPopup.setAdapter(chapterAdapter);
        chapterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        chapterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        chapterPopup.setAnchorView(audio_control_top_bar);
        chapterPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chapterPopup.dismiss();
                // chapterIndex is set one past the 0-based popup position, while playSong takes
                // the position itself. Tapping the third row gives chapterIndex 3 and playSong(2).
                chapterIndex = position + 1;
                chapterAdapter.setCurrentChapter(chapterIndex);
                HomeActivity.musicService.setBookTitle(recommendBook.title);
                HomeActivity.musicService.setBookId(recommendBook._id);
                HomeActivity.musicService.setBookCover(recommendBook.cover);
                HomeActivity.musicService.playSong(position);
            }
        });
        chapterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void pauseByUser() {
        if (HomeActivity.musicService != null) {
            HomeActivity.musicService.pausePlayer();
            // The flag is set after pausing, so the service can tell a user pause apart from other
            // pauses.
            HomeActivity.musicService.pauseByUser = true;
        }
    }

    public void playByUser() {
        if (HomeActivity.musicService != null) {
            // If the service is neither paused nor playing, playback starts fresh from the alarm
            // setup. Otherwise playback resumes through go().
            if (!HomeActivity.musicService.isPause && !HomeActivity.musicService.isPng()) {
                HomeActivity.musicService.setBookTitle(recommendBook.title);
                HomeActivity.musicService.setBookId(recommendBook._id);
                HomeActivity.musicService.setBookCover(recommendBook.cover);
                HomeActivity.musicService.initAlarm();
                HomeActivity.musicService.playSong();
            } else {
                HomeActivity.musicService.setBookTitle(recommendBook.title);
                HomeActivity.musicService.setBookId(recommendBook._id);
                HomeActivity.musicService.setBookCover(recommendBook.cover);
                HomeActivity.musicService.songPlaying = true;
                HomeActivity.musicService.go();
            }
        }
    }

    private synchronized void handleMenuKey() {
    }


    void onPlaybackStateChanged(PlaybackStateCompat state) {
        switch (state.getState()) {
            // Only playing and paused change the buttons. Other states leave them as they are.
            case PlaybackStateCompat.STATE_PLAYING:
                showPauseButton();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                showPlayButton();
                break;
        }
    }

    void refreshPanel() {
    }



    void startProgressUpdates() {
        progressStopRequested = false;

        // cancel(true) interrupts the previous loop's sleep, and the resulting exception breaks
        // it. The flag alone cannot stop it, because it was just reset to false.
        if (progressTask != null && progressTask.getStatus() != AsyncTask.Status.FINISHED) {
            progressTask.cancel(true);
        }
        progressTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Ticks about every 300 ms until stop is requested or the task is interrupted.
                // Each tick runs onProgressUpdate on the main thread.
                while (!progressStopRequested) {
                    try {
                        Thread.sleep(300);
                        // Wake up the main thread to update the UI
                        publishProgress();
                    } catch (Exception ignored) {
                        break;
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
                // Any exception during a refresh is swallowed, so a failed tick skips one UI
                // update and the next tick tries again.
                try {
                    if(HomeActivity.musicService != null) {
                        voice.setVisibility(View.VISIBLE);
                        if(HomeActivity.musicService.getStreams() != null)
                        {
                            // Voice position 0 is the "Truyen Dich VIP" entry of voiceNames. Any
                            // other position names the matching "Google n" entry.
                            int selectVoicePosition = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
                            if(selectVoicePosition==0) {
                                voice.setText(HomeActivity.musicService.getVoiceName());
                            }
                            else {
                                voice.setText(voiceNames.get(selectVoicePosition));
                            }
                        }
                        else if(MusicService.PLAY_VIP_VOICE)
                        {
                                voice.setText("Truyện Dịch VIP");

                        }
                        else
                        {
                            int selectVoicePosition = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
                            if(selectVoicePosition==0) {
                                voice.setText("Google");
                            }
                            else {
                                voice.setText(voiceNames.get(selectVoicePosition));
                            }
                        }
                        if (HomeActivity.musicService.isPng()) {
                            showPauseButton();
                            if (MusicService.PLAY_VIP_VOICE) {


                                // In VIP mode the seek bar and both time labels are in
                                // milliseconds from the media player. Until the media is prepared,
                                // only a buffering text is shown.
                                if(HomeActivity.musicService.getMediaIsPrepared())
                                {
                                    int duration = HomeActivity.musicService.getDur();
                                    int positionPlayed = HomeActivity.musicService.getPosn();

                                    // While the user drags the thumb, the polled position must not
                                    // overwrite it, or the thumb would jump back every 300 ms.
                                    if (!isSeeking)
                                        audioSeekBar.setProgress(positionPlayed);
                                    audioSeekBar.setMax(duration);

                                    audio_control_time_duration.setText(FormatUtils.formatMinutesSeconds(duration));
                                    audio_control_time_step.setText(FormatUtils.formatMinutesSeconds(positionPlayed));
                                }
                                else {
                                    audio_control_time_duration.setText("Buffering...");
                                    audio_control_time_step.setText("00:00");

                                }


                            } else {

                                // In text-to-speech mode the bar counts positions in the spoken
                                // content, up to getTTSSizeContent(), and no times are shown.
                                if (!isSeeking)
                                    audioSeekBar.setProgress(HomeActivity.musicService.getCurrentTTSPos());
                                audioSeekBar.setMax(HomeActivity.musicService.getTTSSizeContent());

                                audio_control_time_duration.setText("");
                                audio_control_time_step.setText("");
                            }
                        } else {
                            showPlayButton();
                            if (MusicService.PLAY_VIP_VOICE)
                            {
                                if(!HomeActivity.musicService.getMediaIsPrepared())
                                {
                                    audio_control_time_step.setText("Buffering...");
                                    audio_control_time_duration.setText("");
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        };
        progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }



    boolean progressStopRequested = false;

    void stopProgressUpdates() {
        progressStopRequested = true;
        if (progressTask != null && progressTask.getStatus() != AsyncTask.Status.FINISHED) {
            progressTask.cancel(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    public void showChapter(ChapterRead.Chapter chapter, int requestIndex, boolean rollback) {
        if (chapter != null) {
            BookListManager.getInstance().saveChapter(bookId, chapter.id, chapter);
        }
        chapterIndex = requestIndex;

        // The loading dialog is hidden only on the first chapter delivered.
        if (!chaptersLoaded) {
            chaptersLoaded = true;
            hideLoadingDialog();
        }
    }

    @Override
    public void showChapterContent(String content) {
        hideLoadingDialog();
        ToastUtils.showToastText(content);
    }

    @Override
    public void showChapterList(List<BookChapters.Chapters> list) {

        try {
            if(list != null) {
                if(list.size()>0) {
                    // A negative selectChapter holds a chapter id, not a position. Its absolute
                    // value is looked up in the list, and the matching position is saved as the
                    // book's index. selectChapter is then reset to 0 so the lookup runs only once.
                    // If no chapter has that id, chapterIndex keeps its current value.
                    int chapterIndex = recommendBook.selectChapter;
                    if (chapterIndex < 0) {
                        chapterIndex = Math.abs(chapterIndex);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).id == chapterIndex) {
                                recommendBook.selectChapter = 0;
                                ChapterIndexHelper.getInstance().saveReadProgress(recommendBook._id, i, 0, 0);
                                this.chapterIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
        // Clamps the index to the last chapter. For 30 chapters, an index of 45 becomes 29 and is
        // saved. An empty list gives -1.
        if (this.chapterIndex > list.size() - 1) {
            this.chapterIndex = list.size() - 1;
            ChapterIndexHelper.getInstance().saveReadProgress(recommendBook._id, this.chapterIndex, 0, 0);
        }
        chapters.clear();
        chapters.addAll(list);
        try {
            URL url = new URL(recommendBook.cover);
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            BitmapFactory.decodeStream(inputStream);
        } catch (Exception ignored) {
        }
        // Only when the service holds a different book is it given this list, title, cover and
        // saved position, and playback started. For the same book, only the labels and the
        // highlighted chapter are refreshed from the service.
        if (HomeActivity.musicService != null && !recommendBook._id.equals(HomeActivity.musicService.getBookId())) {
            HomeActivity.musicService.setList(list);
            HomeActivity.musicService.setBookTitle(recommendBook.title);
            HomeActivity.musicService.setBookId(recommendBook._id);
            HomeActivity.musicService.setBookCover(recommendBook.cover);
            HomeActivity.musicService.setBitmap(null);

            HomeActivity.musicService.songPlaying = true;
            HomeActivity.musicService.startPlayerBackgroundMusic();


            HomeActivity.musicService.setRecommendBooks(recommendBook);
            // Element 0 of the saved indexes is the chapter position written by saveIndex, so
            // playback resumes at the last saved chapter.
            int[] intChapters = ChapterIndexHelper.getInstance().getReadProgress(bookId);
            HomeActivity.musicService.playSong(intChapters[0]);
            chapterIndex = intChapters[0];
            chapterAdapter.setCurrentChapter(chapterIndex);
            audio_control_book_title.setText(recommendBook.title);
        } else {
            if (HomeActivity.musicService != null) {
                audio_control_book_title.setText(HomeActivity.musicService.getBookTitle());

                audio_control_book_chapter_name.setText(HomeActivity.musicService.getSongArtist());
                int[] intChapter = ChapterIndexHelper.getInstance().getReadProgress(bookId);
                chapterIndex = intChapter[0];
                chapterAdapter.setCurrentChapter(chapterIndex);
            }
        }

        dismissLoadingDialog();
        if (recommendBook.cover != null && !recommendBook.cover.isEmpty()) {
            String cover = FormatUtils.normalizeUrl(recommendBook.cover);
            Glide.with(context)
                    .load(cover).placeholder(R.drawable.cover_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(audio_control_book_image);
        } else {
            Glide.with(context)
                    .load(context.getResources().getIdentifier("no_thumbnail_image", "drawable", context.getPackageName()))
                    .into(audio_control_book_image);
        }
    }

    @Override
    public void showPosition(int requestIndex) {
        hideLoadingDialog();
        // The network error toast shows only when the failed request is the current chapter or an
        // adjacent one. With chapterIndex 5, a failed request for 6 shows it, but one for 8 does
        // not.
        if (Math.abs(requestIndex - chapterIndex) <= 1) {
            ToastUtils.showToastFromResource(R.string.net_error);
        }
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void initToolbar() {

    }


    @Override
    public void initViews() {
        // Clears the shared chapter list, so the 1111 result below can only pick up chapters
        // loaded after this screen opened.
        BookDetailAllChapterActivity.clearChapters();
        // The book comes from the intent extra, falls back to the service's current book, and
        // otherwise is an empty one with an empty bookId.
        recommendBook = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooksBean");
        if(recommendBook!=null)
        {
            bookId = recommendBook._id;
            PrefsManager.getInstance().putBoolean("is_book_play_audio_" + bookId,true);
        }
        else if(HomeActivity.musicService != null)
        {
            recommendBook = new Recommend.RecommendBooks();
            recommendBook._id = HomeActivity.musicService.getBookId();
            recommendBook.title = HomeActivity.musicService.getBookTitle();
            recommendBook.cover = HomeActivity.musicService.getBookCover();
            bookId = recommendBook._id;
        }
        else {
            recommendBook = new Recommend.RecommendBooks();
            bookId= "";
        }
        if (android.content.Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // The file name drops its extension only when the last '.' comes after the last '/'.
            // "/sdcard/books/abc.txt" gives "abc", and "/sdcard/my.dir/abc" gives "abc".
            String uri = Uri.decode(getIntent().getDataString().replace("file://", ""));
            String name = uri.substring(uri.lastIndexOf("/") + 1);
            if (uri.lastIndexOf(".") > uri.lastIndexOf("/")) {
                name = uri.substring(uri.lastIndexOf("/") + 1, uri.lastIndexOf("."));
            }
            DownloadManager.getInstance().addLocalBook(name);
            File file = FileUtils.getWifiTransFile(name);
            FileUtils.copyFile(new File(uri), file);

            recommendBook = new Recommend.RecommendBooks();
            recommendBook.isFromSD = true;
            recommendBook._id = name;
            recommendBook.title = name;
            bookId = name;
        }

        EventBus.getDefault().register(this);
        showLoadingDialog();
        DownloadManager.getInstance().refreshBook(bookId);

        rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ReadStatsHelper.reportStats();
            }
        });
        playbackSpeed = ReaderPrefs.getInstance().getInt("shared_speed_media_player", 100);

        // Pitch is stored as a percentage (100 = 1.0). A stored value under 50 is multiplied by 10
        // and written back, so it is converted only once: a stored 10 becomes 100. Stored values
        // from 50 to 200 pass through unchanged.
        playbackPitch = ReaderPrefs.getInstance().getInt("shared_pitch_media_player", 100);
        if(playbackPitch< 50)
        {
            playbackPitch = playbackPitch * 10;
            ReaderPrefs.getInstance().putInt("shared_pitch_media_player", playbackPitch);
        }
        initVoiceSettings();
    }

    @Override
    public void initData() {

        audioSeekBar = findViewById(R.id.audio_control_seekbar);
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progressValue = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progressValue = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released position goes to seek() in VIP mode, where it is milliseconds, and
                // to doSpeech() otherwise, where it is a content position. The same bar serves
                // both modes.
                if(HomeActivity.musicService!=null) {

                        if (MusicService.PLAY_VIP_VOICE)
                            HomeActivity.musicService.seek(progressValue);
                        else
                            HomeActivity.musicService.doSpeech(progressValue);

                    isSeeking = false;
                }
            }
        });
        // Speed is stored as a percentage and shown as a multiplier: 150 shows "1.5x".
        speedValue.setText( playbackSpeed / 100f + "x");
        seekbarMediaPlayerSpeed.setProgress(playbackSpeed);
        seekbarMediaPlayerSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                playbackSpeed = i;
                speedValue.setText(i / 100f + "x");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging only updates the label. The value is saved and applied to the service
                // once the drag ends.
                ReaderPrefs.getInstance().putInt("shared_speed_media_player", playbackSpeed);
                if(HomeActivity.musicService!=null) {
                    try {
                        HomeActivity.musicService.setSpeed(playbackSpeed / 100f);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        playerPitch.setProgress(playbackPitch);
        pitchValue.setText((playbackPitch / 100f) + "");
        playerPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                playbackPitch = i;
                pitchValue.setText((i / 100f) + "");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ReaderPrefs.getInstance().putInt("shared_pitch_media_player", playbackPitch);
                if(HomeActivity.musicService!=null) {
                    try {
                        HomeActivity.musicService.setPitch(playbackPitch / 100f);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        initChapterPopup();
        presenter.accept(this);
        // The loader gets the absolute value of selectChapter, so a negative chapter id is passed
        // as a positive one.
        int chapterIndex = recommendBook.selectChapter;
        if(chapterIndex < 0) {
            chapterIndex = Math.abs(chapterIndex);
        }
        presenter.loadChapters(bookId, chapterIndex);


        seekbarBackgroundMusicVolumn.setProgress(
                PrefsManager.getInstance().getIntWithDefault("audio_state_background_music_volumn", 50)
        );
        seekbarBackgroundMusicVolumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                // Unlike speed and pitch, the volume is saved and applied on every change.
                PrefsManager.getInstance().putInt("audio_state_background_music_volumn", progressValue);
                if(HomeActivity.musicService!=null)
                    HomeActivity.musicService.setBackgroundMusicVolumn(progressValue);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        boolean backgroundMusicEnabled = PrefsManager.getInstance().getBoolean("audio_state_background_music");
        enableBackgroundMusic.setChecked(backgroundMusicEnabled);
        enableBackgroundMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsManager.getInstance().putBoolean("audio_state_background_music", isChecked);
                if(HomeActivity.musicService!=null)
                {
                    if(isChecked)
                    {
                        HomeActivity.musicService.startPlayerBackgroundMusic();
                    }
                    else {
                        HomeActivity.musicService.stopPlayerBackgroundMusic();
                    }

                }
            }
        });
        int indexSelectBackgroundMusic = PrefsManager.getInstance().getInt("audio_background_music_select_position");

        // The selection listener restarts the background music whenever it is enabled, so a
        // changed track takes effect at once.
        selectBackgroundMusic.setSelection(indexSelectBackgroundMusic);
        selectBackgroundMusic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PrefsManager.getInstance().putInt("audio_background_music_select_position", position);
                if (HomeActivity.musicService != null)
                {
                    if(enableBackgroundMusic.isChecked())
                        HomeActivity.musicService.startPlayerBackgroundMusic();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        boolean alarmEnabled = PrefsManager.getInstance().getBoolean("audio_state_alarm");
        enableAlarm.setChecked(alarmEnabled);
        enableAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsManager.getInstance().putBoolean("audio_state_alarm", isChecked);
                if(HomeActivity.musicService!=null)
                {
                    if (isChecked) {
                        setAlarmTimer(selectAlarm.getSelectedItemPosition());
                    } else {
                        HomeActivity.musicService.setAlarm(0, 0, 0);
                    }

                }
            }
        });



        // The order of durationLabels must match the position mapping in setAlarmTimer and the >2
        // icon split below.
        SpinnerAdapter adapter = new SpinnerAdapter(this,
                R.layout.spinnerrow, AppSession.durationLabels
        );
        selectAlarm.setAdapter(adapter);

        selectAlarm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(enableAlarm.isChecked())
                    setAlarmTimer(position);
                titleAlarm.setText("Tắt sau: " + AppSession.durationLabels[position]);
                // Positions above 2 are the counted options and show the book icon. Lower
                // positions show the clock icon.
                selectAlarm.setBackground(ContextCompat.getDrawable(AudioActivity.this,position>2 ? R.drawable.ic_book : R.drawable.time_24));
                PrefsManager.getInstance().putInt("audio_alarm_select_position", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The listener is attached before the saved selection is restored, so the restored
        // position also runs through onItemSelected.
        int indexSelect = PrefsManager.getInstance().getInt("audio_alarm_select_position");

        selectAlarm.setSelection(indexSelect);
        // Reapplies the saved timer on entry, or clears any timer the service still holds when the
        // switch is off.
        if(alarmEnabled)
        {
            setAlarmTimer(selectAlarm.getSelectedItemPosition());
        }
        else
        {
            if(HomeActivity.musicService!=null) {

                HomeActivity.musicService.setAlarm(0, 0, 0);
            }
        }
        requestIgnoreBatteryOptimization();
    }

    private void initVoiceSettings()
    {
        List<Voice> listSupportedVoices = null;
        if(HomeActivity.musicService != null)
        {
            listSupportedVoices = HomeActivity.musicService.getListSupportedVoices();
        }
        voiceNames = new ArrayList<>();
        voiceNames.add("Truyen Dich VIP");
        if(listSupportedVoices != null) {
            int i=0;
            for (Voice supportedVoice : listSupportedVoices) {
                i++;
                voiceNames.add("Google "+ i);
            }
        }

        // add items to our list to be displayed in Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, voiceNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectVoice.setAdapter(adapter);

        evnoTroFirst.setChecked(false);
        evnoTroFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(HomeActivity.musicService!=null)
                {
                    HomeActivity.musicService.setEvnoTroFirst(false);
                }

            }
        });
        // With no system voices, only the VIP entry exists. The saved position is reset to 0 so
        // voiceNames.get(position) stays in range later.
        if(voiceNames.size() == 1) {
            PrefsManager.getInstance().putInt("audio_voice_select_position", 0);
        }
        int selectVoicePosition = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
        selectVoice.setSelection(selectVoicePosition);
        selectVoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (HomeActivity.musicService !=null) {
                    // Acts only when the position differs from the saved one. Programmatic
                    // setSelection calls that restore the saved value therefore do not reapply the
                    // voice.
                    if(PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0) != pos)
                    {
                        PrefsManager.getInstance().putInt("audio_voice_select_position", pos);
                        HomeActivity.musicService.setSelectVoice(pos,false);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Positions 0–2 set a wall-clock deadline of now plus 15, 30 or 60 minutes (type 1). Positions
     * 3–5 set a count of 3, 5 or 10 with no deadline (type 2). Position 1 gives now + 1,800,000
     * ms. setAlarm(0, 0, 0) elsewhere turns the timer off.
     */
    void setAlarmTimer(int position)
    {
        long alarmTimer = 0;
        int alarmType = 1; // 1 time, 2 player
        int numberTimer = 0;
        if (position > 2) {
            alarmType = 2;
        } else {
            alarmTimer = System.currentTimeMillis();
        }
        switch (position) {
            case 0:
                alarmTimer += 15 * 60 * 1000;

                break;
            case 1:
                alarmTimer += 30 * 60 * 1000;

                break;
            case 2:
                alarmTimer += 60 * 60 * 1000;

                break;
            case 3:
                numberTimer = 3;
                break;
            case 4:
                numberTimer = 5;
                break;
            case 5:
                numberTimer = 10;
                break;
        }
        if(HomeActivity.musicService!=null)
            HomeActivity.musicService.setAlarm(alarmType, alarmTimer, numberTimer);
    }
    public void playNextSong() {
        if (HomeActivity.musicService != null)
        {
            HomeActivity.musicService.initAlarm();
            HomeActivity.musicService.playNext();
        }
    }

    public void playPrevSong() {
        if (HomeActivity.musicService != null)
        {
            HomeActivity.musicService.playPrev();
        }
    }

    public void seekForward() {
        if (HomeActivity.musicService != null)
        {
            if (HomeActivity.musicService.isPng()) {
                if(MusicService.PLAY_VIP_VOICE)
                {
                    // Jumps 30 s ahead, clamped to the duration. At 50,000 ms of 60,000 ms, 80,000
                    // becomes 60,000.
                    int currentPos = HomeActivity.musicService.getPosn() + 30_000; // 30 seconds
                    int maxPos = HomeActivity.musicService.getDur();
                    if (currentPos > HomeActivity.musicService.getDur()) {
                        currentPos = maxPos;
                    }
                    HomeActivity.musicService.seek(currentPos);
                }
                else
                    HomeActivity.musicService.seek(5);
            }
        }
    }

    public void seekBackward() {
        if (HomeActivity.musicService != null)
        {
            if (HomeActivity.musicService.isPng()) {
                if(MusicService.PLAY_VIP_VOICE) {
                    // Jumps 30 s back, clamped at 0. At 12,000 ms the target is 0.
                    int currentPos = HomeActivity.musicService.getPosn() - 30_000; // 30 seconds
                    if (currentPos < 0) {
                        currentPos = 0;
                    }
                    HomeActivity.musicService.seek(currentPos);
                }
                else
                    HomeActivity.musicService.seek(-5);
            }
        }
    }

    public void showPlayButton() {
        audio_control_play.setVisibility(View.VISIBLE);
        audio_control_pause.setVisibility(View.GONE);
    }
    public void showPauseButton() {
        audio_control_play.setVisibility(View.GONE);
        audio_control_pause.setVisibility(View.VISIBLE);
    }

    public void requestIgnoreBatteryOptimization() {
        try{
            if(Build.VERSION.SDK_INT>=23){
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                if(powerManager.isIgnoringBatteryOptimizations(getPackageName()))
                {
                    return;
                }
                if(PrefsManager.getInstance().getBooleanWithDefault("show_need_require_play_audio", true))
                {
                    AlertDialog.Builder dia = new AlertDialog.Builder(this);
                    dia.setTitle("Tắt \"Tối Ưu Pin\" để trải nghiệm nghe Audio tốt hơn");
                    dia.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            String packageName = getPackageName();
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    });
                    dia.setNegativeButton("Để sau", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dia.setNeutralButton("Không hiển thị lại", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PrefsManager.getInstance().putBoolean("show_need_require_play_audio", false);
                            dialogInterface.dismiss();
                        }
                    });
                    dia.show();
                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @OnClick(R.id.audio_control_next_chapter)
    public void audioControlNextClick()
    {
        if (chapters.size() == 0) {
            return;
        }
        // Past the last chapter the index wraps to 0. With 20 chapters, getSong() = 19 checks
        // chapter 0.
        int chapterIndex = HomeActivity.musicService.getSong() + 1;

        if (chapterIndex >= chapters.size())
            chapterIndex = 0;
        // A VIP chapter plays for a non-VIP user only if a non-empty
        // "AUDIO_URL_<bookId>_<chapterId>" entry is saved. Otherwise the VIP screen opens for that
        // chapter.
        if(chapters.get(chapterIndex).vip) {

            if(!AppSession.loadVip()) {
                String path = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + chapters.get(chapterIndex).id);
                if (path != null) {
                    if (!path.isEmpty()) {
                        playNextSong();
                    } else {
                        VipActivity.startWithChapter(this, chapters.get(chapterIndex), chapterIndex, true);
                    }
                } else {
                    VipActivity.startWithChapter(this, chapters.get(chapterIndex), chapterIndex, true);
                }
            }
            else
            {
                playNextSong();
            }

        } else {
            playNextSong();
        }
    }

    @OnClick(R.id.audio_control_pre_chapter)
    public void audioControlPreviousClick() {

        if (chapters.size() == 0) {
            return;
        }
        // Before the first chapter the index wraps to the last one.
        int chapterIndex = HomeActivity.musicService.getSong() - 1;

        if (chapterIndex < 0)
            chapterIndex = chapters.size() - 1;
        if (chapters.get(chapterIndex).vip) {

            if (!AppSession.loadVip()) {
                String path = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + chapters.get(chapterIndex).id);
                if (path != null) {
                    if (!path.isEmpty()) {
                        playPrevSong();
                    } else {
                        VipActivity.startWithChapter(this, chapters.get(chapterIndex), chapterIndex, true);
                    }
                } else {
                    VipActivity.startWithChapter(this, chapters.get(chapterIndex), chapterIndex, true);
                }
            } else {
                playPrevSong();
            }

        } else {
            playPrevSong();
        }
    }


    @OnClick(R.id.voice)
    void voiceClick() {


        if(HomeActivity.musicService == null)
            return;
        // When streams exist, their names come first, followed by the system voices. The VIP entry
        // is left out.
        if(HomeActivity.musicService.getStreams()!=null) {
            List<String> voices = new ArrayList<>();
            Iterator<String> iterator = HomeActivity.musicService.getStreams().keys();

            while (iterator.hasNext()) {

                voices.add(iterator.next());

            }
            for(int i = 0; i < voiceNames.size(); i++)
            {
                if(!voiceNames.get(i).equals("Truyen Dich VIP")) {
                    voices.add(voiceNames.get(i));
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Giọng đọc").setSingleChoiceItems(voices.toArray(new String[0]), -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String voiceName = voices.get(which);
                    // "Google n" entries are parsed by taking the token after the space, which
                    // equals that entry's position in voiceNames. "Google 2" selects position 2
                    // and clears the default voice name.
                    if(voiceName.toLowerCase().contains("google"))
                    {
                        String[] spl = voiceName.split(" ");
                        PrefsManager.getInstance().putInt("audio_voice_select_position", Integer.valueOf(spl[1]));
                        AppSession.setVoiceDefault("");
                        HomeActivity.musicService.setSelectVoice(Integer.valueOf(spl[1]), false);
                    }
                    else {
                        // Any other name is a stream voice. It is stored as the default voice with
                        // position 0.
                        PrefsManager.getInstance().putInt("audio_voice_select_position", 0);
                        AppSession.setVoiceDefault(voiceName);
                        HomeActivity.musicService.setSelectVoice(0, false);
                    }
                    // Syncs the spinner to the saved position. Because the value was just saved,
                    // the spinner listener does nothing.
                    selectVoice.setSelection(PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0));

                    dialog.dismiss();

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else {
            List<String> voices = new ArrayList<>();
            int selectVoicePosition = PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0);
            for(int i = 0; i < voiceNames.size(); i++)
            {
                // The VIP entry is listed only when a Google voice is currently saved or VIP
                // playback is active.
                if(selectVoicePosition!=0)
                    voices.add(voiceNames.get(i));
                else if(MusicService.PLAY_VIP_VOICE)
                    voices.add(voiceNames.get(i));
                else if(!voiceNames.get(i).equals("Truyen Dich VIP")) {
                    voices.add(voiceNames.get(i));
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Giọng đọc").setSingleChoiceItems(voices.toArray(new String[0]), -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String voiceName = voices.get(which);
                    if(voiceName.toLowerCase().contains("google"))
                    {
                        String[] spl = voiceName.split(" ");
                        PrefsManager.getInstance().putInt("audio_voice_select_position", Integer.valueOf(spl[1]));
                        AppSession.setVoiceDefault("");
                        HomeActivity.musicService.setSelectVoice(Integer.valueOf(spl[1]), false);
                    }
                    else {
                        PrefsManager.getInstance().putInt("audio_voice_select_position", 0);
                        AppSession.setVoiceDefault(voiceName);
                        HomeActivity.musicService.setSelectVoice(0, false);
                    }
                    selectVoice.setSelection(PrefsManager.getInstance().getIntWithDefault("audio_voice_select_position", 0));

                    dialog.dismiss();

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }



    @OnClick(R.id.selectVoicesLabel)
    void selectVoicesLabel_Click() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Lưu ý");
        builder.setMessage(Html.fromHtml(notice));
        builder.setCancelable(false);
        builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();
    }

    @OnClick(R.id.comment)
    void commentClick() {
        try {
            // Wrapped in try because chapterIndex may fall outside the list, for example -1 after
            // an empty list.
            BookDiscussionDetailActivity.startWithChapter(this, recommendBook, recommendBook._id, String.valueOf(chapters.get(chapterIndex).id), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.audio_control_setting)
    public void audio_control_setting_click() {
        if (isViewVisible(rlReadAaSet)) {
            hideViews(rlReadAaSet);
        } else {
            showViews(rlReadAaSet);
            // The settings panel and every nested child are enabled only for VIP users. Others get
            // the enabled VIP button instead.
            setViewGroupEnabled(panelAudio,AppSession.loadVip());
            if (AppSession.loadVip()) {
                btnVip.setVisibility(View.GONE);
            } else {
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.audio_control_show_chapters)
    public void audio_control_show_chapters_Click() {

        if(HomeActivity.musicService != null) {
            BookDetailAllChapterActivity.startWithSelectPos(this, bookId, false, recommendBook, HomeActivity.musicService.getSong(), true);
        }
        else
        {
            BookDetailAllChapterActivity.start(this, bookId, false, recommendBook,  true);
        }
    }

    @OnClick(R.id.audio_control_forward_10)
    public void audioControlForward10Click() {
        this.seekForward();
    }

    @OnClick(R.id.audio_control_hide)
    public void audioControlHideClick() {
        exiting = true;
        finish();
    }

    @OnClick(R.id.audio_control_replay_10)
    public void audioControlReplay10Click() {
        this.seekBackward();
    }

    @OnClick(R.id.audio_control_play)
    public void audio_control_play_click() {
        playByUser();
    }

    @OnClick(R.id.audio_control_pause)
    public void audio_control_pause_click() {
        pauseByUser();
    }

    @OnClick(R.id.audio_control_book)
    public void audio_control_book_click() {

        if (HomeActivity.musicService != null) {
            HomeActivity.musicService.stopPlayer();
            HomeActivity.musicService.pauseTTS();
            HomeActivity.musicService.songPlaying = false;
            HomeActivity.musicService.isPause = false;
            // On Android O and later, when the notification manager is available, the foreground
            // state is dropped and all notifications are cancelled. Otherwise only stopForeground
            // runs, and any exception from it is ignored.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && HomeActivity.musicService.getNotificationManager()!=null) {

                HomeActivity.musicService.stopForeground(true);
                HomeActivity.musicService.getNotificationManager().cancelAll();
            }
            else {
                try {
                    HomeActivity.musicService.stopForeground(true);
                } catch (Exception ignored) {

                }
            }
        }
        // Playback is fully stopped before handing the book to the reader, and this screen closes.
        ReadActivity.launchReader(AudioActivity.this, recommendBook);
        AudioActivity.this.finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the chapter popup, then the settings card. Only when neither
                // is open does the default handling run.
                if (chapterPopup != null && chapterPopup.isShowing()) {
                    chapterPopup.dismiss();
                    return true;
                }
                else if (isViewVisible(rlReadAaSet)) {
                    hideViews(rlReadAaSet);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU: {
                handleMenuKey();

                return true;

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyControl(TrackInfo trackInfo) {
        audio_control_book_chapter_name.setText(trackInfo.artist);

        // The service's pause flag, not the event, decides which of play or pause is shown.
        if (HomeActivity.musicService.isPause) {
            audio_control_pause.setVisibility(View.GONE);
            audio_control_play.setVisibility(View.VISIBLE);
        } else {
            audio_control_pause.setVisibility(View.VISIBLE);
            audio_control_play.setVisibility(View.GONE);
        }
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerActivityComponent.builder().appDependencies(dependencies).build().injectAudio(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 replaces bookId with the returned source's id.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                bookId = ((BookSource) data.getSerializableExtra("source"))._id;

            }
        } else if (requestCode == 1111)
        {
            // Code 1111 adopts the shared chapter list only when it is non-empty. On RESULT_OK it
            // also plays the returned "selectedChapter" (default 0).
            try {
                if (BookDetailAllChapterActivity.allChapters != null) {
                    if(BookDetailAllChapterActivity.allChapters.size() > 0)
                    {
                        chapters.clear();
                        chapters.addAll(BookDetailAllChapterActivity.allChapters);
                        if(HomeActivity.musicService !=null)
                            HomeActivity.musicService.setList(chapters);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (resultCode == RESULT_OK) {
                chapterIndex = data.getIntExtra("selectedChapter", 0);
                if(HomeActivity.musicService !=null)
                    HomeActivity.musicService.playSong(chapterIndex);
            }
        } else if (requestCode == 2134) {

            // Code 2134 re-evaluates VIP status, enabling the panel or showing the VIP button.
            setViewGroupEnabled(panelAudio,AppSession.loadVip());
            if (AppSession.loadVip()) {
                btnVip.setVisibility(View.GONE);
            } else {
                btnVip.setVisibility(View.VISIBLE);
                btnVip.setEnabled(true);
            }

        } else if (requestCode == 1213) {
            // Code 1213 plays the returned "selectedChapter" without changing chapterIndex.
            if (resultCode == RESULT_OK) {
                int selectedChapter = data.getIntExtra("selectedChapter", 0);
                if (HomeActivity.musicService !=null)
                    HomeActivity.musicService.playSong(selectedChapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending stats are flushed before being reported.
        ReadStatsHelper.flushStats();
        ReadStatsHelper.reportStats();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // Lets the presenter release this view before the book is refreshed.
            presenter.onDone();
        }
        DownloadManager.getInstance().refreshBook(bookId);
        rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ReadStatsHelper.reportStats();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front, and restarts in onResume.
        stopProgressUpdates();
        activeInstance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activeInstance points at this screen only between onResume and onPause.
        activeInstance = this;
        startProgressUpdates();
        refreshPanel();
    }

    @OnClick(R.id.share)
    void shareClick() {
        shareBookCover();
    }

    @OnClick(R.id.report)
    void reportClick() {
        try {
            // Reports the chapter the service is playing, which can differ from chapterIndex.
            AppSession.openReport(this, chapters.get(HomeActivity.musicService.getSong()).id);
        } catch (Exception e) {
            Toast.makeText(this, "Có lỗi xảy ra, vui lòng thử lại sau.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.setting_reset_pitch_button)
    void setting_reset_pitch_button_click() {
        try {
            // Reset writes 100 to storage, the bar and the service together, so all three show
            // 1.0.
            ReaderPrefs.getInstance().putInt("shared_pitch_media_player", 100);
            pitchValue.setText("1.0");
            playerPitch.setProgress(100);
            if(HomeActivity.musicService!=null) {
                HomeActivity.musicService.setPitch(1f);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.setting_pitch_minus)
    void setting_pitch_minus_click() {
        // The step buttons move by 1 percentage point, clamped to 50–200, which is 0.5 to 2.0.
        int progress = playerPitch.getProgress() - 1;

        if (progress < 50)
            progress = 50;
        pitchValue.setText(( progress / 100f) + "");
        playerPitch.setProgress(progress);
        ReaderPrefs.getInstance().putInt("shared_pitch_media_player", progress);
        if(HomeActivity.musicService!=null)
        {
            HomeActivity.musicService.setPitch(progress / 100f);
        }
    }

    @OnClick(R.id.setting_pitch_add)
    void setting_pitch_add_click() {
        int progress = playerPitch.getProgress() + 1;

        if (progress > 200)
            progress = 200;

        pitchValue.setText(( progress / 100f) + "");
        playerPitch.setProgress(progress);
        ReaderPrefs.getInstance().putInt("shared_pitch_media_player", progress);
        if(HomeActivity.musicService!=null)
        {
            HomeActivity.musicService.setPitch(progress / 100f);
        }
    }

    @OnClick(R.id.setting_reset_speed_button)
    void setting_reset_speed_button_click() {
        try {
            ReaderPrefs.getInstance().putInt("shared_speed_media_player", 100);
            speedValue.setText("1x");
            seekbarMediaPlayerSpeed.setProgress(100);
            if(HomeActivity.musicService!=null) {
                HomeActivity.musicService.setSpeed(1f);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.setting_speed_minus)
    void setting_speed_minus_click() {
        // Same clamp as pitch: 50–200 percent, so 49 becomes 50 and 201 becomes 200.
        int progress = seekbarMediaPlayerSpeed.getProgress() - 1;

        if (progress < 50)
            progress = 50;

        seekbarMediaPlayerSpeed.setProgress(progress);
        ReaderPrefs.getInstance().putInt("shared_speed_media_player", progress);
        speedValue.setText((progress / 100f) + "x");
        if(HomeActivity.musicService!=null)
        {
            HomeActivity.musicService.setSpeed(progress / 100f);
        }
    }

    @OnClick(R.id.setting_speed_add)
    void setting_speed_add_click() {
        int progress = seekbarMediaPlayerSpeed.getProgress() + 1;

        if (progress > 200)
            progress = 200;

        seekbarMediaPlayerSpeed.setProgress(progress);
        ReaderPrefs.getInstance().putInt("shared_speed_media_player", progress);
        speedValue.setText((progress / 100f) + "x");
        if(HomeActivity.musicService!=null)
        {
            HomeActivity.musicService.setSpeed(progress / 100f);
        }
    }

    @OnClick(R.id.download)
    void downloadClick() {
        downloadBook();
    }
    public void downloadBook() {

        String rooted = String.valueOf(ApiHelper.detectRoot(ReaderApplication.getAppContext()));
        String emulator = String.valueOf(ApiHelper.detectEmulator(ReaderApplication.getAppContext()));
        // A value of "1" from either the root check or the emulator check blocks offline download.
        if (rooted.equals("1") || emulator.equals("1")) {
            Toast.makeText(this, "Tính năng truyện offline không hỗ trợ trên thiết bị này!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a user id the VIP screen opens. Without VIP the activation screen opens. Only
        // VIP users get the download choices.
        if (AppSession.loadUserId().isEmpty()) {
            VipActivity.start(this);
        } else {
            if (!AppSession.loadVip()) {
                VipActiveActivity.start(this);
            } else {
                hideViews(rlReadAaSet);
                AlertDialog.Builder dia = new AlertDialog.Builder(this);
                dia.setTitle("Bạn muốn tải truyện này?");
                dia.setItems(new String[]{"Tải xuống toàn bộ truyện", "Tải audio", "Hủy"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:

                                DownloadQueue downloadQueue = new DownloadQueue(bookId, recommendBook.title, chapters, 1, chapters.size());
                                DownloadBookService.enqueue(downloadQueue);
                                // The book and its queue entry are added only when not already
                                // present, so repeated taps add no duplicates.
                                if (!DownloadManager.getInstance().hasBook(bookId)) {
                                    DownloadManager.getInstance().addBook(recommendBook);
                                }
                                if (!DownloadManager.getInstance().hasDownload(bookId)) {
                                    DownloadManager.getInstance().addDownload(downloadQueue);
                                }
                                Toast.makeText(ReaderApplication.getAppContext(), "Vui lòng mở app để tải truyện. Đang tải " + recommendBook.title, Toast.LENGTH_SHORT).show();
                                break;

                            case 1:
                                BookDetailAllChapterActivity.start(AudioActivity.this, bookId, true, recommendBook,  true);
                                break;

                            case 2:
                                dialogInterface.dismiss();
                                break;
                            default:
                                dialogInterface.dismiss();
                                break;
                        }
                    }
                });
                dia.show();

            }
        }
    }

}
