/*
 * Binds the book detail screen's view fields and click handlers to views found in a source view
 * tree, and later releases them. The constructor looks up each required view by id and casts it to
 * the type the target field expects. For each view that also has a handler, it keeps the view in a
 * private field and attaches a debouncing listener that forwards the click to a target method.
 * unbind() can succeed only once per instance: it nulls the target's view fields, detaches every
 * listener from the retained views and drops those references.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import evnotro.vip.android.R;
import evnotro.vip.android.view.DrawableCenterButton;
import evnotro.vip.android.view.TagGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements butterknife's Unbinder, so the owner can clear all bindings with a single unbind()
 * call once the views are no longer needed.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value marks that bindings were already
   * cleared, which makes a second unbind() throw.
   */
  private BookDetailActivity target;

  /**
   * Each view held here carries a click listener set in the constructor; it is kept only so
   * unbind() can remove that listener. Views bound without a handler have no such field.
   */
  private View viewBookListAuthor;

  private View viewRead;

  private View viewLongIntro;

  private View viewListChapter;

  private View viewAudio;

  private View viewBuyEbook;

  private View viewFavorite;

  private View viewToolbarBookmark;

  private View viewDownload;

  private View viewToolbarAllChapter;

  private View viewToolbarShare;

  private View viewRateBook;

  private View viewBinhluan;

  private View viewBuyCoin;

  /**
   * The source tree must contain every id looked up below. Butterknife's required lookups fail
   * when a view is missing, and the quoted description names the field or method that needed it,
   * which makes the failing binding easy to find.
   */
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookListTitle, "field 'mTvBookTitle'", TextView.class);
    // A view that needs both a field and a click handler is fetched once as a plain View and then
    // cast, so the same instance is stored in the target field and also kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvBookListAuthor, "field 'mTvAuthor' and method 'searchByAuthor'");
    target.mTvAuthor = Utils.castView(view, R.id.tvBookListAuthor, "field 'mTvAuthor'", TextView.class);
    viewBookListAuthor = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener, so the listener
        // keeps the activity reachable until unbind() removes it from the view.
        target.searchByAuthor();
      }
    });
    target.mTvBookStatus = Utils.findRequiredViewAsType(source, R.id.tvBookStatus, "field 'mTvBookStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'mBtnRead' and method 'onClickRead'");
    target.mBtnRead = Utils.castView(view, R.id.btnRead, "field 'mBtnRead'", DrawableCenterButton.class);
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRead();
      }
    });
    // mBtnJoinCollection is bound as a field only and gets no listener here, unlike mBtnRead just
    // above.
    target.mBtnJoinCollection = Utils.findRequiredViewAsType(source, R.id.btnJoinCollection, "field 'mBtnJoinCollection'", DrawableCenterButton.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'mTagGroup'", TagGroup.class);
    target.mCats = Utils.findRequiredViewAsType(source, R.id.cats, "field 'mCats'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.tvlongIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
    target.mTvlongIntro = Utils.castView(view, R.id.tvlongIntro, "field 'mTvlongIntro'", TextView.class);
    viewLongIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapseLongIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvListChapter, "field 'mTvListChapter' and method 'showListChapter'");
    target.mTvListChapter = Utils.castView(view, R.id.tvListChapter, "field 'mTvListChapter'", TextView.class);
    viewListChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showListChapter();
      }
    });
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
    target.novelLabel = Utils.findRequiredViewAsType(source, R.id.novelLabel, "field 'novelLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audio, "field 'audio' and method 'audioClick'");
    target.audio = Utils.castView(view, R.id.audio, "field 'audio'", ImageView.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.audioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyEbook, "field 'btnBuyEbook' and method 'btnBuyEbookClick'");
    target.btnBuyEbook = Utils.castView(view, R.id.btnBuyEbook, "field 'btnBuyEbook'", AppCompatButton.class);
    viewBuyEbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBuyEbookClick();
      }
    });
    target.mRvChapters = Utils.findRequiredViewAsType(source, R.id.rvChapters, "field 'mRvChapters'", RecyclerView.class);
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tvRecommendBookList, "field 'mTvRecommendBookList'", TextView.class);
    target.mRvRecommendBoookList = Utils.findRequiredViewAsType(source, R.id.rvRecommendBoookList, "field 'mRvRecommendBoookList'", RecyclerView.class);
    // lineRecommendBook and lineSameAuthor are stored as plain View with no cast, so any view type
    // under these ids is accepted.
    target.lineRecommendBook = Utils.findRequiredView(source, R.id.lineRecommendBook, "field 'lineRecommendBook'");
    target.lineSameAuthor = Utils.findRequiredView(source, R.id.lineSameAuthor, "field 'lineSameAuthor'");
    target.tvSameAuthor = Utils.findRequiredViewAsType(source, R.id.tvSameAuthor, "field 'tvSameAuthor'", TextView.class);
    target.rvSameAuthorList = Utils.findRequiredViewAsType(source, R.id.rvSameAuthorList, "field 'rvSameAuthorList'", RecyclerView.class);
    // The id is favorite but the field is TvFavorite; the description string uses the field name,
    // so errors refer to TvFavorite.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'TvFavorite' and method 'favoriteClick'");
    target.TvFavorite = Utils.castView(view, R.id.favorite, "field 'TvFavorite'", TextView.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favoriteClick();
      }
    });
    // RbScore is bound as a field with no listener; rating clicks come from the separate rateBook
    // view bound further down.
    target.RbScore = Utils.findRequiredViewAsType(source, R.id.rbScore, "field 'RbScore'", RatingBar.class);
    target.TvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'TvCount'", TextView.class);
    target.TvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'TvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_bookmark, "field 'toolbar_bookmark' and method 'toolbar_bookmark_click'");
    target.toolbar_bookmark = Utils.castView(view, R.id.toolbar_bookmark, "field 'toolbar_bookmark'", ImageView.class);
    viewToolbarBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbar_bookmark_click();
      }
    });
    target.countBinhLuan = Utils.findRequiredViewAsType(source, R.id.countBinhLuan, "field 'countBinhLuan'", TextView.class);
    // panelUnlock, lockTime and lockDesc are bound as fields only; the related click on btnBuyCoin
    // is wired at the end of the constructor.
    target.panelUnlock = Utils.findRequiredViewAsType(source, R.id.panelUnlock, "field 'panelUnlock'", LinearLayout.class);
    target.lockTime = Utils.findRequiredViewAsType(source, R.id.lockTime, "field 'lockTime'", TextView.class);
    target.lockDesc = Utils.findRequiredViewAsType(source, R.id.lockDesc, "field 'lockDesc'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
    target.bookdetail = Utils.findRequiredViewAsType(source, R.id.bookdetail, "field 'bookdetail'", RelativeLayout.class);
    // From here on, each view has a handler but no target field, so its only reference is the
    // private field that unbind() uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.download, "method 'downloadClick'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_allChapter, "method 'toolbar_allChapter_click'");
    viewToolbarAllChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbar_allChapter_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'toolbar_share_click'");
    viewToolbarShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbar_share_click();
      }
    });
    // The rateBook view forwards to rbScoreClick, which is separate from the RbScore RatingBar
    // field.
    view = Utils.findRequiredView(source, R.id.rateBook, "method 'rbScoreClick'");
    viewRateBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rbScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.binhluan, "method 'binhluanClick'");
    viewBinhluan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.binhluanClick();
      }
    });
    // btnBuyCoin forwards to unlockClick; no field on the target refers to this button.
    view = Utils.findRequiredView(source, R.id.btnBuyCoin, "method 'unlockClick'");
    viewBuyCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlockClick();
      }
    });
  }

  /**
   * Call after the bound views are no longer needed. The target fields are cleared first, then the
   * listeners; both steps run only after the guard below passes.
   */
  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The instance field is cleared before any other work, so even if a later step throws, a
    // repeat call still hits the guard above.
    this.target = null;

    // Nulling each view field releases the activity's references into the view tree; the local
    // copy of target keeps these assignments possible after the instance field is gone.
    target.mIvBookCover = null;
    target.mTvBookTitle = null;
    target.mTvAuthor = null;
    target.mTvBookStatus = null;
    target.mBtnRead = null;
    target.mBtnJoinCollection = null;
    target.mTagGroup = null;
    target.mCats = null;
    target.mTvlongIntro = null;
    target.mTvListChapter = null;
    target.mTvMore = null;
    target.novelLabel = null;
    target.audio = null;
    target.btnBuyEbook = null;
    target.mRvChapters = null;
    target.mTvRecommendBookList = null;
    target.mRvRecommendBoookList = null;
    target.lineRecommendBook = null;
    target.lineSameAuthor = null;
    target.tvSameAuthor = null;
    target.rvSameAuthorList = null;
    target.TvFavorite = null;
    target.RbScore = null;
    target.TvCount = null;
    target.TvScore = null;
    target.toolbar_bookmark = null;
    target.countBinhLuan = null;
    target.panelUnlock = null;
    target.lockTime = null;
    target.lockDesc = null;
    target.bannerLayout = null;
    target.bookdetail = null;

    // Setting the listener to null breaks the chain from view to listener to captured target. The
    // retained field is then cleared so this binder holds no views either.
    viewBookListAuthor.setOnClickListener(null);
    viewBookListAuthor = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewLongIntro.setOnClickListener(null);
    viewLongIntro = null;
    viewListChapter.setOnClickListener(null);
    viewListChapter = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewBuyEbook.setOnClickListener(null);
    viewBuyEbook = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewToolbarBookmark.setOnClickListener(null);
    viewToolbarBookmark = null;
    // The views bound by method only are released the same way as those that also had a field.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewToolbarAllChapter.setOnClickListener(null);
    viewToolbarAllChapter = null;
    viewToolbarShare.setOnClickListener(null);
    viewToolbarShare = null;
    viewRateBook.setOnClickListener(null);
    viewRateBook = null;
    viewBinhluan.setOnClickListener(null);
    viewBinhluan = null;
    // btnBuyCoin is the last view given a listener in the constructor, so once it is released no
    // binding made by this class remains.
    viewBuyCoin.setOnClickListener(null);
    viewBuyCoin = null;
  }
}
