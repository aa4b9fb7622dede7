/*
 * Shows a book's chapter list and either returns the picked chapter to the calling screen or
 * queues checked chapters for audio download. initViews reads the intent extras. initData builds
 * the list and asks the presenter for chapters, and the presenter answers through showChapters,
 * which fills the lists and builds the range tabs once. One chapters list is shared by the adapter
 * and both tab strips, and it is reversed in place when the order flips. Clicked positions are
 * mapped back to ascending indexes before they are returned through setResult.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.adapter.ChapterListAdapter;
import booklist.DownloadManager;
import app.coin.view.BookDetailView;
import decoration.DividerDecoration;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import listener.ItemClickListener;
import app.presenter.BookPresenter;
import theme.ThemeAttrs;
import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.RecommendBookList;
import evnotro.vip.android.bean.support.DownloadQueueAudio;
import evnotro.vip.android.service.DownloadBookAudioService;
import evnotro.vip.android.ui.easyadapter.SimplePagerAdapter;
import evnotro.vip.android.view.ColorTitleView;
import app.util2.AppSession;
import app.util2.FileUtils;
import app.util2.PrefsManager;

/**
 * 书籍目录
 */

public class BookDetailAllChapterActivity extends BaseActivity implements BookDetailView, ItemClickListener<Object> {

    public BookDetailAllChapterActivity() {

    }

    /**
     * Static, so every instance shares one copy. initViews empties it, showChapters refills it
     * with the loaded chapters in ascending order, and clearChapters empties it from outside.
     */
    public static List<BookChapters.Chapters> allChapters = new ArrayList<>();

    /**
     * Read from the "recommendBooksBean" extra when present and handed to the adapter. onOkClick
     * needs its title and passes it to DownloadManager.addBook, so a null value ends that method
     * in its catch block.
     */
    Recommend.RecommendBooks recommendBook;

    /**
     * The list is created non-null at class load, so the guard matters only if other code assigns
     * null to it.
     */
    public static void clearChapters() {
        if (allChapters != null) allChapters.clear();
    }

    /**
     * Opens the list for a result under reading_selected. book_select_pos_rank becomes
     * initialSelectPos, which setupPager scrolls to and marks as playing once chapters arrive. The
     * caller gets back "selectedChapter" as an ascending index and "audioSelect".
     */
    public static void startWithSelectPos(Activity activity, String book_detail, boolean isDownloadMode,
                                          Recommend.RecommendBooks recommendBooksBean, int book_select_pos_rank, boolean play_audio) {

        Intent intent = new Intent(activity, BookDetailAllChapterActivity.class);
        intent.putExtra("bookId", book_detail);
        intent.putExtra("recommendBooksBean", recommendBooksBean);
        intent.putExtra("INTEN_BOOK_SELECT_POS", book_select_pos_rank);
        intent.putExtra("INTENT_BOOK_DOWNLOAD", isDownloadMode);
        intent.putExtra("play_audio", play_audio);
        activity.startActivityForResult(intent, reading_selected);
    }

    /**
     * Same launch with no select position, so initialSelectPos stays -1 and the list opens at the
     * top.
     */
    public static void start(Activity activity, String book_detail, boolean b,
                             Recommend.RecommendBooks recommendBooksBean, boolean play_audio) {
        Intent intent = new Intent(activity, BookDetailAllChapterActivity.class);
        intent.putExtra("bookId", book_detail);
        intent.putExtra("recommendBooksBean", recommendBooksBean);
        intent.putExtra("INTENT_BOOK_DOWNLOAD", b);
        intent.putExtra("play_audio", play_audio);
        activity.startActivityForResult(intent, reading_selected);
    }

