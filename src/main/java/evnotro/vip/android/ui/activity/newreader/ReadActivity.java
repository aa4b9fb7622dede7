/*
 * Reader screen that shows one book chapter by chapter and page by page. initViews reads the book
 * from the launching intent and restores the saved chapter index. initData then builds the
 * table-of-contents adapter, creates the page loader and settings dialog, wires the listeners and
 * asks the ChapterPresenter for the chapter list. The presenter answers through showChapterList
 * and showChapter, which fill the shared chapter list, adapter and page loader. Chapters are
 * served from the BookListManager cache when present and fetched otherwise, with neighbours
 * preloaded. Lifecycle pairs the wake lock (resume/pause) and the brightness observer
 * (start/stop), and onPause saves the reading position.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.TocAdapter;
import app.coin.view.ChapterReadView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.ChapterPresenter;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.DateUtils2;
import app.util2.FileUtils;
import app.util2.PrefsManager;

import booklist.BookListManager;
import booklist.ChapterIndexHelper;
import booklist.DownloadManager;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.service.DownloadBookService;
import evnotro.vip.android.ui.activity.AudioActivity;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivity;
import evnotro.vip.android.ui.activity.BookDiscussionDetailActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import evnotro.vip.android.ui.activity.VipActivity;

/**
 * Implements ChapterReadView so the presenter can push the chapter list, chapter bodies and
 * blocking messages back into this screen after chapterLoader.accept(this).
 */
public class ReadActivity extends BaseActivity implements ChapterReadView {

