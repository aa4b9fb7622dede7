/*
 * Shows the detail screen for one book, chosen by the "bookId" extra, and routes the user from it
 * to the reader, audio, download, discussion and related screens. initData sets up the chapter,
 * related-book and same-author lists, shows a loading dialog and asks the presenter for the
 * details, and the results come back through the BookDetailView callbacks implemented here.
 * showBookDetail fills the views, copies the novel's fields into the single book object that is
 * later handed to other screens, and then starts the loads for latest chapters, related books and
 * same-author books. The unlocked flag comes from the novel's lock time and its list of requesting
 * users, and it gates reading, listening, downloading, list clicks and activity results behind one
 * unlock dialog. Favorite, collection and VIP state live in fields that several callbacks
 * overwrite, and an EventBus registration made in initViews and removed in onDestroy keeps the
 * collection button current.
 */
package evnotro.vip.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.BookListAdapter;
import app.adapter.ChapterListAdapter;
import app.adapter.RelatedBookAdapter;
import app.coin.view.BookDetailView;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.BookPresenter;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.BannerAd;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import booklist.ChapterIndexHelper;
import booklist.DownloadManager;
import event.CollectionEvent;
import listener.ItemClickListener;
import theme.ThemeAttrs;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.BookCategories;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.RecommendBookList;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.service.DownloadBookService;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.fragment.FavoritesFragment;
import evnotro.vip.android.view.DrawableCenterButton;
import evnotro.vip.android.view.TagColorPicker;
import evnotro.vip.android.view.TagGroup;

/**
 * Receives clicks from the chapter and related-book lists through ItemClickListener<Object>, so
 * onItemClick and onAudioClick must check the runtime type of the item before using it.
 */
public class BookDetailActivity extends BaseActivity implements BookDetailView, ItemClickListener<Object> {
    /**
     * Loading dialog used around unlock requests: showLoading creates it on first use and reuses
     * it after that, and showBookInfo hides it through dismissLoading.
     */
    ProgressDialog loadingDialog2;
    /**
     * Static, so it holds the VIP state of whichever detail screen loaded a book last. initViews
     * resets it to false, and showBookDetail sets it before the chapter adapter and the
     * all-chapters screen read it.
     */
    public static boolean isVipNovel;
    BookPresenter presenter;
    @BindView(R.id.bookdetail)
    RelativeLayout bookdetail;
    @BindView(R.id.btnBuyEbook)
    AppCompatButton btnBuyEbook;
    @BindView(R.id.countBinhLuan)
    TextView countBinhLuan;
    @BindView(R.id.novelLabel)
    TextView novelLabel;
    @BindView(R.id.audio)
    ImageView audio;
    @BindView(R.id.bannerLayout)
    LinearLayout bannerLayout;
    @BindView(R.id.tvCount)
    TextView TvCount;
    @BindView(R.id.rbScore)
    RatingBar RbScore;
    @BindView(R.id.favorite)
    TextView TvFavorite;
    @BindView(R.id.tvScore)
    TextView TvScore;
    @BindView(R.id.tvBookListTitle)
    TextView mTvBookTitle;
    @BindView(R.id.tvBookStatus)
    TextView mTvBookStatus ;
    @BindView(R.id.tvBookListAuthor)
    TextView mTvAuthor ;
    @BindView(R.id.tvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.rvChapters)
    RecyclerView mRvChapters;
    @BindView(R.id.tvListChapter)
    TextView mTvListChapter;
    @BindView(R.id.rvRecommendBoookList)
    RecyclerView mRvRecommendBoookList;
    @BindView(R.id.ivBookCover)
    ImageView mIvBookCover;
    @BindView(R.id.btnJoinCollection)
    DrawableCenterButton mBtnJoinCollection;
    @BindView(R.id.btnRead)
    DrawableCenterButton mBtnRead;
    @BindView(R.id.tvRecommendBookList)
    TextView mTvRecommendBookList;
    @BindView(R.id.rvSameAuthorList)
    RecyclerView rvSameAuthorList;
    @BindView(R.id.tvSameAuthor)
    TextView tvSameAuthor;
    @BindView(R.id.cats)
    TagGroup mCats;
    @BindView(R.id.lineRecommendBook)
    View lineRecommendBook;
    @BindView(R.id.lineSameAuthor)
    View lineSameAuthor;
    @BindView(R.id.tvMore)
    TextView mTvMore;
    @BindView(R.id.toolbar_bookmark)
    ImageView toolbar_bookmark;
    @BindView(R.id.tag_group)
    TagGroup mTagGroup;
    private ChapterListAdapter chapterAdapter;
    /**
     * Covers the initial detail load and the full-book download. initData creates it, and
     * showBookDetail, complete and onBegin each dismiss it inside a try block so a failed dismiss
     * cannot stop the callback.
     */
    ProgressDialog progressDialog;