    /**
     * Adds two flags. fromDetailActivity lets a non-VIP user pick a locked chapter that has no
     * local text file without being sent to VipActivity (see onItemClick). isVipContent
     * turns on selection in the adapter.
     */
    public static void startFromDetail(Activity activity, boolean isVipContent, String book_detail, boolean b,
                                       Recommend.RecommendBooks recommendBooksBean, int book_select_pos_rank, boolean play_audio, boolean fromDetailActivity) {
        Intent intent = new Intent(activity, BookDetailAllChapterActivity.class);
        intent.putExtra("bookId", book_detail);
        intent.putExtra("recommendBooksBean", recommendBooksBean);
        intent.putExtra("INTEN_BOOK_SELECT_POS", book_select_pos_rank);
        intent.putExtra("INTENT_BOOK_DOWNLOAD", b);
        intent.putExtra("play_audio", play_audio);
        intent.putExtra("INTEN_BOOK_DETAILS_ACTIVITY", fromDetailActivity);
        intent.putExtra("INTEN_BOOK_VIP_CONTENT", isVipContent);

        activity.startActivityForResult(intent, reading_selected);
    }

    /**
     * Marks the launch as coming from reading. initViews then forces landscape unless xoayDoc is
     * true, in which case the orientation is left alone.
     */
    public static void startForReading(Activity activity, String book_detail, boolean b,
                                       Recommend.RecommendBooks recommendBooksBean, int book_select_pos_rank, boolean play_audio, boolean xoayDoc) {
        Intent intent = new Intent(activity, BookDetailAllChapterActivity.class);
        intent.putExtra("bookId", book_detail);
        intent.putExtra("recommendBooksBean", recommendBooksBean);
        intent.putExtra("INTEN_BOOK_SELECT_POS", book_select_pos_rank);
        intent.putExtra("INTENT_BOOK_DOWNLOAD", b);
        intent.putExtra("play_audio", play_audio);
        intent.putExtra("intent_is_book_read", true);
        intent.putExtra("intent_is_xoay_doc", xoayDoc);
        activity.startActivityForResult(intent, reading_selected);
    }

    /**
     * Reading launch like startForReading, but with no position extra, so there is no initial
     * scroll or playing mark.
     */
    public static void startForReadingNoPos(Activity activity, String book_detail, boolean b,
                                            Recommend.RecommendBooks recommendBooksBean, boolean play_audio, boolean xoayDoc) {
        Intent intent = new Intent(activity, BookDetailAllChapterActivity.class);
        intent.putExtra("bookId", book_detail);
        intent.putExtra("recommendBooksBean", recommendBooksBean);
        intent.putExtra("INTENT_BOOK_DOWNLOAD", b);
        intent.putExtra("play_audio", play_audio);
        intent.putExtra("intent_is_book_read", true);
        intent.putExtra("intent_is_xoay_doc", xoayDoc);
        activity.startActivityForResult(intent, reading_selected);
    }