    /**
     * Assigned in initData, so it points at the reader that most recently set up its data.
     */
    public static ReadActivity instance;
    /**
     * This and brightnessUri are matched against the Uri passed to the observer to tell which
     * system brightness setting changed.
     */
    private final Uri brightnessModeUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri brightnessUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_tv_category)
    ImageView mTvCategory;
    @BindView(R.id.read_tv_setting)
    ImageView mTvSetting;
    @BindView(R.id.read_tv_pre_chapter)
    ImageView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    ImageView mTvNextChapter;
    @BindView(R.id.read_tv_download)
    ImageView mTvDownload;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.readLayout)
    RelativeLayout readLayout;
    @BindView(R.id.tvBookReadTocTitle)
    TextView tvBookReadTocTitle;
    @BindView(R.id.read_tv_audio)
    ImageView read_tv_audio;
    @BindView(R.id.refreshChapter)
    TextView refreshChapter;
    @BindView(R.id.reportChapter)
    TextView reportChapter;
    /**
     * Copied from book._id in initViews; it is the key for the chapter cache, the saved progress
     * and the download records.
     */
    private String bookId;
    /**
     * Presenter that loads the chapter list and chapter bodies; its results come back through
     * showChapterList and showChapter.
     */
    ChapterPresenter chapterLoader;
    /**
     * Created by PageView.initPageLoader in initViews2 and set to null in onDestroy, so every use
     * must happen between those two points.
     */
    private ReadSettingListener pageLoader;
    private ReadSettingDialog settingDialog;
    Recommend.RecommendBooks book;
    private TocAdapter chapterAdapter;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private PowerManager.WakeLock wakeLock;

    /**
     * The Handler is created while the activity is constructed, so change callbacks are delivered
     * on that thread's looper.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards a null Uri, which matches none of the known URIs and
            // only reaches the final logging branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // settingDialog must already exist when a change arrives; it is built in initViews2,
            // before onStart registers this observer.
            if (!selfChange && ReadActivity.this.settingDialog.isBrightnessFollowSystem()) {
                if (ReadActivity.this.brightnessModeUri.equals(uri)) {
                    Log.d("ReadActivity", "Thay đổi chế độ sáng");
                } else if (ReadActivity.this.brightnessUri.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d("ReadActivity", "Chế độ sáng là chế độ thủ công Thay đổi giá trị");
                    BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
                } else if (ReadActivity.this.autoBrightnessAdjUri.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                    Log.d("ReadActivity", "Chế độ sáng là chế độ tự động Thay đổi giá trị");
                    BrightnessUtils.setDefaultBrightness(ReadActivity.this);
                } else {
                    Log.d("ReadActivity", "Điều chỉnh độ sáng Khác");
                }
            }
        }
    };
    private boolean chapterLoading = false;
    private boolean fullScreenEnabled = false;
    private boolean portraitMode = true;
    private boolean brightnessObserverRegistered = false;
    /**
     * Zero-based index into chapterList and chapterAdapter; the adapter's setCurrentChapter is
     * always given this value plus one.
     */
    private int currentChapterIndex = 0;
    /**
     * Mirrors the adapter contents; the download queue and the comment button read chapters from
     * here.
     */
    private List<BookChapters.Chapters> chapterList = new ArrayList<>();
    private final Uri autoBrightnessAdjUri = Settings.System
            .getUriFor("screen_auto_brightness_adj");

    /**
     * Returns true when a tap was spent closing the top menu or the settings dialog, so the page
     * view does not also treat it as a page turn.
     */
    private boolean consumeBackPress() {
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return true;
        }
        return false;
    }

    private void hideSystemBars() {
        if (fullScreenEnabled) {
            StatusBarUtils.hideStatusBar(this);
        }
    }

    /**
     * Reads ReadSettings directly instead of fullScreenEnabled; in full screen the bottom menu is
     * lifted by the navigation bar height so it is not drawn under it.
     */
    private void updateBottomMenuMargin() {
        if (ReadSettings.getInstance().isFullScreen()) {
            ViewGroup.MarginLayoutParams menuPrams = (ViewGroup.MarginLayoutParams) mLlBottomMenu
                    .getLayoutParams();
            menuPrams.bottomMargin = FontSizeUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(menuPrams);
        } else {
            ViewGroup.MarginLayoutParams menuPrams = (ViewGroup.MarginLayoutParams) mLlBottomMenu
                    .getLayoutParams();
            menuPrams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(menuPrams);
        }
    }

    private void loadAnimations() {
        // topInAnim doubles as the guard for all four animations, which are loaded together once.
        if (topInAnim != null) {
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        // Only the outgoing animations are shortened to 200 ms.
        topOutAnim.setDuration(200L);
        bottomOutAnim.setDuration(200L);
    }

    private void onChapterSelected(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes even when the chosen chapter has no content and nothing else happens.
        mDlSlide.closeDrawer(Gravity.START);
        if (!hasChapterContent(position)) return;
        currentChapterIndex = position;
        chapterAdapter.setCurrentChapter(currentChapterIndex + 1);
        loadCurrentChapter();
    }

    private void onCategoryClick(View v) {
        // Positions come from the page loader, not currentChapterIndex, so the list follows what
        // is actually open.
        mLvCategory.setSelection(pageLoader.getChapterPos());
        BookDetailAllChapterActivity.startForReading(this, book._id, false, book, pageLoader.getChapterPos(), false, portraitMode);
        this.toggleMenu(true);
    }

    private void onSettingClick(View v) {
        this.toggleMenu(false);
        settingDialog.show();
    }

    private void onPreChapterClick(View v) {
        // Bounds and content are checked against the page loader's chapter; at chapter 0 the first
        // test returns before anything is changed.
        if (pageLoader.getChapterPos() - 1 < 0) return;
        if (!hasChapterContent(pageLoader.getChapterPos() - 1)) return;
        currentChapterIndex = pageLoader.getChapterPos() - 1;
        chapterAdapter.setCurrentChapter(currentChapterIndex + 1);
        loadCurrentChapter();
    }

    private void onNextChapterClick(View v) {
        // With 10 chapters and the loader on index 9, 10 > 9 so the click is ignored.
        if (pageLoader.getChapterPos() + 1 > chapterAdapter.getCount() - 1) return;
        if (!hasChapterContent(pageLoader.getChapterPos() + 1)) return;
        currentChapterIndex = pageLoader.getChapterPos() + 1;
        chapterAdapter.setCurrentChapter(currentChapterIndex + 1);
        loadCurrentChapter();
    }

    private void onSettingDismissed(DialogInterface dialog) {
        hideSystemBars();
    }

    private void onLayoutReady() {
        hideSystemBars();
    }

    /**
     * Unregistering first means a stale registration never leaves the observer attached twice; the
     * flag stops repeat registration between onStart and onStop.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver != null && !brightnessObserverRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(brightnessObserver);

                cr.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                cr.registerContentObserver(brightnessUri, false, brightnessObserver);
                cr.registerContentObserver(autoBrightnessAdjUri, false, brightnessObserver);

                brightnessObserverRegistered = true;
            }
        } catch (Throwable throwable) {
            // Failures are only logged, so the reader still opens without brightness tracking.
            Log.e("ReadActivity", "register mBrightObserver error! " + throwable);
        }

    }

    private void showSystemBars() {
        if (fullScreenEnabled) {
            StatusBarUtils.showStatusBar(this);
        }
    }

    /**
     * After starting the reader, any playback in the shared MusicService is stopped and its
     * foreground notification removed, so audio and reading do not run together.
     */
    public static void launchReader(Context context, Recommend.RecommendBooks book) {
        startReader(context, book, false);
        try {
            if (HomeActivity.musicService != null && HomeActivity.musicService.isPng()) {
                HomeActivity.musicService.stopPlayer();
                HomeActivity.musicService.pauseTTS();
                HomeActivity.musicService.songPlaying = false;
                HomeActivity.musicService.isPause = false;

                // On API 26 and above with a notification manager available, all of the service's
                // notifications are also cancelled.
                if (Build.VERSION.SDK_INT >= 26 && HomeActivity.musicService.getNotificationManager() != null) {
                    HomeActivity.musicService.stopForeground(true);
                    HomeActivity.musicService.getNotificationManager().cancelAll();
                } else {
                    try {
                        HomeActivity.musicService.stopForeground(true);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the book is passed, as the serializable extra "recommendBooksBean" that initViews reads
     * back.
     */
    public static void startReader(Context context, Recommend.RecommendBooks book, boolean autoPlayTTS) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("recommendBooksBean", book));
    }

    /**
     * Bật tắt menu
     */
    private void toggleMenu(boolean hideStatusBar) {
        // Hỗ trợ hiệu ứng
        this.loadAnimations();


        // When hiding, the out animations are started before the views become GONE; the page tip
        // is hidden too.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // khởi tạo hoạt hình
            mAblTopMenu.startAnimation(topOutAnim);
            mLlBottomMenu.startAnimation(bottomOutAnim);

            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            // onSettingClick passes false so the status bar stays as it is while the settings
            // dialog opens.
            if (hideStatusBar) {
                hideSystemBars();
            }
        } else {
            // Views are made visible before their in animations start so the animation is drawn.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topInAnim);
            mLlBottomMenu.startAnimation(bottomInAnim);

            showSystemBars();
        }
    }

    private void initStatusBar() {
    }

    private void initNavigationBar() {
    }

    /**
     * Hủy đăng ký quan sát độ sáng
     */
    private void unregisterBrightnessObserver() {
        try {
            // The flag keeps a second call, or a call before registration, from touching the
            // resolver.
            if (brightnessObserver != null && brightnessObserverRegistered) {
                final ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(brightnessObserver);
                brightnessObserverRegistered = false;
            }
        } catch (Throwable throwable) {
            Log.e("ReadActivity", "unregister BrightnessObserver error! " + throwable);
        }
    }

    /**
     * These ChapterReadView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showPosition(int i) {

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

    // preload next chapter content, preloadNext true
    void preloadNextChapter() {
        // The caller must ensure currentChapterIndex is below the last index; the fetch passes
        // true so showChapter only caches the result.
        int nextChapter = currentChapterIndex + 1;
        BookChapters.Chapters chapter = chapterAdapter.getItem(nextChapter);
        if (BookListManager.getInstance().getCachedChapter(bookId, chapter.id) == null) {
            // Users without VIP skip VIP chapters here instead of being sent to the upgrade screen
            // during a background preload.
            if (!AppSession.loadVip() && chapter.vip) {
                return;
            }
            chapterLoader.loadChapter(chapter, nextChapter, true);
        }
    }

    // preload previous chapter content, preloadNext true
    void preloadPreviousChapter() {
        // The caller must ensure currentChapterIndex is above 0, since index -1 is not checked
        // here.
        int previousChapter = currentChapterIndex - 1;
        BookChapters.Chapters chapter = chapterAdapter.getItem(previousChapter);
        if (BookListManager.getInstance().getCachedChapter(bookId, chapter.id) == null) {
            if (!AppSession.loadVip() && chapter.vip) {
                return;
            }
            chapterLoader.loadChapter(chapter, previousChapter, true);
        }
    }

    // check if chapter has content
    boolean hasChapterContent(int index) {
        // A chapter flagged without content shows a toast with its name and returns false, which
        // stops every navigation path that calls this.
        if (!chapterAdapter.getItem(index).hasContent) {
            Toast.makeText(this, "\"" + chapterAdapter.getItem(index).name + "\" không có nội dung", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // share screenshot
    void shareScreenshot() {
        // The shared link is the app share base joined with the book id; a banner bitmap of
        // readLayout carrying that link is saved as a PNG named by the current time in
        // milliseconds.
        String url = AppSession.getShareBookLink() + "/" + book._id;
        String filePath = AppSession.saveBitmap(AppSession.createBannerBitmap(readLayout, url, 300), System.currentTimeMillis() + ".png");

        // Sharing happens only when the save returned a non-empty path.
        if (!filePath.isEmpty()) {
            File screenshot = new File(filePath);
            AppSession.shareImage(this, screenshot, url);
        }
    }

    /**
     * Needs pageLoader, settingDialog and chapterAdapter to exist already, which is why initData
     * calls initViews2 first.
     */
    protected void setupListeners() {
        pageLoader.setPageCallback(new ReadSettingListener.PageCallback() {
            // chapter list loaded
            @Override
            public void onChaptersLoaded(List<BookChapters.Chapters> settingList) {
                chapterAdapter.clear();
                chapterAdapter.addAll(settingList);
            }

            // on progress max updated
            @Override
            public void onPageCountChanged(int maxValue) {
                // Progress is zero-based, so a chapter of 12 pages gives max 11; a count of 0 is
                // clamped to max 0 instead of -1.
                mSbChapterProgress.setMax(Math.max(0, maxValue - 1));
                mSbChapterProgress.setProgress(0);

                // The bar is disabled for page statuses 1 and 3 and enabled for any other status.
                if (ReadActivity.this.pageLoader.getPageStatus() == 1
                        || ReadActivity.this.pageLoader.getPageStatus() == 3) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }
            }

            // on progress updated
            @Override
            public void onPageChanged(int pageChapterValue) {
                // The update is posted so it runs on the UI thread's queue.
                mSbChapterProgress.post(() -> {
                    mSbChapterProgress.setProgress(pageChapterValue);
                });
            }

            // on chapter changed
            @Override
            public void onChapterChanged(int chapterIndex) {
                // Keeps the activity index in step with chapter changes made inside the page view,
                // such as paging past a chapter end.
                currentChapterIndex = chapterIndex;
                chapterAdapter.setCurrentChapter(chapterIndex + 1);

                // Status 3 shows the refresh and report buttons; showChapter hides them again when
                // a chapter is displayed.
                if (ReadActivity.this.pageLoader.getPageStatus() == 3) {
                    refreshChapter.setVisibility(View.VISIBLE);
                    reportChapter.setVisibility(View.VISIBLE);
                }

                // preload chapter content
                if (currentChapterIndex > 0) preloadPreviousChapter();
                if (currentChapterIndex < chapterAdapter.getCount() - 1) preloadNextChapter();

                // The current chapter is fetched for display when it is not cached.
                if (BookListManager.getInstance().getCachedChapter(bookId, chapterAdapter.getItem(currentChapterIndex).id) == null) {
                    chapterLoader.loadChapter(chapterAdapter.getItem(currentChapterIndex), currentChapterIndex, false);
                }

                // A counter in preferences is raised by one on each chapter change before
                // showNeedHelpDialog runs.
                int chapterCount = PrefsManager.getInstance().getInt("we_need_help_chapter_count");
                PrefsManager.getInstance().putInt("we_need_help_chapter_count", chapterCount + 1);
                showNeedHelpDialog();
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    // The tip is one-based: progress 4 with max 11 shows "5/12". It appears only
                    // while the bottom menu is open.
                    mTvPageTip.setText((i + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    int progress = mSbChapterProgress.getProgress();
                    // The page is changed only when the thumb ends on a different page from the
                    // one shown.
                    if (progress != ReadActivity.this.pageLoader.getPagePos()) {
                        ReadActivity.this.pageLoader.skipToPage(progress);
                    }
                    mTvPageTip.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returning false tells the page view the tap was used up by closing a menu or
                // dialog.
                return !ReadActivity.this.consumeBackPress();
            }

            @Override
            public void onPrevPage() {
            }

            @Override
            public void onNextPage() {
            }

            @Override
            public void onCenterClick() {
                ReadActivity.this.toggleMenu(true);
            }

            @Override
            public void cancel() {
            }
        });
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            onChapterSelected(parent, view, position, id);
        });
        mTvCategory.setOnClickListener(v -> {
            onCategoryClick(v);
        });
        mTvSetting.setOnClickListener(v -> {
            onSettingClick(v);
        });
        mTvPreChapter.setOnClickListener(v -> {
            onPreChapterClick(v);
        });
        mTvNextChapter.setOnClickListener(v -> {
            onNextChapterClick(v);
        });
        // After the settings dialog closes, the status bar is hidden again when full screen is on.
        settingDialog.setOnDismissListener(dialog -> {
            onSettingDismissed(dialog);
        });
    }

    @OnClick(R.id.reportChapter)
    void reportChapterClick() {

    }

    /**
     * Goes through loadCurrentChapter, so a cached copy is shown before any network fetch.
     */
    @OnClick(R.id.refreshChapter)
    void refreshChapterClick() {
        // reload current chapter
        loadCurrentChapter();
    }

    @OnClick(R.id.comment)
    void commentClick() {
        // click comment btn
        try {
            // An empty chapterList throws on get, which the catch absorbs so the click does
            // nothing.
            BookDiscussionDetailActivity.startWithChapter(
                    this,
                    book, book._id,
                    String.valueOf(chapterList.get(currentChapterIndex).id), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.read_tv_comment)
    void read_tv_comment_click() {
        commentClick();
    }

    @OnClick(R.id.read_tv_download)
    public void downloadBook() {
        // click download btn
        String root = String.valueOf(ApiHelper.detectRoot(ReaderApplication.getInstance()));
        String emulator = String.valueOf(ApiHelper.detectEmulator(ReaderApplication.getInstance()));

        // detectRoot and detectEmulator results are compared as the string "1"; either one blocks
        // offline download.
        if (root.equals("1") || emulator.equals("1")) {
            Toast.makeText(this, "Tính năng truyện offline không hỗ trợ trên thiết bị này!", Toast.LENGTH_SHORT).show();
        } else {
            // No user id leads to VipActivity, a signed-in user without VIP leads to
            // VipActiveActivity, and only VIP users get the download choices.
            if (AppSession.loadUserId().isEmpty()) {
                VipActivity.start(this);
            } else if (!AppSession.loadVip()) {
                // mở Trang đăng ký vip
                VipActiveActivity.start(this);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Bạn muốn tải truyện này?");

                builder.setItems(new String[]{"Tải xuống toàn bộ truyện", "Tải audio", "Hủy"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // tải xuống toàn bộ truyện.
                                DownloadQueue down = new DownloadQueue(bookId, book.title, chapterList, 1, chapterList.size());
                                DownloadBookService.enqueue(down);
                                if (!DownloadManager.getInstance().hasBook(bookId)) {
                                    DownloadManager.getInstance().addBook(book);
                                }

                                if (!DownloadManager.getInstance().hasDownload(bookId)) {
                                    DownloadManager.getInstance().addDownload(down);
                                }

                                Toast.makeText(ReaderApplication.getInstance(), "Vui lòng mở app để tải truyện. Đang tải " + book.title, Toast.LENGTH_SHORT).show();

                                break;
                            case 1:
                                // mở màn hình tải xuống audio.
                                BookDetailAllChapterActivity.startForReadingNoPos(
                                        ReadActivity.this,
                                        bookId, true, book, false, portraitMode);
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                builder.show();
            }
        }
    }

    @OnClick(R.id.more)
    void moreClick() {
        // click more btn
        final String[] arrayFruit = getResources().getStringArray(R.array.reader_item);

        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        downloadBook();
                        break;
                    case 1:
                        shareClick();
                        break;
                    case 2:
                        // reload current chapter
                        chapterLoader.loadChapter(chapterAdapter.getItem(currentChapterIndex), currentChapterIndex, false);
                        break;
                    case 3:
                        reportClick();
                }

                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(book.title)
                .setItems(arrayFruit, click)
                .setNegativeButton(null, null);
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void showChapterList(List<BookChapters.Chapters> chapters) {
        // The same list is written to chapterList, the adapter and the page loader, so all three
        // index chapters the same way.
        chapterList.clear();
        chapterList.addAll(chapters);
        chapterAdapter.clear();
        chapterAdapter.addAll(chapters);
        pageLoader.setChapterList(chapters);

        try {
            if (chapters != null && chapters.size() > 0) {
                // A negative selectChapter holds the id of a chapter to jump to: for -57, the
                // chapter whose id is 57 is searched, say at index 3, then currentChapterIndex
                // becomes 3, progress is saved at page 0 and selectChapter is reset to 0.
                if (book.selectChapter < 0) {
                    int selectChapter = Math.abs(book.selectChapter);
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapters.get(i).id == selectChapter) {
                            book.selectChapter = 0;
                            ChapterIndexHelper.getInstance().saveReadProgress(book._id, i, 0, 0);
                            currentChapterIndex = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first list opens a chapter; later calls only refresh the lists. A saved index
        // past the end is clamped, e.g. 40 with 30 chapters becomes 29.
        if (firstLoad) {
            if (currentChapterIndex > chapters.size() - 1) {
                currentChapterIndex = chapters.size() - 1;
                ChapterIndexHelper.getInstance().saveReadProgress(book._id, currentChapterIndex, 0, 0);
            }

            loadCurrentChapter();
            firstLoad = false;
        }
    }

    boolean firstLoad = true;

    @Override
    public void showChapterContent(String content) {
        // show message dialog, close the reader when dismissed
        AlertDialog builder = new AlertDialog.Builder(this)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showChapter(ChapterRead.Chapter data, int chapterIndex, boolean cacheOnly) {
        // The ad counter is raised on every call, including preloads and cached chapters; once it
        // reports 10 or more, an interstitial is shown.
        if (AppSession.updateFullAdsCount(1) >= 10) {
            showInterstitialAd();
            setAdLoading(true);
        }

        // Data is null when loadCurrentChapter found the chapter in the cache, so nothing is saved
        // again.
        if (data != null) {
            BookListManager.getInstance().saveChapter(
                    bookId,
                    data.id,
                    data
            );
        }

        // Preloads stop here, leaving the index, buttons and open page untouched.
        if (cacheOnly) return;

        refreshChapter.setVisibility(View.GONE);
        reportChapter.setVisibility(View.GONE);

        this.currentChapterIndex = chapterIndex;
        // The saved page is restored only when the saved chapter is the one just opened and its
        // page is above 0; otherwise the chapter opens at its start.
        pageLoader.prepareDisplay();
        pageLoader.openChapter(currentChapterIndex);
        int[] chapterIndexData = ChapterIndexHelper.getInstance().getReadProgress(bookId);
        if (currentChapterIndex == chapterIndexData[0] && chapterIndexData[1] > 0) {
            pageLoader.skipToPage(chapterIndexData[1]);
        }
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerActivityComponent.builder()
                .appDependencies(appDependencies)
                .build()
                .injectRead(this);
    }

    @Override
    public int getLayoutId() {
        // Besides naming the layout, this sets the inherited modeIndex to the reader menu
        // background colour.
        modeIndex = ContextCompat.getColor(this, R.color.reader_menu_bg_color);
        return R.layout.activity_read_new;
    }

    protected void initViews2() {
        // set up PageView
        // For devices with Android SDK lower than 4.3, use SOFTWARE mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software layers are used only on API levels from Honeycomb up to but not including
            // Jelly Bean MR2; every other level uses hardware layers.
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            mPvPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        pageLoader = mPvPage.initPageLoader(book);

        // Locked closed, the drawer cannot be swiped open.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);

        // The settings dialog works on the same page loader, so its changes apply to the open
        // book.
        settingDialog = new ReadSettingDialog(this, pageLoader);
        initNavigationBar();

        // Đặt độ sáng màn hình
        if (ReadSettings.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            int brightness = ReadSettings.getInstance().getBrightness();
            BrightnessUtils.setBrightness(this, brightness);
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but acquired in onResume and released in onPause, so it must exist before
        // the first onResume.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright");

        // Posting waits until the page view is in the layout pass queue before hiding the bars.
        mPvPage.post(() -> onLayoutReady());

        initStatusBar();
        updateBottomMenuMargin();
    }

    @Override
    public void initViews() {
        // Orientation comes from a stored preference that defaults to portrait; portraitMode is
        // also passed to the chapter list screens.
        portraitMode = PrefsManager.getInstance().getBooleanWithDefault("book_reader_screen_xoay_doc", true);
        if (portraitMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Clears the chapter list held statically by BookDetailAllChapterActivity, which
        // onActivityResult later copies from.
        BookDetailAllChapterActivity.clearChapters();
        if (AppSession.isFlagSecure()) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays when
            // AppSession asks for it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        book = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooksBean");
        // The book is stamped with the current time and stored as a reading book only when it has
        // a non-empty id.
        book.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");

        if (book._id != null && !book._id.isEmpty()) {
            DownloadManager.getInstance().saveReadingBook(book);
        }
        bookId = book._id;
        // Index 0 of the saved progress is the chapter to reopen; showChapter later reads index 1
        // as the page.
        currentChapterIndex = ChapterIndexHelper.getInstance().getReadProgress(bookId)[0];
        fullScreenEnabled = ReadSettings.getInstance().isFullScreen();

        // reset audio book
        PrefsManager.getInstance().putBoolean("is_book_play_audio_" + bookId, false);
    }

    @Override
    public void initData() {
        // Order matters: the adapter must exist before initViews2 and setupListeners, and the
        // presenter is attached before it is asked for chapters.
        setAdSuppressed(true);

        chapterAdapter = new TocAdapter(this, new ArrayList<>(), bookId, currentChapterIndex);
        mLvCategory.setAdapter(this.chapterAdapter);
        mLvCategory.setFastScrollEnabled(true);

        instance = this;

        initViews2();
        setupListeners();

        // init chapter loader
        chapterLoader.accept(this);

        // The presenter gets the positive id while book.selectChapter keeps its sign, which
        // showChapterList uses to detect a jump request.
        int selectChapter = book.selectChapter;
        if (selectChapter < 0) {
            selectChapter = Math.abs(selectChapter);
        }

        chapterLoader.loadChapters(
                book._id,
                selectChapter
        );

        tvBookReadTocTitle.setText(book.title);

        PrefsManager.getInstance().remove("key_last_position_audio_play_" + book._id);
    }

    public void loadCurrentChapter() {
        // Chapters without content stop here with a toast, before cache or VIP checks.
        if (!chapterAdapter.getItem(currentChapterIndex).hasContent) {
            Toast.makeText(this, "\"" + chapterAdapter.getItem(currentChapterIndex).name + "\" không có nội dung", Toast.LENGTH_SHORT).show();
            return;
        }

        BookChapters.Chapters chapter = chapterAdapter.getItem(currentChapterIndex);

        // A cache hit is shown at once through showChapter with null data.
        if (BookListManager.getInstance().getCachedChapter(bookId, chapter.id) != null) {
            showChapter(null, currentChapterIndex, false);
        } else {
            if (chapterAdapter.getItem(currentChapterIndex).vip) {
                if (AppSession.loadVip()) {
                    chapterLoader.loadChapter(
                            chapterAdapter.getItem(currentChapterIndex),
                            currentChapterIndex,
                            false
                    );
                } else {
                    // A user without VIP is sent to VipActivity for a VIP chapter only when no
                    // valid local text file exists for it; otherwise nothing is loaded here.
                    if (!FileUtils.hasValidTextFile(bookId, chapter.id)) {
                        VipActivity.startWithChapter(this, chapterAdapter.getItem(currentChapterIndex), currentChapterIndex, false);
                    }
                }
            } else if (!chapterAdapter.getItem(currentChapterIndex).vip) {
                chapterLoader.loadChapter(
                        chapterAdapter.getItem(currentChapterIndex),
                        currentChapterIndex,
                        false
                );
            }
        }
    }

    /**
     * Skips the content and VIP checks of loadCurrentChapter; with reloadChapter false only a
     * cached chapter can be shown.
     */
    public void loadChapterIfNeeded(boolean reloadChapter) {
        BookChapters.Chapters chapter = chapterAdapter.getItem(currentChapterIndex);
        if (BookListManager.getInstance().getCachedChapter(bookId, chapter.id) != null) {
            showChapter(null, currentChapterIndex, false);
        } else {
            if (reloadChapter) {
                chapterLoader.loadChapter(chapterAdapter.getItem(currentChapterIndex), currentChapterIndex, false);
            }
        }
    }

    @OnClick(R.id.ivBack)
    void ivBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.report)
    void reportClick() {
        AppSession.openReport(this, chapterAdapter.getItem(currentChapterIndex).id);
    }

    @OnClick(R.id.share)
    void shareClick() {
        shareScreenshot();
    }

    @OnClick(R.id.read_tv_audio)
    public void read_tv_audio_click() {
        // The music service is bound, progress is saved at page 0 of the current chapter, and the
        // reader hands over to AudioActivity and finishes.
        bindMusicService();
        ChapterIndexHelper.getInstance().saveReadProgress(bookId, currentChapterIndex, 0, -1);
        AudioActivity.launch(this, book);
        exiting = true;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 brings fullScreenEnabled in line with the settings and updates the bottom
        // margin only when the value changed.
        if (requestCode == 1) {
            boolean newFull = ReadSettings.getInstance().isFullScreen();

            if (this.fullScreenEnabled != newFull) {
                this.fullScreenEnabled = newFull;
                updateBottomMenuMargin();
            }

            if (fullScreenEnabled) {
                StatusBarUtils.hideStatusBar(this);
            } else {
                StatusBarUtils.restoreStatusBar(this);
            }
        } else if (requestCode == 1111) {
            try {
                // Request 1111 takes the chapter list held by BookDetailAllChapterActivity, when
                // non-empty, into all three lists before using the returned index.
                if (BookDetailAllChapterActivity.allChapters != null && BookDetailAllChapterActivity.allChapters.size() > 0) {
                    chapterList.clear();
                    chapterList.addAll(BookDetailAllChapterActivity.allChapters);
                    chapterAdapter.clear();
                    chapterAdapter.addAll(BookDetailAllChapterActivity.allChapters);
                    pageLoader.setChapterList(BookDetailAllChapterActivity.allChapters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resultCode == RESULT_OK) {
                // The returned index defaults to 0 when the extra is missing.
                currentChapterIndex = data.getIntExtra("selectedChapter", 0);
                loadChapterIfNeeded(true);
            }
        } else if (requestCode == 1213) {
            if (resultCode == RESULT_OK) {
                BookChapters.Chapters chapter = (BookChapters.Chapters) getIntent().getSerializableExtra("chapter_info");
                loadChapterIfNeeded(true);
            } else {
                // When request 1213 is not OK and no chapter is open, the reader finishes because
                // it has nothing to show.
                try {
                    if (!pageLoader.isChapterOpen()) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Landscape is always full screen; in portrait on API 28 and above, a cutout with bounding
        // rects gets cutout handling, and every other case falls back to full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtils.setLandscapeFullScreen(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();

                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        if (displayCutout.getBoundingRects().size() > 0) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                            StatusBarUtils.adaptDisplayCutout(this);
                        } else {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    } else {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order, the top menu (only when not full screen), the settings dialog,
        // then the drawer; in full screen with the menu open it leaves the screen.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettings.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setAdSuppressed(false);
        setAdLoading(false);

        // Pending handler messages are removed before pageLoader is nulled, since both cases read
        // it.
        handler.removeMessages(1);
        handler.removeMessages(2);
        pageLoader.closeBook();
        pageLoader = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadSettings.getInstance().isVolumeTurnPage();
        // With volume paging off, both keys fall through to the default key handling, which
        // changes the volume.
        switch (keyCode) {
            // Đang bật bật trang âm lượng
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return pageLoader.skipToPrePage();
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage)
                    return pageLoader.skipToNextPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * What 1 syncs the chapter list selection with the loader's chapter; what 2 reopens
     * currentChapterIndex in the page loader.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mLvCategory.setSelection(pageLoader.getChapterPos());
                    break;
                case 2:
                    pageLoader.openChapter(currentChapterIndex);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here balances the acquire in onResume.
        wakeLock.release();

        // save book last reading position
        try {
            // The exact page is saved only for page status 2; any other status saves page 0 of the
            // current chapter.
            if (pageLoader.getPageStatus() == 2) {
                ChapterIndexHelper.getInstance().saveReadProgress(bookId, currentChapterIndex, pageLoader.getPagePos(), -1);
            } else {
                ChapterIndexHelper.getInstance().saveReadProgress(bookId, currentChapterIndex, 0, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (book._id != null && !book._id.isEmpty()) {
                // The reading entry is removed and saved again with the current chapter count and
                // time so it is refreshed.
                DownloadManager.getInstance().removeReadingBook(book._id);
                book.chaptersCount = chapterList.size();
                book.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
                DownloadManager.getInstance().saveReadingBook(book);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 8100:
                // a cancelled request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    Toast.makeText(this, "Vui lòng cấp quyền cho ứng dụng", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired without a timeout, so the matching release in onPause is what lets the screen
        // dim again.
        wakeLock.acquire();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Observation runs only while the activity is visible, from onStart to onStop.
        registerBrightnessObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("ReadActivity", "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }

    /**
     * Stores the bound service in HomeActivity's static field and marks it ready; a disconnect
     * only clears the ready flag.
     */
    private ServiceConnection musicConnection2 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            HomeActivity.musicService = ((MusicService.MusicBinder) iBinder).getService();
            HomeActivity.isNativeReady = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            HomeActivity.isNativeReady = false;
        }
    };

    void bindMusicService() {
        try {
            // When the service is not running it is bound with BIND_AUTO_CREATE and also started,
            // so it keeps running after this activity unbinds or finishes.
            if (!isServiceRunning(MusicService.class)) {
                HomeActivity.pendingIntent = new Intent(getApplicationContext(), MusicService.class);
                bindService(HomeActivity.pendingIntent, musicConnection2, Context.BIND_AUTO_CREATE);
                startService(HomeActivity.pendingIntent);
            }
            // A running service that was never marked ready is only bound, to obtain its instance.
            if (!HomeActivity.isNativeReady && isServiceRunning(MusicService.class)) {
                HomeActivity.pendingIntent = new Intent(getApplicationContext(), MusicService.class);
                bindService(HomeActivity.pendingIntent, musicConnection2, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