    /**
     * Builds a five-star bar with whole-star steps inside a centered layout. On "send" it maps the
     * bar's progress to a short review text and passes both to presenter.rateBook, and cancel only
     * closes the dialog.
     */
    public void showRatingDialog() {
        AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        final RatingBar ratingBar = new RatingBar(this);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ratingBar.setPadding(0, 50, 0, 0);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar);
        ratingDialog.setTitle("Đánh giá truyện này");
        ratingDialog.setView(layout);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        ratingDialog.setPositiveButton("Gửi", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(BookDetailActivity.this.context, "Bạn đã đánh giá " + ratingBar.getProgress() + "* cho truyện này", Toast.LENGTH_SHORT).show();

                // Progress values 1 to 5 each pick their own text. Any other value falls through
                // the switch and keeps the default, which is the text for 1, while the raw value
                // is still sent.
                int rating = ratingBar.getProgress();
                String content = "Truyện này quá tệ";
                switch (rating) {
                    case 1:
                        content = "Truyện này quá tệ";
                        break;
                    case 2:
                        content = "Truyện này dở";
                        break;
                    case 3:
                        content = "Truyện này bình thường";
                        break;
                    case 4:
                        content = "Truyện này hay";
                        break;
                    case 5:
                        content = "Truyện này quá xuất sắc";
                        break;
                }
                // Sends the numeric rating together with the text picked above, for the book in
                // bookId.
                presenter.rateBook(bookId, rating, content);
                dialog.dismiss();
            }
        }).setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog ratingAlertDialog = ratingDialog.create();
        ratingDialog.show();
    }

    /**
     * Rebuilt by showBookDetail from the novel's tags. It is cleared first, so reloading the
     * details never adds duplicates.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Kept in the same order as categories, so index i in both lists refers to the same category.
     * bindCategoryTags displays these names, and the tag click handler matches a clicked name back
     * to its category to get the slug.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<BookCategories.Categories> categories = new ArrayList<>();
    private int chapterOffset = 0;
    private List<BookChapters.Chapters> latestChapters = new ArrayList<>();
    private List<RecommendBookList.BookRelate> relatedBooks = new ArrayList<>();
    private List<BookLists.BookListsBean> sameAuthorBooks = new ArrayList<>();


    @BindView(R.id.lockTime)
    TextView lockTime;
    @BindView(R.id.lockDesc)
    TextView lockDesc;
    @BindView(R.id.panelUnlock)
    LinearLayout panelUnlock;
    /**
     * Comes from the "bookId" extra and is later parsed with Integer.valueOf and Long.valueOf, so
     * it must be a numeric string or those calls throw NumberFormatException.
     */
    private String bookId;
    private String authorName;
    private String authorSlug;



    /**
     * True while the intro shows 4 lines, false while it is fully expanded. collapseLongIntro
     * flips it on each tap.
     */
    private boolean introCollapsed = true;
    private RelatedBookAdapter recommendAdapter;
    private BookListAdapter sameAuthorAdapter;
    /**
     * Pixel size of one cover cell in the horizontal book lists. computeItemSize sets it, and it
     * must run before the adapters receive the size.
     */
    int itemWidth, itemHeight;

    /**
     * A single instance created with the activity. showBookDetail fills it, and other screens
     * receive it, so its selectChapter field is changed just before some launches and reset in
     * onResume.
     */
    private Recommend.RecommendBooks book = new Recommend.RecommendBooks();
    /**
     * Both setBookmarkIcon and setCollectionButton write this field, so it holds whatever the most
     * recent of those two calls set.
     */
    private boolean inCollection = false;
    /**
     * Opens the detail screen for a book id, which initViews reads back from the "bookId" extra.
     */
    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, BookDetailActivity.class)
                .putExtra("bookId", bookId));
    }
    /**
     * Set from the launch extras. When isComment is true, complete() opens the discussion screen
     * and passes replyTo.
     */
    public boolean isComment = false;
    public String replyTo = "";
    /**
     * Like start, but also passes the comment flag and the reply target. initViews falls back to
     * false and "" when these extras are missing.
     */
    public static void startWithComment(Context context, String bookId, boolean isComment, String replyTo) {
        context.startActivity(new Intent(context, BookDetailActivity.class)
                .putExtra("bookId", bookId).putExtra("key_is_comment",isComment).putExtra("key_reply_to",replyTo));
    }

    /**
     * Shows the filled or empty bookmark icon and copies the same boolean into inCollection.
     */
    @SuppressLint("ResourceAsColor")
    private void setBookmarkIcon(boolean isFavorite){
        if (isFavorite) {
            toolbar_bookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bookmark_select_24));
            inCollection = isFavorite;
        }else {
            toolbar_bookmark.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bookmark_unselect_24));
            inCollection = isFavorite;
        }
    }
    /**
     * The argument says which action to offer: true shows the "join" text, icon and normal
     * background and sets inCollection to false; false shows the "remove" variant and sets it to
     * true. The icon bounds are set by hand because setCompoundDrawables draws a drawable only
     * inside the bounds it already has.
     */
    private void setCollectionButton(boolean isAddToCollection) {
        if (isAddToCollection) {
            mBtnJoinCollection.setText(R.string.book_detail_join_collection);
            Drawable img = ContextCompat.getDrawable(this, R.drawable.book_detail_info_add_img);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mBtnJoinCollection.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.shape_common_btn_solid_normal));
            mBtnJoinCollection.setCompoundDrawables(img, null, null, null);
            mBtnJoinCollection.postInvalidate();
            inCollection = false;
        } else {
            mBtnJoinCollection.setText(R.string.book_detail_remove_collection);
            Drawable img = ContextCompat.getDrawable(this, R.drawable.book_detail_info_del_img);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mBtnJoinCollection.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.btn_join_collection_pressed));
            mBtnJoinCollection.setCompoundDrawables(img, null, null, null);
            mBtnJoinCollection.postInvalidate();
            inCollection = true;
        }
    }
    /**
     * Reads the local DownloadManager collection using book._id, so it gives a correct answer only
     * after showBookDetail has set that id. A book that is not collected gets the "join" state.
     */
    private void refreshCollectionState(){
        if(!DownloadManager.getInstance().isCollected(book._id)) {
            setCollectionButton(true);
        } else {
            setCollectionButton(false);
        }
    }
    /**
     * Asks TagColorPicker for exactly one color per category name, so the colors and names passed
     * to setTags have the same length.
     */
    private void bindCategoryTags() {
        List<TagColorPicker> tagColors = TagColorPicker.generate(context, categoryNames.size());
        mCats.setTags(tagColors,categoryNames.toArray(new String[categoryNames.size()]));
    }
    /**
     * Called on the main thread for each CollectionEvent posted while this activity is registered,
     * and re-reads the collection state for the current book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionIcon(CollectionEvent event){
        refreshCollectionState();
    }
    /**
     * Handles the reply to an unlock request. On success, recreate() rebuilds the activity, which
     * runs the setup again and reloads the details with the new lock state. On failure it shows
     * the server message.
     */
    @Override
    public void showBookInfo(BookDetail d) {
        dismissLoading();
        if(d.success) {
            // No further work is done here because the recreated activity reloads everything from
            // scratch.
            recreate();

        }
        else{
            // The coin purchase dialog appears only when the message contains this phrase. When
            // the app version setting equals "4.12", only a toast is shown.
            if (d.message.contains("xu của bạn không đủ")) {
                if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
                    Toast.makeText(context, d.message, Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(this).setMessage(d.message).setCancelable(false).setPositiveButton("Mua thêm xu", (dialog, which) -> {
                        dialog.dismiss();
                        String link = AppSession.getCoinLink();
                        if (link.startsWith("https://www")) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    android.net.Uri.parse(link));
                            startActivity(intent);
                        } else if (link.startsWith("http")) {
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(android.net.Uri.parse(link));
                            startActivity(intent);
                        }
                    }).setNegativeButton("Thôi", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            } else {
                Toast.makeText(context, d.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showMoreBookLists(List<BookLists.BookListsBean> bookLists, boolean isRefresh) {
    }

    /**
     * Shows the same-author section when the server sent books, keeping every book except the one
     * on this screen. If that filter removes everything, for example when the only result is this
     * book, the section is hidden again. An empty input leaves the visibility untouched.
     */
    @Override
    public void showBookLists(List<BookLists.BookListsBean> bookLists) {
        if (!bookLists.isEmpty()) {
            tvSameAuthor.setVisibility(View.VISIBLE);
            rvSameAuthorList.setVisibility(View.VISIBLE);
            lineSameAuthor.setVisibility(View.VISIBLE);

            sameAuthorBooks.clear();
            for (int i = 0; i < bookLists.size(); i++) {
                // Integer.valueOf(bookId) requires a numeric id. Books whose id equals this
                // screen's id are dropped.
                if (bookLists.get(i).id  != Integer.valueOf(bookId)) {
                    sameAuthorBooks.add(bookLists.get(i));
                }
            }
            sameAuthorAdapter.setData(sameAuthorBooks);
            if (sameAuthorBooks.size() == 0) {
                tvSameAuthor.setVisibility(View.GONE);
                rvSameAuthorList.setVisibility(View.GONE);
                lineSameAuthor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Safe to call before showLoading has ever run, because the dialog is created only on first
     * use.
     */
    void dismissLoading(){
        if(loadingDialog2!=null){
            loadingDialog2.dismiss();
        }
    }
    /**
     * While locked, shows the shared unlock dialog instead, where "unlock" sends
     * presenter.loadBookForSite with the numeric book id and the configured coin amount. Once
     * unlocked, it opens AudioActivity with whatever selectChapter the book object holds, which
     * onResume resets to 0.
     */
    @OnClick(R.id.audio)
    public void audioClick(){
        if(!unlocked){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId), AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        AudioActivity.launch(this, book);
    }
    /**
     * Refuses offline download with a toast when either the root check or the emulator check,
     * converted to a string, equals "1". Otherwise it offers three choices: download the whole
     * book, open the chapter screen for audio downloads, or cancel.
     */
    void showDownloadOptions(){
        String isRooted=String.valueOf( ApiHelper.detectRoot(ReaderApplication.getInstance()));
        String isEmulator=String.valueOf(ApiHelper.detectEmulator(ReaderApplication.getInstance()));
        if(isRooted.equals("1")||isEmulator.equals("1")){
            Toast.makeText(this,"Tính năng truyện offline không hỗ trợ trên thiết bị này!",Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Bạn muốn tải truyện này?").setItems(new String[]{"Tải xuống toàn bộ truyện", "Tải audio",  "Hủy"}, (dialog, which) -> {
            switch (which) {
                case 0:
                    // Reuses the dialog created in initData when it exists. Otherwise it builds
                    // one the same way: transparent window background, indeterminate and
                    // cancelable.
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        // setContentView is called after show() so the custom loading layout
                        // replaces the layout ProgressDialog installs when it is first created.
                        progressDialog.setContentView(R.layout.dialog_loading);

                    }
                    // The download's chapter list comes back through showChapters, which queues
                    // the download.
                    presenter.downloadBook(book,bookId);break;
                case 1:
                    // Opens the chapter list screen for this book, passing the book object, with
                    // its third argument true.
                    BookDetailAllChapterActivity.start(this, bookId, true, book, false);break;
                case 2:dialog.dismiss();break;
            }
        });
        builder.show();

    }
    /**
     * Expects endTime in epoch seconds and returns the remaining time in the largest unit that
     * fits, with one unit added. Times already in the past still go to the minutes branch and give
     * a negative or zero count.
     */
    String formatLockTime(long endTime){
        long seconds = endTime - (System.currentTimeMillis() / 1000);
        String txt = "Thời gian khóa còn: ";
        if (seconds > 86400) {
            // The arithmetic is done before the string is joined, because Java evaluates + from
            // left to right and the text is added last. For example, 90000 s gives 90000/86400 + 1
            // = 2 days, 7200 s gives 2 + 1 = 3 hours, and 300 s gives 5 + 1 = 6 minutes.
            txt += seconds / 86400 + 1 + " ngày";
        } else if (seconds > 3600) {
            txt += seconds / 3600 + 1 + " giờ";
        } else {
            txt += seconds / 60 + 1 + " phút";
        }
        return txt;
    }
    /**
     * Main detail callback. On failure it either sends the user to the browser-only screen or
     * shows a blocking dialog that closes the activity. On success it fills every view, copies the
     * novel into book, starts the follow-up loads, recomputes the lock state and applies the
     * favorite and e-book button state.
     */
    @Override
    public void showBookDetail(BookDetail d) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
        // Always returns after handling a failure, so nothing below runs without d.data.
        if(!d.success){
            if(d.message.toLowerCase().contains("truyện này chỉ đọc được trên trình duyệt")) {
                OpenBrowserActivity.start(this, d.message,bookId);
            }else {
                new AlertDialog.Builder(this).setMessage(d.message).setCancelable(false).setPositiveButton("Đóng", (dialog, which) -> {
                    dialog.dismiss();
                    exiting = true;
                    finish();
                }).show();
            }
            return;
        }
        String bookCover = d.data.novel.cover;
        // Loads the cover with Glide after normalizing the URL. The default cover shows while
        // loading, and DiskCacheStrategy.RESOURCE caches the decoded result rather than the
        // source. When there is no cover, the "no_thumbnail_image" drawable is looked up by name
        // at runtime.
        if((bookCover!= null) && !bookCover.isEmpty()){
            com.bumptech.glide.Glide.with(context).load(FormatUtils.normalizeUrl(bookCover)).placeholder(R.drawable.cover_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mIvBookCover);
        }else{
            com.bumptech.glide.Glide.with(context).load(context.getResources().getIdentifier("no_thumbnail_image", "drawable", context.getPackageName())).into(mIvBookCover);
        }
        mTvBookTitle.setText(d.data.novel.name != null ? d.data.novel.name:"");

        // Any exception while reading the author falls back to empty name and slug, and
        // searchByAuthor then does nothing.
        try{
            if (d.data.novel.author!=null && d.data.novel.author.name!=null){
                mTvAuthor.setText(String.format(getString(R.string.book_detail_author), d.data.novel.author.name));
                authorName = d.data.novel.author.name;
                authorSlug = d.data.novel.author.slug;
            }
            else{
                mTvAuthor.setText(("") );
                authorName = "";
                authorSlug = "";
            }
        }
        catch (Exception e){
            mTvAuthor.setText("");
            authorName = "";
            authorSlug = "";
        }
        if (d.data.novel.string != null && !d.data.novel.string.isEmpty()) {
            // The label is styled only when the novel has label text. Its size, color and typeface
            // style all come from AppSession lookups keyed by that text, and Color.parseColor
            // throws if the returned color string is not parseable.
            AppSession.tintLabel(novelLabel, d.data.novel.color, d.data.novel.string);
            novelLabel.setTextSize(AppSession.getTagTextSize(d.data.novel.string));
            novelLabel.setTextColor(Color.parseColor(AppSession.getTagColor(d.data.novel.string)));
            novelLabel.setTypeface(novelLabel.getTypeface(), AppSession.getVipTagValue(d.data.novel.string));
            novelLabel.setText(d.data.novel.string);
            novelLabel.setVisibility(View.VISIBLE);
        }
        else{
            novelLabel.setVisibility(View.GONE);
        }
        // A novel counts as VIP when voicestar is set or its label equals "vip" in any letter
        // case. VIP novels get the starred headphones icon.
        if(d.data.novel.voicestar){
            isVipNovel=true;
            audio.setImageResource(R.drawable.headphones_star);
        }else {
            if ((d.data.novel.string != null) && !d.data.novel.string.isEmpty() && d.data.novel.string.toLowerCase().equals("vip")) {
                isVipNovel = true;
                audio.setImageResource(R.drawable.headphones_star);
            } else {
                isVipNovel = false;
                audio.setImageResource(R.drawable.headphones);
            }
        }
        // Chapter selection in the list is enabled only for VIP novels.
        chapterAdapter.setSelectEnabled(isVipNovel);

        //tags
        tags.clear();
        if (d.data.novel.tags != null && d.data.novel.tags.size()>0) {
            tags.addAll(d.data.novel.tags);
        }
        //categories

        categoryNames.clear();;
        categories.clear();
        // Tags are rebuilt only when the novel has at least one category. With no categories the
        // lists stay empty and the tag group keeps its previous tags.
        if (d.data.novel.cats!= null && d.data.novel.cats.size()>0) {
            categories.addAll(d.data.novel.cats);
            for (int i=0; i< d.data.novel.cats.size(); i++){
                categoryNames.add(d.data.novel.cats.get(i).name);
            }
            bindCategoryTags();
        }
        // chapterCount caps the chapter number that onActivityResult saves as read progress.
        chapterOffset = 0;
        chapterCount = d.data.novel.chapters;
        mTvListChapter.setText(chapterCount+" Chương");
        mTvlongIntro.setText(d.data.novel.desc);
        countBinhLuan.setText("" + d.data.novel.comment);
        mTvMore.setText("Show");
        // These copies are what the reader, audio, download and discussion screens receive, so
        // they must be set before any of those screens is opened.
        book.title = d.data.novel.name != null?d.data.novel.name:"";
        try{
            if(d.data.novel.author!=null) {
                if(d.data.novel.author.name!=null)
                    book.author = d.data.novel.author.name;
                else
                    book.author = "";
            }else
                book.author="";
        }
        catch (Exception e){
            book.author="";
        }
        // Also used as the key for collection, sharing and favorite requests.
        book._id=d.data.novel.id;
        book.cover=d.data.novel.cover;
        try {
            book.chaptersCount =d.data.novel.chapters;
            book.updated = String.valueOf(d.data.novel.updated);
        }catch (Exception e){
            e.printStackTrace();;
        }
        // Gives the chapter adapter the same book object so its rows can launch screens with it.
        chapterAdapter.recommendBook = book;


        //status
        String status = d.data.novel.completed ? "Hoàn thành"  : "Đang ra";
        mTvBookStatus.setText(status.trim());
        mTvBookStatus.setTextColor(d.data.novel.completed ? ThemeAttrs.resolveColor(this, R.attr.colorAccent, ContextCompat.getColor(this, R.color.colorAccent)) : Color.RED);
        TvCount.setText(String.valueOf(d.data.novel.read));
        if (d.data.novel.rate != null) {
            // Average rating is the total score divided by the number of ratings, shown with one
            // decimal and mirrored on the rating bar. With no rate object, both show 0.
            float rate = d.data.novel.rate.score/d.data.novel.rate.count;
            TvScore.setText(String.format("%.1f", rate));
            RbScore.setRating(rate);
        }
        else {
            TvScore.setText("0");
            RbScore.setRating(0);
        }
        // These requests start only after a successful detail load. Their results arrive in
        // showLatestChapter, showRelatedBooks and showBookLists.
        presenter.loadLatestChapter(bookId);
        presenter.loadRelatedBooks(bookId);

        // The same-author load is skipped when the slug is missing or empty, and the section then
        // keeps its layout default visibility.
        if (d.data.novel.author != null && d.data.novel.author.slug != null && !d.data.novel.author.slug.isEmpty())
            presenter.loadSameAuthorBooks(d.data.novel.author.slug);
        refreshCollectionState();
        // lock is compared with currentTimeMillis, so it is in epoch milliseconds, and it is
        // divided by 1000 before formatLockTime, which takes seconds.
        long currentTime = System.currentTimeMillis();
        // Locked novel: the current user may already be among those who unlocked it
        if (currentTime < d.data.novel.lock && d.data.novel.requestUsers != null) {
            // The flag is recomputed only while the lock is in the future and the user list
            // exists. Otherwise it keeps its previous value, which starts as true.
            int userId = AppSession.getUserId();
            unlocked = false;
            for (int i = 0; i < d.data.novel.requestUsers.size(); i++) {
                if (d.data.novel.requestUsers.get(i) == userId) {
                    unlocked = true;
                    break;
                }
            }
            if (!unlocked) {
                // A locked user sees the remaining time and the unlock panel. A user found in the
                // list gets the panel hidden.
                lockTime.setText(formatLockTime(d.data.novel.lock / 1000));
                panelUnlock.setVisibility(View.VISIBLE);
            } else {
                panelUnlock.setVisibility(View.GONE);
            }
        }
        // The server's favorite flag decides the bookmark icon and which request favoriteClick
        // sends.
        isFavorite = d.data.isFavorite;
        setBookmarkIcon(isFavorite);
        String android_id= AppSession.getAndroidVersion();
        // The buy-ebook button is shown only when an e-book link is configured and the app version
        // setting is not "4.12".
        if (AppSession.getEbookLink().isEmpty()||android_id.equalsIgnoreCase("4.12")) {
            btnBuyEbook.setVisibility(View.GONE);
        } else {
            btnBuyEbook.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.arrow_back_24);
        toolbar.setTitle("");
    }

    /**
     * Reads the book id and the optional comment extras into fields before initData uses them.
     */
    @Override
    public void initViews() {
        isVipNovel = false;
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        if (intent.hasExtra("key_is_comment")) {
            isComment = intent.getBooleanExtra("key_is_comment", false);
        } else {
            isComment = false;
        }
        if(intent.hasExtra("key_reply_to")) {
            replyTo = intent.getStringExtra("key_reply_to");
        }
        else {
            replyTo = "";
        }
        // Must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }
    /**
     * Defaults to true, so nothing is gated until showBookDetail finds a future lock that does not
     * include the current user.
     */
    boolean unlocked=true;
    /**
     * Audio button of a chapter row. After the unlock check, it stores the chapter id negated in
     * selectChapter and opens the audio screen. For example, chapter id 42 is stored as -42.
     */
    @Override
    public void onAudioClick(View v, int pos, Object data) {
        if(!unlocked){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        if (book == null) return;

        BookChapters.Chapters chapter = (BookChapters.Chapters) data;
        book.selectChapter  = -1 * chapter.id;
        AudioActivity.launch(this, book);
    }
    /**
     * The lock check runs before the request codes are examined, so while locked every result is
     * ignored and the unlock dialog appears instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(!unlocked){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        // Codes 1111 and 1213 are handled the same way. Each expects a non-null data intent on
        // RESULT_OK.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                int selectedChapter = data.getIntExtra("selectedChapter", 1);
                // A missing extra defaults to chapter 1, and values above chapterCount are
                // clamped. For example, 250 with 200 chapters saves 200. The position within the
                // chapter is saved as 0,0 before the reader or the audio screen opens.
                if (selectedChapter>chapterCount) selectedChapter = chapterCount;
                ChapterIndexHelper.getInstance().saveReadProgress(bookId,selectedChapter,0,0);
                boolean audioSelect =data.getBooleanExtra("audioSelect", false);
                if(audioSelect)
                    AudioActivity.launch(this, book);
                else
                    ReadActivity.launchReader(this, book);
            }
        }
        else if (requestCode == 1213 && resultCode == RESULT_OK) {
            int selectedChapter = data.getIntExtra("selectedChapter", 1);
            if (selectedChapter>chapterCount) selectedChapter = chapterCount;
            ChapterIndexHelper.getInstance().saveReadProgress(bookId,selectedChapter,0,0);
            boolean audioSelect =data.getBooleanExtra("audioSelect", false);
            if(audioSelect)
                AudioActivity.launch(this, book);
            else
                ReadActivity.launchReader(this, book);
        }
        else if (resultCode == RESULT_OK && requestCode == 1214){
            // A successful result for code 1214 repeats the whole download flow, including the
            // login, VIP and lock checks.
            downloadClick();
        }
    }

    /**
     * Sets up the three lists and their adapters, the category tag clicks, the presenter binding
     * and the loading dialog, then requests the details and shows the disclaimer.
     */
    @Override
    public void initData() {
        mRvChapters.setHasFixedSize(true);
        mRvChapters.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter = new ChapterListAdapter(context, latestChapters, this, false);
        chapterAdapter.activity=this;
        mRvChapters.setAdapter(chapterAdapter);
        // Must run before setItemSize on both adapters, otherwise they receive a size of 0.
        computeItemSize();
        recommendAdapter = new RelatedBookAdapter();
        recommendAdapter.setItemSize(itemWidth, itemHeight);
        mRvRecommendBoookList.setAdapter(recommendAdapter);
        // authors
        sameAuthorAdapter=new BookListAdapter();
        sameAuthorAdapter.setItemSize(itemWidth, itemHeight);
        rvSameAuthorList.setAdapter(sameAuthorAdapter);
        mTagGroup.setVisibility(View.GONE);

        // Finds the first category whose name equals the clicked tag and opens its book list using
        // the category slug. Tags with no matching name do nothing.
        mCats.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                for (int i = 0; i < BookDetailActivity.this.categories.size(); i++) {
                    if (BookDetailActivity.this.categories.get(i).name.equals(tag)){
                        SubjectBookListActivity2.start(BookDetailActivity.this, "category", BookDetailActivity.this.categories.get(i).name, BookDetailActivity.this.categories.get(i).slug);
                        return;
                    }

                }
            }
        });
        // presenter is used here without a null check, so it must already be set when initData
        // runs. accept(this) must come before loadBookDetails so the reply has a view to reach.
        presenter.accept(this);

        // Shown until showBookDetail, complete or onBegin dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_loading);
        presenter.loadBookDetails(bookId);
        lockDesc.setText(AppSession.getLockDetail());
        showDisclaimer();
    }
    /**
     * Creates the dialog only once and reapplies the same transparent, indeterminate, cancelable
     * setup on each show. The layout is set after show() for the same reason as in
     * showDownloadOptions.
     */
    void showLoading(){
        if(loadingDialog2==null){
            loadingDialog2 = new ProgressDialog(this);
        }
        loadingDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loadingDialog2.setIndeterminate(true);
        loadingDialog2.setCancelable(true);
        loadingDialog2.show();
        loadingDialog2.setContentView( R.layout.dialog_loading);
    }
    /**
     * Replaces the latest-chapter list in place and tells the adapter the whole data set changed.
     */
    @Override
    public void showLatestChapter(BookLastestChapters chapters) {
        latestChapters.clear();

        latestChapters.addAll(chapters.data.latest);
        chapterAdapter.notifyDataSetChanged();
        mRvChapters.invalidate();
    }

    /**
     * Marks the book as not a favorite and flags FavoritesFragment to refresh.
     */
    @Override
    public void showEmptyState() {
        isFavorite = false;
        setBookmarkIcon(isFavorite);
        FavoritesFragment.needsRefresh = true;
    }
    /**
     * Does nothing until showBookDetail has stored a non-empty author slug.
     */
    @OnClick(R.id.tvBookListAuthor)
    public void searchByAuthor(){
        if(authorSlug == null || authorSlug.isEmpty()) return ;
        SubjectBookListActivity2.start(this, "author", authorName, authorSlug);
    }
    /**
     * On success, queues a download of every returned chapter and registers the book and the
     * download with DownloadManager only if they are absent, so repeated downloads do not add
     * duplicates. Failures show the server message.
     */
    @Override
    public void showChapters(BookChapters d) {
        if(d.success){
            // The range runs from chapter 1 to the count returned. For example, 120 chapters queue
            // 1 to 120.
            DownloadQueue mDownloadBook = new DownloadQueue(bookId, book.title, d.data.chapters, 1,
                    d.data.chapters.size());
            DownloadBookService.enqueue(mDownloadBook);
            if (!DownloadManager.getInstance().hasBook(bookId))
                DownloadManager.getInstance().addBook(book);
            if(!DownloadManager.getInstance().hasDownload(bookId))
                DownloadManager.getInstance().addDownload(mDownloadBook);
            Toast.makeText(context, "Bắt đầu tải.", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, d.message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same rules as showBookLists: drop this book, hide the section if nothing is left, and ignore
     * an empty input.
     */
    @Override
    public void showRelatedBooks(List<RecommendBookList.BookRelate> relatedBookList) {
        if (!relatedBookList.isEmpty()) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            mRvRecommendBoookList.setVisibility(View.VISIBLE);
            lineRecommendBook.setVisibility(View.VISIBLE);

            relatedBooks.clear();
            for (int i = 0; i < relatedBookList.size(); i++) {
                if (relatedBookList.get(i).id != Integer.valueOf(bookId)) {
                    relatedBooks.add(relatedBookList.get(i));
                }
            }
            recommendAdapter.setData(relatedBooks);
            if (relatedBooks.size() == 0) {
                mTvRecommendBookList.setVisibility(View.GONE);
                mRvRecommendBoookList.setVisibility(View.GONE);
                lineRecommendBook.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes cells so about 3.5 fit across the screen, with a 2.5 px gap, widened by 1% and made
     * 1.8 times as tall as wide. For example, a width of 1080 gives (1080-2.5)/3.5 = 307.86, times
     * 1.01 = 310 px wide and 558 px tall.
     */
    public void computeItemSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float hInterval = 1 *2.5f;
        float itemWidth = ((float) dm.widthPixels-hInterval)/ 3.5f;
        this.itemWidth = (int) (itemWidth * 1.01f);
        this.itemHeight = (int) (this.itemWidth * 1.8f);


    }

    /**
     * Closes the loading dialog. When the screen was started for commenting, it then opens the
     * discussion screen with replyTo.
     */
    @Override
    public void complete() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
        if (isComment) {
            BookDiscussionDetailActivity.startWithChapter(this, book, book._id, "", replyTo);
        }

    }

    /**
     * Marks the book as a favorite and flags FavoritesFragment to refresh.
     */
    @Override
    public void onLoadFailed() {
        isFavorite = true;
        setBookmarkIcon(isFavorite);
        FavoritesFragment.needsRefresh = true;
    }

    /**
     * Closes the loading dialog and shows a toast that depends on whether a network connection
     * exists.
     */
    @Override
    public void onBegin() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
        if (!ApiHelper.isNetworkConnected(this)) {
            Toast.makeText(context, "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Có lỗi xảy ra, xin vui lòng thử lại.", Toast.LENGTH_SHORT).show();
        }
    }

    private int chapterCount=0;

    private List<BookChapters.Chapters> chapterList = new ArrayList<>();
    private int chapterPage = 1;
    private BannerAd bannerHelper = new BannerAd();
    /**
     * Opens the reader after the unlock check, with whatever selectChapter the book object holds.
     */
    @OnClick({R.id.btnRead})
    public void onClickRead() {
        if(book==null) return;
        if(!unlocked){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        ReadActivity.launchReader(this, book);
    }
    @OnClick({R.id.tvListChapter})
    public void showListChapter() {
        toolbar_allChapter_click();
    }
    /**
     * Builds the activity component and injects this activity.
     */
    @Override
    protected void injectComponent(AppDependencies appComponent) {
        DaggerActivityComponent.builder()
                .appDependencies(appComponent)
                .build()
                .injectBookDetail(this);

    }
    /**
     * Switches the intro between 4 lines and unlimited lines and updates the Show/Hide label to
     * match.
     */
    @OnClick(R.id.tvlongIntro)
    public void  collapseLongIntro(){
        if (introCollapsed){
            mTvlongIntro.setMaxLines(Integer.MAX_VALUE);
            introCollapsed = false;
            mTvMore.setText("Hide");
        }
        else {
            mTvlongIntro.setMaxLines(4);
            introCollapsed = true;
            mTvMore.setText("Show");
        }
    }
    /**
     * Set from the detail response and then by showEmptyState and onLoadFailed.
     */
    boolean isFavorite=false;
    /**
     * Requires a loaded book id. A favorite book sends updateBookStatus, and any other book sends
     * openBook.
     */
    @OnClick(R.id.favorite)
    public void favoriteClick(){
        if (book == null || book._id.isEmpty()) {
            Toast.makeText(context, "Có lỗi xảy ra, vui lòng thử lại sau", Toast.LENGTH_SHORT).show();
            return;
        }
        if(isFavorite){
            presenter.updateBookStatus(book._id);
        }else{
            presenter.openBook(book._id);
        }
    }
    /**
     * Shares the configured link with "/" and the book id added to the end.
     */
    void shareBook(){
        AppSession.shareText(this,AppSession.getShareBookLink()+"/"+book._id);
    }
    /**
     * Skipped when the app version setting is "4.12" or when the warning setting equals
     * Constant.off in lower case. Otherwise the disclaimer appears on every visit until the user
     * accepts with "never show again" checked.
     */
    @SuppressLint("ResourceType")
    void showDisclaimer(){
        String android_id= AppSession.getAndroidVersion();
        if (android_id.equalsIgnoreCase("4.12")){
            return;
        }
        if (AppSession.getOpenNovelWarning().toLowerCase().equals(Constant.off)){

        }else{
            if(!PrefsManager.getInstance().getBoolean("show_mien_tru_trach_nhiem")){
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_mien_tru_trach_nhiem, null, false);
                final CheckBox neverShow = view.findViewById(R.id.never_show_again);
                TextView accept = view.findViewById(R.id.accept);
                TextView back = view.findViewById(R.id.back);
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the checkbox state, so accepting with it unchecked keeps the
                        // dialog coming back. "Back" closes the activity without saving anything.
                        PrefsManager.getInstance().putBoolean("show_mien_tru_trach_nhiem",neverShow.isChecked());
                        alertDialog.dismiss();
                    }
                });
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        exiting = true;
                        finish();
                    }
                });
                alertDialog.setView(view);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }
    /**
     * Checks run in order: a user with no id goes to VipActivity, a non-VIP user goes to
     * VipActiveActivity, a locked book shows the unlock dialog, and only then do the download
     * options appear.
     */
    @OnClick(R.id.download)
    public void downloadClick(){
        if (AppSession.loadUserId().isEmpty()) {
            VipActivity.start(this);
            return;
        }
        if(!AppSession.loadVip()){
            VipActiveActivity.start(this);
            return;
        }
        if(!unlocked){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        // On Android M and later, when the app is not exempt from battery optimization, a second
        // dialog opens right after the options dialog. It can send the user to the system
        // exemption request for this package, be postponed, or be turned off for good through the
        // preference.
        showDownloadOptions();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                if (PrefsManager.getInstance().getBooleanWithDefault("show_need_require_download", true)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Tắt \"Tối Ưu Pin\" để chức năng Download tốt hơn").setPositiveButton("Đồng ý", (paramDialogInterface, paramInt) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                        startActivity(intent);
                        paramDialogInterface.dismiss();
                    })
                            .setNegativeButton("Để sau", (paramDialog, paramInt) -> paramDialog.dismiss())
                            .setNeutralButton("Không hiển thị lại", (paramDialog, paramInt) -> {
                                PrefsManager.getInstance().putBoolean("show_need_require_download", false);
                                paramDialog.dismiss();
                            });
                    dialog.show();
                }
            }
        }
    }

    @OnClick(R.id.toolbar_share)
    void toolbar_share_click() {
        shareBook();
    }
    /**
     * For request code 8100, shares only when the first permission was granted. An empty result,
     * which a cancelled request produces, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8100 :
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Vui lòng cấp quyền cho ứng dụng", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareBook();
                break;
        }
    }
    /**
     * Opens the chapter list with the VIP flag and the first element of the saved read progress
     * for this book.
     */
    @OnClick(R.id.toolbar_allChapter)
    void toolbar_allChapter_click() {
        int[] idxChapters = ChapterIndexHelper.getInstance().getReadProgress(bookId);
        BookDetailAllChapterActivity.startFromDetail(this, isVipNovel, bookId, false, book, idxChapters[0], false,true);
    }

    @OnClick(R.id.binhluan)
    void binhluanClick(){
        BookDiscussionDetailActivity.start(this, book, bookId);
    }
    @OnClick(R.id.rateBook)
    void rbScoreClick(){
        showRatingDialog();
    }
    /**
     * Opens the configured e-book link with the book id added directly, without a separator.
     */
    @OnClick(R.id.btnBuyEbook)
    void btnBuyEbookClick(){
        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse(AppSession.getEbookLink()+bookId));
        startActivity(intent);
    }
    @OnClick(R.id.toolbar_bookmark)
    void toolbar_bookmark_click(){
        favoriteClick();
    }




    /**
     * Sends the unlock request and shows the loading dialog, which showBookInfo later dismisses.
     */
    @OnClick(R.id.btnBuyCoin)
    void unlockClick(){
        presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
        showLoading();
    }

    /**
     * Resets selectChapter so a chapter chosen before leaving the screen is not reused by the next
     * plain launch. The banner loads only while the helper has no ad view yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        book.selectChapter  = 0;
        if(bannerHelper.getAdView()==null){
            bannerHelper.loadBanner(this,bannerLayout);
        }
    }

    /**
     * Unregisters from EventBus to balance initViews and lets the presenter release its work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDone();
        }
    }

    /**
     * After the unlock check, a related-book item is copied into a new BookListsBean (its desc
     * goes into unsignedName) and opened in the list detail screen.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (!unlocked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(AppSession.getUnlockMessage());
            builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Mở khóa", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    presenter.loadBookForSite(Long.valueOf(bookId),AppSession.getUnlockCoins());
                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        if (data instanceof RecommendBookList.BookRelate) {
            RecommendBookList.BookRelate bookRelate = ((RecommendBookList.BookRelate) data);
            BookLists bookList = new BookLists();
            // This local book shadows the book field inside this branch only.
            BookLists.BookListsBean book = bookList.new BookListsBean();
            book.id = bookRelate.id;
            book.contentNum = bookRelate.contentNum;
            book.collectedChapters = bookRelate.collectedChapters;
            book.cover = bookRelate.cover;
            book.unsignedName = bookRelate.desc;
            book.name = bookRelate.name;
            SubjectBookListDetailActivity.start(this, book);
        }
        else if (data instanceof BookChapters.Chapters) {

            if (book == null) return;

            BookChapters.Chapters chapter = (BookChapters.Chapters) data;
            // A chapter item stores its id negated, the same convention onAudioClick uses, before
            // opening the reader.
            book.selectChapter  = -1 * chapter.id;
            ReadActivity.launchReader(this, book);
        }
    }
}