    @BindView(R.id.rvChapters)
    RecyclerView mRvChapters;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator_asc)
    MagicIndicator magic_indicator_asc;

    @BindView(R.id.magic_indicator_desc)
    MagicIndicator magic_indicator_desc;

    @BindView(R.id.sort)
    ImageView mSort;

    /**
     * Its checked state is copied into the adapter's range mode by selectRank.
     */
    @BindView(R.id.btnSelectRank)
    CheckBox btnSelectRank;

    /**
     * Shown only in download mode; it holds btnDownload.
     */
    @BindView(R.id.bottomBar)
    CardView bottomBar;

    @BindView(R.id.btnDownload)
    Button btnDownload;

    /**
     * Filled by injectComponent. initData registers this view with accept(this) before calling
     * loadChapters, and onDestroy calls onDone.
     */
    @Inject
    BookPresenter presenter;

    /**
     * Built in initData over the same chapters list object, so in-place changes such as reversal
     * appear after notifyDataSetChanged.
     */
    private ChapterListAdapter chapterAdapter;

    /**
     * Set from the INTENT_BOOK_DOWNLOAD extra. When true, chapter clicks do nothing, the ascending
     * header will not switch to descending order, and the bottom bar is shown.
     */
    private boolean isDownloadMode = false;
    private String bookId;

    /**
     * Stays -1 until a click, then holds the ascending chapter index sent back as
     * "selectedChapter".
     */
    int selectedChapterPos = -1;
    /**
     * Chooses which lock check onItemClick applies: the stored audio URL check when true, the
     * local text file check when false.
     */
    boolean playAudio = false;

    /**
     * Shown in initData, and dismissed by showChapters or onBegin, whichever runs.
     */
    ProgressDialog loadingDialog3;

    boolean fromDetailActivity = false;

    private SimplePagerAdapter pagerAdapter;
    /**
     * The list on screen, in the current sort order. onOkClick pairs flag i of getCheckedItems
     * with chapters.get(i), so the flags are read against this order.
     */
    private List<BookChapters.Chapters> chapters = new ArrayList<>();
    /**
     * Ascending copy of the loaded chapters; the in-place reversals do not touch it.
     */
    private List<BookChapters.Chapters> originalChapters = new ArrayList<>();

    boolean isVipContent = false;
    /**
     * -1 means no initial position. Otherwise it is an ascending index, which fits because
     * setupPager resets sortOrder to 0 before using it.
     */
    private int initialSelectPos = -1;
    /**
     * 0 is ascending and 1 is descending. Header clicks change it, and the scroll listener and
     * both click handlers read it.
     */
    int sortOrder = 0;

    /**
     * Runs once per activity because isPagerSetUp guards it. It installs the scroll sync, builds
     * range titles of 100 chapters from chapters.size(), puts a header title at page 0 of both
     * lists, and binds both tab strips to mViewPager. It then applies initialSelectPos.
     */
    void setupPager() {
        if (isPagerSetUp) return;
        isPagerSetUp = true;
        sortOrder = 0;

        mRvChapters.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager m = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = m.findFirstVisibleItemPosition();
                // Moves the indicator to the range that holds the first visible position. Ascending:
                // position 150 gives page 2 ("101 - 200"). Descending with 250 chapters, there are
                // 3 ranges, so positions 0..49 (chapters 250..201) give page 1, positions 50..149 give
                // page 2, and positions 150..249 give page 3.
                if (sortOrder == 0) {
                    // The +1 skips page 0, which holds the sort header title rather than a range.
                    mViewPager.setCurrentItem((position / 100) + 1);
                } else {
                    int data = (chapters.size() + 99) / 100;
                    mViewPager.setCurrentItem(data - (chapters.size() - position - 1) / 100);
                }
            }
        });

        pagerAdapter = new SimplePagerAdapter(ascRangeTitles);

        ascRangeTitles.clear();
        descRangeTitles.clear();
        // With 250 chapters there are 2 full segments and a remainder of 50. The ascending titles
        // become "1 - 100", "101 - 200", "201 - 250", and the descending titles become "100 - 1",
        // "200 - 101", "250 - 201".
        int chapterCount = chapters.size();
        int fullSegments = chapterCount / 100;

        int remainder = chapterCount % 100;
        for (int i = 0; i < fullSegments; i++) {
            String segmentText;
            String segmentDesc;

            if (i == 0) {
                segmentText = "1 - 100";
                segmentDesc = "100 - 1";
            } else {
                int start = i * 100 + 1;
                int end = (i * 100) + 100;
                segmentText = start + " - " + end;
                segmentDesc = end + " - " + start;
            }
            ascRangeTitles.add(segmentText);
            descRangeTitles.add(segmentDesc);
        }
        if (remainder > 0) {
            int start = fullSegments * 100 + 1;
            int end = fullSegments * 100 + remainder;
            String segmentText = start + " - " + end;
            String segmentDesc = end + " - " + start;
            ascRangeTitles.add(segmentText);
            descRangeTitles.add(segmentDesc);
        }
        // Puts the newest range first, so descending page 1 matches the top of the reversed list.
        // For 250 chapters the order is "250 - 201", "200 - 101", "100 - 1".
        Collections.reverse(descRangeTitles);

        // Inserted after the ranges, so range k sits at page k in both lists. The +1 in the scroll
        // listener and the page indexes used by the click handlers rely on this, and both lists
        // keep the same length.
        ascRangeTitles.add(0, "Thứ tự chương");
        descRangeTitles.add(0, "Mới lên trước");

        pagerAdapter = new SimplePagerAdapter(ascRangeTitles);

        // Only the ascending titles feed the pager, but both title lists have the same count, so
        // both strips map to the same pages.
        mViewPager.setAdapter(pagerAdapter);

        // Both strips bind to the same mViewPager, so a page change moves whichever strip is
        // visible. The header clicks swap their visibility.
        setupDescIndicator();
        setupAscIndicator();

        // Scrolls so the chosen chapter is at the top, and marks it as playing in the adapter.
        if (initialSelectPos >= 0) {
            ((LinearLayoutManager) mRvChapters.getLayoutManager()).scrollToPositionWithOffset(initialSelectPos, 0);
            chapterAdapter.setPlayingPosition(initialSelectPos);
        }
    }

    List<String> ascRangeTitles = new ArrayList<>();
    List<String> descRangeTitles = new ArrayList<>();
    boolean isPagerSetUp = false;

    /**
     * Builds the strip used in ascending order. Page 0 is the header with an up arrow and switches
     * to descending; other pages jump to the first chapter of their range.
     */
    void setupAscIndicator() {
        magic_indicator_asc.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        int normalColor = ContextCompat.getColor(this, R.color.textColorSecondary);

        CommonNavigator commonNavigator = new CommonNavigator(this);

        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.sort_up);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ascRangeTitles == null ? 0 : ascRangeTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                IPagerIndicator indicator = new LinePagerIndicator(context);
                ((LinePagerIndicator) indicator).setColors(
                        Color.parseColor("#ff4a42"),
                        Color.parseColor("#fcde64"),
                        Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"),
                        Color.parseColor("#c683fe")
                );
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTransitionPagerTitleView = new ColorTitleView(context);
                colorTransitionPagerTitleView.setText(ascRangeTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(ThemeAttrs.resolveColor(context,
                        R.attr.colorAccent, ContextCompat.getColor(context, R.color.colorAccent)));
                // Only the header title carries the sort icon; range titles are set explicitly to
                // have none.
                if (index == 0) {
                    colorTransitionPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                } else {
                    colorTransitionPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (index == 0) {
                            // Flipping is refused in download mode because the checked flags are
                            // positional, and reversing chapters would pair them with other
                            // chapters in onOkClick.
                            if (isDownloadMode) {
                                return;
                            }

                            sortOrder = 1;

                            magic_indicator_asc.setVisibility(View.INVISIBLE);
                            magic_indicator_desc.setVisibility(View.VISIBLE);

                            // Reversed in place, so the adapter's shared list changes directly.
                            // The view then moves to the first range page and the top of the list.
                            Collections.reverse(chapters);
                            chapterAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(1);
                            ((LinearLayoutManager) mRvChapters.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        } else {
                            mViewPager.setCurrentItem(index);
                            // Takes the range's first number. For "101 - 200" that is 101, so the
                            // list scrolls to position 100.
                            int pos = Integer.valueOf(ascRangeTitles.get(index).split(" - ")[0].trim());
                            ((LinearLayoutManager) mRvChapters.getLayoutManager()).scrollToPositionWithOffset(pos - 1, 0);
                        }
                    }
                });

                return colorTransitionPagerTitleView;
            }
        });

        magic_indicator_asc.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator_asc, mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.setCurrentItem(1);
    }

    /**
     * Builds the strip used in descending order. Its header switches back to ascending, and its
     * ranges scroll to the newest chapter in each range.
     */
    void setupDescIndicator() {
        magic_indicator_desc.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.sort_down);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return descRangeTitles == null ? 0 : descRangeTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                IPagerIndicator indicator = new LinePagerIndicator(context);
                ((LinePagerIndicator) indicator).setColors(
                        Color.parseColor("#ff4a42"),
                        Color.parseColor("#fcde64"),
                        Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"),
                        Color.parseColor("#c683fe")
                );
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTitleView colorTransitionPagerTitleView = new ColorTitleView(context);
                colorTransitionPagerTitleView.setText(descRangeTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(ThemeAttrs.resolveColor(context,
                        R.attr.colorAccent, ContextCompat.getColor(context, R.color.colorAccent)));
                if (index == 0) {
                    colorTransitionPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    colorTransitionPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (index == 0) {
                            // index is 0 in this branch, so this puts the list back in ascending
                            // order.
                            sortOrder = index;

                            magic_indicator_asc.setVisibility(View.VISIBLE);
                            magic_indicator_desc.setVisibility(View.INVISIBLE);

                            Collections.reverse(chapters);
                            chapterAdapter.notifyDataSetChanged();
                            mViewPager.setCurrentItem(1);
                            ((LinearLayoutManager) mRvChapters.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        } else {
                            mViewPager.setCurrentItem(index);

                            // Descending titles start with the higher number. With 250 chapters,
                            // "200 - 101" gives 200, and chapters.size() - pos = 50, the
                            // descending position of chapter 200.
                            int pos = Integer.valueOf(descRangeTitles.get(index).split(" - ")[0].trim());

                            ((LinearLayoutManager) mRvChapters.getLayoutManager()).scrollToPositionWithOffset(chapters.size() - pos, 0);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });

        magic_indicator_desc.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magic_indicator_desc, mViewPager);

        mViewPager.setCurrentItem(1);
    }


    @Override
    public void showBookInfo(BookDetail bookDetail) {

    }

    @Override
    public void showBookDetail(BookDetail bookDetails) {

    }

    @Override
    public void showBookLists(List<BookLists.BookListsBean> bookListsList) {

    }

    @Override
    public void showMoreBookLists(List<BookLists.BookListsBean> bookListsList, boolean more) {

    }

    @Override
    public void showRelatedBooks(List<RecommendBookList.BookRelate> bookRelatedList) {

    }

    @Override
    public void showLatestChapter(BookLastestChapters latestChapters) {

    }

    /**
     * Called by the presenter with the load result. On success with a non-empty list it fills the
     * static, original and displayed lists, sizes the checked flags, and builds the pager. A
     * failure shows the server message, and a success with no chapters shows a generic toast.
     */
    @Override
    public void showChapters(BookChapters bookChapters) {

        // Dismiss errors are printed and ignored so the list handling below still runs.
        try {
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bookChapters.success && bookChapters.data.chapters != null && bookChapters.data.chapters.size() > 0) {
            allChapters.clear();
            allChapters.addAll(bookChapters.data.chapters);

            // Sized to the chapter count, so every index in getCheckedItems has a matching entry
            // in chapters.
            chapterAdapter.initChecked(bookChapters.data.chapters.size());

            originalChapters.clear();
            originalChapters.addAll(bookChapters.data.chapters);
            chapters.clear();
            chapters.addAll(bookChapters.data.chapters);

            chapterAdapter.notifyDataSetChanged();

            setupPager();
        } else {
            if (!bookChapters.success) {
                Toast.makeText(context, bookChapters.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Có lỗi xảy ra, vui lòng thử lại", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same as onItemClick, but always returns with "audioSelect" true. In descending order a
     * position is mapped back to ascending: with 250 chapters, position 0 gives 249 and position
     * 249 gives 0. A result below 0 is clamped to 0.
     */
    @Override
    public void onAudioClick(View v, int pos, Object o) {
        if (sortOrder == 1) {
            int li = chapters.size();
            pos = li - pos - 1;
            if (pos < 0) {
                pos = 0;
            }
        }

        if (isDownloadMode) {
            return;
        }

        if (o instanceof BookChapters.Chapters) {
            BookChapters.Chapters mChapter = (BookChapters.Chapters) o;

            // A locked chapter plays for a non-VIP user only when a URL is stored under
            // "AUDIO_URL_" + bookId + "_" + chapter id. Otherwise VipActivity opens with the audio
            // flag, and this screen stays open.
            if (mChapter.vip && !AppSession.isVipUser(this)) {
                String audioUrl = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + mChapter.id);

                if (audioUrl != null && !audioUrl.isEmpty()) {

                } else {
                    VipActivity.startWithChapter(this, mChapter, pos, true);
                    return;
                }
            }

            selectedChapterPos = pos;

            Intent dataString = new Intent();
            dataString.putExtra("selectedChapter", selectedChapterPos);
            dataString.putExtra("audioSelect", true);
            // The result is set before finish, so the caller receives it in onActivityResult under
            // reading_selected.
            setResult(Activity.RESULT_OK, dataString);

            exiting = true;

            finish();
        }
    }

    /**
     * Needs bookId, isDownloadMode, recommendBook and isVipContent to be set already by initViews.
     * It builds the list and adapter, registers with the presenter, shows the loading dialog and
     * starts the chapter load, whose result arrives in showChapters.
     */
    @Override
    public void initData() {
        mRvChapters.setHasFixedSize(true);
        mRvChapters.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(ThemeAttrs.resolveColor(this, R.attr.dividerColor,
                ContextCompat.getColor(this, R.color.common_divider_narrow)), 1, 0, 0);
        itemDecoration.setDrawLastDivider(false);
        mRvChapters.addItemDecoration(itemDecoration);
        chapterAdapter = new ChapterListAdapter(context, chapters, this, isDownloadMode);
        chapterAdapter.activity = this;
        chapterAdapter.recommendBook = recommendBook;

        mRvChapters.setAdapter(chapterAdapter);
        // Chapter selection in the adapter is on only for launches that passed isVipContent as
        // true.
        chapterAdapter.setSelectEnabled(isVipContent);

        presenter.accept(this);

        loadingDialog3 = new ProgressDialog(this);
        loadingDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog3.setIndeterminate(true);
        loadingDialog3.setCancelable(true); // 设置ProgressDialog 是否可以按退回按键取消
        loadingDialog3.show();
        // Set after show() because ProgressDialog installs its own layout when it is first shown,
        // which would replace a layout set earlier.
        loadingDialog3.setContentView(R.layout.dialog_loading);
        presenter.loadChapters(bookId);

        // Download mode shows the bar holding the download button; otherwise it is removed from
        // layout.
        bottomBar.setVisibility(isDownloadMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the launch extras into fields. The hasExtra checks keep the defaults when an extra is
     * absent: -1 for initialSelectPos and false for isVipContent.
     */
    @Override
    public void initViews() {

        if (getIntent().getBooleanExtra("intent_is_book_read", false)) {
            if (!getIntent().getBooleanExtra("intent_is_xoay_doc", false)) {
                // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        bookId = getIntent().getStringExtra("bookId");
        isDownloadMode = getIntent().getBooleanExtra("INTENT_BOOK_DOWNLOAD", false);

        playAudio = getIntent().getBooleanExtra("play_audio", false);
        fromDetailActivity = getIntent().getBooleanExtra("INTEN_BOOK_DETAILS_ACTIVITY", false);

        if (getIntent().hasExtra("INTEN_BOOK_SELECT_POS")) {
            initialSelectPos = getIntent().getIntExtra("INTEN_BOOK_SELECT_POS", -1);
        }

        if (getIntent().hasExtra("recommendBooksBean")) {
            recommendBook = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooksBean");
        }

        if (getIntent().hasExtra("INTEN_BOOK_VIP_CONTENT")) {
            isVipContent = getIntent().getBooleanExtra("INTEN_BOOK_VIP_CONTENT", false);
        }

        // Empties the shared static list so that chapters from an earlier book are not read before
        // this book's load finishes.
        allChapters.clear();
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ab_back);
        toolbar.setTitle("Danh sách chương");
    }

    /**
     * Every start method uses reading_selected. A result that reaches this screen under
     * audio_selected is forwarded to this screen's caller.
     */
    public final static int reading_selected = 1111;
    public final static int audio_selected = 1213;

    /**
     * Copies "selectedChapter" (0 when missing) and "audioSelect" into this screen's own result
     * and closes, so a choice made in a screen opened from here reaches the original caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == audio_selected && resultCode == Activity.RESULT_OK) {
            Intent dataString = new Intent();

            dataString.putExtra("selectedChapter", data.getIntExtra("selectedChapter", 0));
            dataString.putExtra("audioSelect", data.getBooleanExtra("audioSelect", false));
            setResult(Activity.RESULT_OK, dataString);

            exiting = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Pairs with presenter.accept(this) in initData. The null check covers a presenter
            // that was never injected.
            presenter.onDone();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail_all_chapters;
    }

    /**
     * Collects the checked chapters in the current list order. For flags [true, false, true] it
     * takes chapters 0 and 2 and builds a queue covering indexes 0 to 2. The queue is posted to
     * DownloadBookAudioService, the book and queue are registered with DownloadManager when
     * absent, and a toast is shown. Any exception skips the remaining steps, and the screen closes
     * either way.
     */
    @OnClick(R.id.btnDownload)
    public void onOkClick() {
        try {
            boolean[] b = chapterAdapter.getCheckedItems();
            List<BookChapters.Chapters> itemsChecked = new ArrayList<>();

            for (int i = 0; i < b.length; i++) {
                if (b[i]) {
                    itemsChecked.add(chapters.get(i));
                }
            }

            DownloadQueueAudio audio = new DownloadQueueAudio(bookId, recommendBook.title, itemsChecked, 0, itemsChecked.size(), true);
            DownloadBookAudioService.postQueueUpdate(audio);

            if (!DownloadManager.getInstance().hasBook(bookId)) {
                DownloadManager.getInstance().addBook(recommendBook);
            }

            // When a queue already exists for this bookId, the new one is only posted and not
            // enqueued again.
            if (!DownloadManager.getInstance().hasQueue(bookId)) {
                DownloadManager.getInstance().enqueue(audio);
            }

            Toast.makeText(ReaderApplication.getInstance(), "Vui lòng mở app để tải truyện. Đang tải " + recommendBook.title, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
        exiting = true;
        finish();
    }

    @OnClick(R.id.btnSelectRank)
    void selectRank() {
        // Copies the checkbox state into the flag and the adapter's range mode.
        isRankSelected = btnSelectRank.isChecked();
        chapterAdapter.setRangeMode(isRankSelected);
    }

    /**
     * Unchecks the box and clears the flag; setRangeMode is not called here.
     */
    public void resetRankSelection() {
        isRankSelected = false;
        btnSelectRank.setChecked(isRankSelected);
    }

    boolean isRankSelected = false;

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        // Fills the @Inject presenter field, which initData then uses.
        DaggerActivityComponent.builder()
                .appDependencies(appDependencies)
                .build()
                .injectBookDetailAllChapter(this);
    }

    @Override
    public void onBegin() {
        try {
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void complete() {
    }

    @Override
    public void onItemClick(View v, int pos, Object o) {
        // Same descending-to-ascending mapping as in onAudioClick.
        if (sortOrder == 1) {
            int li = chapters.size();
            pos = li - pos - 1;
            if (pos < 0) {
                pos = 0;
            }
        }

        if (isDownloadMode) {
            return;
        }

        if (o instanceof BookChapters.Chapters) {
            BookChapters.Chapters mChapter = (BookChapters.Chapters) o;

            // Audio launches use the stored audio URL check, as onAudioClick does, but send
            // VipActivity false as the audio flag.
            if (playAudio) {
                if (mChapter.vip && !AppSession.isVipUser(this)) {
                    String audioUrl = PrefsManager.getInstance().getString("AUDIO_URL_" + bookId + "_" + mChapter.id);

                    if (audioUrl != null && !audioUrl.isEmpty()) {

                    } else {
                        VipActivity.startWithChapter(this, mChapter, pos, false);
                        return;
                    }
                }
            } else {
                // GIOI HAN READ INTERNET
                if (!FileUtils.hasValidTextFile(bookId, mChapter.id)) {
                    // A chapter with a valid local text file always opens. Without one, a VIP
                    // chapter is blocked only when both isVipUser and loadVip are false and
                    // fromDetailActivity is false.
                    if (mChapter.vip && !AppSession.isVipUser(this) && !AppSession.loadVip()) {

                        if (!fromDetailActivity) {
                            VipActivity.startWithChapter(this, mChapter, pos, false);
                            return;
                        }
                    }
                }
            }

            selectedChapterPos = pos;

            Intent dataString = new Intent();

            dataString.putExtra("selectedChapter", selectedChapterPos);
            // Same result as onAudioClick except that "audioSelect" is false.
            dataString.putExtra("audioSelect", false);
            setResult(Activity.RESULT_OK, dataString);

            exiting = true;

            finish();
        }
    }
}
