/*
 * Runs one chat room screen: it loads comments through the injected presenter into a
 * reverse-ordered list, and posts text, sticker and attached-novel messages. It also shows a
 * pinned notice and an emoji and sticker picker. Paging sends the negated id of the oldest shown
 * comment as a cursor, and a background loop polls the newest comment id and asks the presenter to
 * reload when that id passes latestCommentId. showComments merges each result into the adapter and
 * keeps both cursors current, while reloadData resets them so the next result replaces the list.
 * The poll loop runs between onResume and onPause and shares idleSeconds, unchangedPolls and
 * latestCommentId with the UI thread.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.EmoTextAdapter;
import app.adapter.StickerAdapter;
import app.adapter.TitleSelectAdapter;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import listener.ItemClickListener;
import app.presenter.CommentPresenter;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BaseReturn;
import evnotro.vip.android.bean.CommentLike;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.ui.easyadapter.ChatAdapter;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.coin.view.CommentView;

/**
 * Serves as the presenter's CommentView, as the ItemClickListener that receives the picker
 * adapters' encoded strings, and as the list's long-click listener, so all of these callbacks land
 * in this class.
 */
public class ChatActivity extends BaseRVActivity<CommentList.CommentsBean> implements
    CommentView,
    ItemClickListener<String>,
    BaseRecyclerAdapter.OnItemLongClickListener {
  /**
   * Filled by injectComponent, attached to this view in initViews and released through onDone in
   * onDestroy.
   */
  @Inject CommentPresenter presenter;

  @BindView(R.id.newComment) EditText newComment;
  @BindView(R.id.novelImg) ImageView novelImg;
  @BindView(R.id.panelNovelAttach) CardView panelNovelAttach;
  @BindView(R.id.pinMessage) RelativeLayout pinMessage;
  @BindView(R.id.pinMessageUnread) RelativeLayout pinMessageUnread;
  @BindView(R.id.pinMessageText) TextView pinMessageText;
  @BindView(R.id.pinMessageTextUnread) TextView pinMessageTextUnread;
  /**
   * Passed as the room id to loadReplies and to text and novel posts. Nothing in this class
   * reassigns it.
   */
  private String chatId = "0";
  /**
   * Paging cursor that holds the negated id of the oldest comment, for example -801 for id 801. A
   * value of 0 means the next showComments result is a full refresh.
   */
  long lastCommentId = 0;
  /**
   * Id of adapter item 0 after each merge. reloadData sets it to -1, so any id the poll sees
   * counts as new until the first page arrives.
   */
  long latestCommentId = 0;
  RecyclerView emoticonList;
  RecyclerView stickerList;
  JSONArray emojiData;
  JSONArray animatedEmojiData;
  StickerAdapter stickerAdapter;

  TitleSelectAdapter titleAdapter;
  TitleSelectAdapter animatedTitleAdapter;

  ProgressDialog progressDialog;
  AsyncTask<Void, Void, String> emojiTask;
  AlertDialog emojiDialog;
  String emojiJson = "";
  /**
   * Holds the novel JSON picked in onActivityResult. While it is non-empty, the next send posts it
   * with the typed text and then clears it.
   */
  String attachedNovelJson = "";
  AsyncTask<Void, Void, Void> pollTask;
  /**
   * Gates the poll request. It is only set to true in the code shown.
   */
  boolean pollEnabled = true;
  /**
   * Loop condition of the poll task. onPause clears it, which ends the loop at its next pass.
   */
  boolean resumed = true;
  /**
   * Counts the seconds slept since the last poll request. A request or reloadData resets it to 0.
   */
  int idleSeconds = 0;
  /**
   * Counts consecutive polls that found no newer id. A higher count lengthens the poll interval.
   */
  int unchangedPolls = 0;

  public static void start(Context context) {
    Intent starter = new Intent(context, ChatActivity.class);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_chat;
  }

  @Override
  public void loadMore() {
    super.loadMore();

    long _lastCommentId = lastCommentId;
    if (adapter.getCount() > 0) {
      CommentList.CommentsBean moreItem = adapter.getItem(adapter.getCount() - 1);
      _lastCommentId = moreItem.id * -1;
    }

    Log.e("LOADMORE", lastCommentId + "     " + _lastCommentId);
    presenter.loadReplies(chatId, _lastCommentId);
  }

  void hideLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  void loadEmojiData() {
    // Cancels any unfinished earlier fetch first, so only one catalogue download can deliver a
    // result to showEmojiDialog.
    if (emojiTask != null) {
      if (emojiTask.getStatus() != AsyncTask.Status.FINISHED) {
        emojiTask.cancel(true);
      }
    }

    emojiTask = new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... voids) {
        // Adding the current time to the query makes every request URL distinct.
        String strUrl = "/static/emoji.json?time=" + System.currentTimeMillis();
        return ApiHelper.sendRequest(strUrl, null, null, "GET", null);
      }

      @Override
      protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread. It only builds the picker dialog and does not show it.
        showEmojiDialog(result);
      }
    };

    emojiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onCommentResult(BaseReturn result) {
    // On success the whole list is reloaded. On failure the server message is shown as a toast.
    if (result.success == true) {
      reloadData();
    } else {
      Toast.makeText(ChatActivity.this, result.message, Toast.LENGTH_SHORT).show();
    }
  }

  void showEmojiDialog(String content) {
    // A null or empty body returns without touching any field. The picker is built only when the
    // parsed code equals 200, and a parse failure is caught and logged.
    if (content == null || content.isEmpty()) {
      return;
    }

    // Kept raw so onItemClick can look groups up again by title; it is stored even when the
    // code check below fails.
    emojiJson = content;
    try {
      JSONObject data = new JSONObject(content);

      if (data.getInt("code") != 200) {
        return;
      }
      emojiData = data.getJSONArray("data");
      List<String> lstTitle = new ArrayList<>();
      List<String> lstTitleAnimated = new ArrayList<>();
      List<String> items = new ArrayList<>();
      for (int i = 0; i < emojiData.length(); i++) {
        String title = "";
        String type = "";

        JSONObject topItem = emojiData.getJSONObject(i);
        title = topItem.getString("title");
        type = topItem.getString("type");
        // Every top group gets a tab, but only groups of type text are flattened into items. Other
        // groups load their stickers when their tab is clicked.
        lstTitle.add(title);

        if (type.equals("text")) {
          JSONObject group = emojiData.getJSONObject(i);
          JSONArray topGroup = group.getJSONArray("data");
          for (int j = 0; j < topGroup.length(); j++) {
            JSONObject item = topGroup.getJSONObject(j);
            // Each subgroup adds a header marker followed by its strings. For example, a subgroup
            // titled A with contents x and y adds Header-A, x and y.
            items.add("Header-" + item.getString("title"));
            JSONArray itemGroup = topGroup.getJSONObject(j).getJSONArray("contents");

            for (int k = 0; k < itemGroup.length(); k++) {
              items.add(itemGroup.getString(k));
            }
          }
        }
      }

      // The animated key is optional. Without it, the animated tab strip gets an empty list.
      if (data.has("animated")) {
        animatedEmojiData = data.getJSONArray("animated");
        for (int i = 0; i < animatedEmojiData.length(); i++) {
          String title = "";

          JSONObject topItem = animatedEmojiData.getJSONObject(i);
          title = topItem.getString("title");
          lstTitleAnimated.add(title);
        }
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_emo_select, null, false);
      RecyclerView rvTitle = view.findViewById(R.id.rvTitle);
      RecyclerView rvTitleAnimated = view.findViewById(R.id.rvTitleAnimated);
      emoticonList = view.findViewById(R.id.rvEmoticon);
      stickerList = view.findViewById(R.id.rvSticker);

      builder.setView(view);
      builder.setCancelable(true);

      titleAdapter = new TitleSelectAdapter(this, this, lstTitle);
      animatedTitleAdapter = new TitleSelectAdapter(this, this, lstTitleAnimated);

      // The regular strip starts with its first tab selected and the animated strip with none.
      // Selecting in one strip clears the other in onItemClick.
      titleAdapter.setSelected(0);
      titleAdapter.setAnimated(false);
      animatedTitleAdapter.setSelected(-1);
      animatedTitleAdapter.setAnimated(true);

      rvTitle.setAdapter(titleAdapter);
      rvTitleAnimated.setAdapter(animatedTitleAdapter);

      stickerAdapter = new StickerAdapter(this, this);
      stickerList.setAdapter(stickerAdapter);

      // Stickers use three columns and emoticons use two.
      GridLayoutManager stickerLayoutManager = new GridLayoutManager(this, 3);
      stickerList.setLayoutManager(stickerLayoutManager);

      GridLayoutManager emoticonLayoutManager = new GridLayoutManager(this, 2);
      emoticonList.setLayoutManager(emoticonLayoutManager);

      View headLayout = LayoutInflater
          .from(this)
          .inflate(R.layout.item_emo_header, emoticonList, false);
      // The empty listener makes the header clickable, but a click does nothing.
      headLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
      });

      EmoTextAdapter emoticonAdapter = new EmoTextAdapter(this, headLayout, this, items);
      emoticonList.setAdapter(emoticonAdapter);
      // header rows span the full width of the grid
      emoticonLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int pos) {
          if (emoticonAdapter.isHeader(pos)) {
            return emoticonLayoutManager.getSpanCount();
          }
          return 1;
        }
      });

      // Assigned last, so a failure earlier in the method leaves the previously built dialog, or
      // null, in place.
      emojiDialog = builder.create();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.actionAddNovel)
  void actionAddNovelClick() {
    boolean showPostOption = true;
    SearchActivity.startForAttachNovel(this, showPostOption);
  }

  @Override
  public void onItemClick(View itemView, int position, String txt) {
    // The text has the form action, ten semicolons, value. Each recognised action reads index 1,
    // so the text must contain the separator.
    String[] splitedString = txt.split(";;;;;;;;;;");

    if (splitedString[0].equals("SelectText")) {
      // The chosen string is appended to the input, and the caret is moved to the end.
      emojiDialog.dismiss();
      newComment.setText(newComment.getText() + splitedString[1]);
      newComment.setSelection(newComment.getText().length());
    } else if (splitedString[0].equals("SelectType")) {
      try {
        // Looks the tab up by title in the raw emojiJson. A text group reveals the emoticon grid,
        // and any other group fills the sticker grid.
        JSONObject data = new JSONObject(emojiJson);
        JSONArray allData = data.getJSONArray("data");
        for (int i = 0; i < allData.length(); i++) {
          String title = allData.getJSONObject(i).getString("title");
          if (splitedString[1].equals(title)) {
            String type = allData.getJSONObject(i).getString("type");
            if (type.equals("text")) {
              emoticonList.scrollToPosition(0);
              emoticonList.setVisibility(View.VISIBLE);
              stickerList.setVisibility(View.GONE);
            } else {
              stickerList.scrollToPosition(0);
              emoticonList.setVisibility(View.GONE);
              stickerList.setVisibility(View.VISIBLE);

              JSONArray stickerGroups = allData.getJSONObject(i).getJSONArray("data");
              // Only the first subgroup's contents are loaded into the sticker grid.
              JSONObject stickerGroup = stickerGroups.getJSONObject(0);
              JSONArray stickers = stickerGroup.getJSONArray("contents");
              stickerAdapter.loadStickers(stickers);
            }
            break;
          }
        }

        animatedTitleAdapter.setSelected(-1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (splitedString[0].equals("AnimatedSelectType")) {
      try {
        JSONObject data = new JSONObject(emojiJson);
        JSONArray allData = data.getJSONArray("animated");
        for (int i = 0; i < allData.length(); i++) {
          String title = allData.getJSONObject(i).getString("title");
          if (splitedString[1].equals(title)) {
            stickerList.scrollToPosition(0);
            emoticonList.setVisibility(View.GONE);
            stickerList.setVisibility(View.VISIBLE);

            JSONArray stickerGroups = allData.getJSONObject(i).getJSONArray("data");
            JSONObject stickerGroup = stickerGroups.getJSONObject(0);
            JSONArray stickers = stickerGroup.getJSONArray("contents");
            stickerAdapter.loadStickers(stickers);
            break;
          }
        }

        titleAdapter.setSelected(-1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (splitedString[0].equals("SelectSticker")) {
      try {
        // The sticker is posted right away as JSON with empty text and an image path under
        // /static/.
        JSONObject data = new JSONObject();
        data.put("text", "");
        data.put("image", "/static/" + splitedString[1]);
        presenter.postComment("0", "", "", data.toString(), lastCommentId);
        showLoading();

        emojiDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @OnClick(R.id.actionSend)
  void actionSendClick() {
    // Checks run in a fixed order: login, then the VIP chat link, then an attached novel, then
    // empty text.
    if (AppSession.loadUserId().isEmpty()) {
      VipActivity.start(this);
      return;
    }

    String currentUrl = AppSession.getChatLink();
    // A chat link equal to vip requires VIP. Any other link lets every logged-in user send.
    if (currentUrl.equals("vip") && !AppSession.loadVip()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Bạn cần Nâng cấp VIP để sử dụng tính năng này.");
      builder.setCancelable(true);
      builder.setPositiveButton("Nâng cấp VIP", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          VipActiveActivity.start(ChatActivity.this);
          dialogInterface.dismiss();
        }
      });

      builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          dialogInterface.dismiss();
        }
      });

      builder.show();
      return;
    }

    String strMessage = newComment.getText().toString().trim();
    // An attached novel is posted even when the typed text is empty. The attachment is cleared
    // whether or not the post could be built.
    if (!attachedNovelJson.isEmpty()) {
      try {
        JSONObject data = new JSONObject(attachedNovelJson);
        data.put("text", strMessage);
        presenter.postComment(chatId, "", "", data.toString(), lastCommentId);
        showLoading();
      } catch (Exception e) {
        e.printStackTrace();
      }
      attachedNovelJson = "";
      panelNovelAttach.setVisibility(View.GONE);
      return;
    }

    // Only a plain text message needs non-empty content.
    if (strMessage.isEmpty()) {
      Toast.makeText(this, "Xin vui lòng nhập nội dung.", Toast.LENGTH_SHORT).show();
    } else {
      presenter.postComment(chatId, "", "", strMessage, lastCommentId);
      showLoading();
    }
  }

  @OnClick(R.id.actionSticker)
  void actionStickerClick() {
    // Applies the same login and VIP gates as sending.
    if (AppSession.loadUserId().isEmpty()) {
      VipActivity.start(this);
      return;
    }

    String currentUrl = AppSession.getChatLink();
    if (currentUrl.equals("vip") && !AppSession.loadVip()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Bạn cần Nâng cấp VIP để sử dụng tính năng này.");
      builder.setCancelable(true);
      builder.setPositiveButton("Nâng cấp VIP", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          VipActiveActivity.start(ChatActivity.this);
          dialogInterface.dismiss();
        }
      });

      builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          dialogInterface.dismiss();
        }
      });

      builder.show();
      return;
    }

    // If the catalogue load has not produced a dialog yet, this tap only starts another load, and
    // the picker appears on a later tap.
    if (emojiDialog == null) {
      loadEmojiData();
    } else {
      emojiDialog.show();
    }
  }

  @OnClick(R.id.pinMessageUnread)
  void pinMessageUnread_Click() {
    showPinDialog();
  }

  @OnClick(R.id.pinMessage)
  void pinMessage_Click() {
    showPinDialog();
  }

  void showPinDialog() {

    pinMessage.setVisibility(View.VISIBLE);
    pinMessageUnread.setVisibility(View.INVISIBLE);

    AppSession.setMessageRead(AppSession.getPinMessage());

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(AppSession.getPinMessage());
    builder.setCancelable(true);
    builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
      }
    });

    builder.show();
  }

  @OnClick(R.id.novelRemove)
  void novelRemoveClick() {
    attachedNovelJson = "";
    panelNovelAttach.setVisibility(View.GONE);
  }

  @Override
  public void onBegin() {
  }

  @Override
  public void complete() {
    // Stops the pull-to-refresh indicator when the presenter finishes a request.
    mRecyclerView.setRefreshing(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Acts only on a successful result with request code 8082. It stores the novel JSON, shows its
    // cover or a drawable looked up by name, and reveals the attach panel. A null intent throws
    // inside the try and is only logged.
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK && requestCode == 8082) {
      try {
        attachedNovelJson = data.getStringExtra("novel_select");
        String novelImage = data.getStringExtra("novel_select_image");
        if (novelImage != null && !novelImage.isEmpty()) {
          Glide.with(this)
              .load(FormatUtils.normalizeUrl(novelImage))
              .placeholder(R.drawable.cover_default)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .into(novelImg);
        } else {
          Glide.with(this)
              .load(getResources().getIdentifier("no_thumbnail_image", "drawable", getPackageName()))
              .into(novelImg);
        }

        panelNovelAttach.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void initData() {
    pollEnabled = true;
    setupAdapter(ChatAdapter.class, true, true);
    ((ChatAdapter) adapter).setData(this);
    adapter.setOnItemLongClickListener(this);

    // The pan mode keeps the input visible above the keyboard without resizing the list.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    mRecyclerView.prepareLayout();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
    // Reverse layout puts adapter item 0 at the bottom, which is where the newest comment sits
    // after showComments.
    mLayoutManager.setReverseLayout(true);
    mLayoutManager.setStackFromEnd(false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.refreshLayout();

    // Starts the first page load and prefetches the picker catalogue, so the first sticker tap can
    // usually show the dialog at once.
    reloadData();
    loadEmojiData();

    if (AppSession.getPinMessage().isEmpty()) {
      pinMessage.setVisibility(View.GONE);
    } else {
      pinMessageText.setText(AppSession.getPinMessage());
      pinMessageTextUnread.setText(AppSession.getPinMessage());

      // The pin counts as read when its text equals the stored read text.
      if (AppSession.getPinMessage().equals(AppSession.getMessageRead())) {
        pinMessageUnread.setVisibility(View.INVISIBLE);
        pinMessage.setVisibility(View.VISIBLE);
      } else {
        pinMessage.setVisibility(View.INVISIBLE);
        pinMessageUnread.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void initViews() {
    // Attaches this activity as the presenter's view before initData issues any load.
    this.presenter.accept(this);
  }

  @Override
  public void initToolbar() {
    toolbar.setTitle("Trò chuyện");
    toolbar.setNavigationIcon(R.drawable.ab_back);
  }

  @Override
  protected void injectComponent(AppDependencies applicationComponent) {
    DaggerExtraComponent.builder().appDependencies(applicationComponent).build().injectChat(this);
  }

  @Override
  public void showComments(CommentList data) {
    if (data.success == true) {
      if (data.data.comments != null && data.data.comments.size() > 0) {
        boolean isRefresh = false;
        // A lastCommentId of 0 (set by reloadData) makes this page replace the list.
        if (lastCommentId == 0) {
          isRefresh = true;
          adapter.clear();
        }

        List<CommentList.CommentsBean> comments = data.data.comments;
        if (comments.size() > 0) {
          // The cursor is taken before this page is merged. It comes from the current last item,
          // or after a clear from the page's last element, so a refresh page ending with id 801
          // gives -801.
          if (adapter.getCount() > 0) {
            CommentList.CommentsBean moreItem = adapter.getItem(adapter.getCount() - 1);
            lastCommentId = moreItem.id * -1;
          } else {
            lastCommentId = data.data.comments.get(comments.size() - 1).id * -1;
          }
        }

        boolean needToNotify = false;
        if (isRefresh == true) {
          adapter.addAll(comments);
        } else {
          // Collects the ids already shown, so a duplicate comment in the page is skipped.
          List<Long> ids = new ArrayList<>();
          List<CommentList.CommentsBean> oldData = adapter.getAllData();
          for (int i = 0; i < oldData.size(); i++) {
            ids.add(oldData.get(i).id);
          }

          List<CommentList.CommentsBean> newer = new ArrayList<>();
          for (int i = 0; i < data.data.comments.size(); i++) {
            if (!ids.contains(data.data.comments.get(i).id)) {
              needToNotify = true;
              // Example: with latestCommentId 900, unseen ids 902 and 901 go to newer, while an
              // unseen 850 is appended at the end as older history.
              if (data.data.comments.get(i).id > latestCommentId) {
                newer.add(data.data.comments.get(i));
              } else {
                adapter.add(data.data.comments.get(i));
              }
            }
          }
          // newer is walked from its end, and each element is passed to add0.
          for (int i = newer.size() - 1; i >= 0; i--) {
            adapter.add0(newer.get(i));
          }
        }

        if (needToNotify) {
          adapter.notifyDataSetChanged();
        }

        if (comments.size() > 0) {
          // After the merge, latestCommentId is taken from item 0 and saved through setLastChatId.
          latestCommentId = adapter.getItem(0).id;
        }

        AppSession.setLastChatId(latestCommentId);
        adapter.pauseMore();
      }
    } else {
      Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showMoreComments(CommentList data) {
    if (data.success == true) {
      // On success the input is cleared and the whole list is reloaded. On failure a dialog that
      // cannot be cancelled shows the server message. The loading dialog is hidden in both cases.
      newComment.setText("");

      reloadData();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(data.message);
      builder.setCancelable(false);
      builder.setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          dialogInterface.dismiss();
        }
      });

      builder.show();
    }

    hideLoading();
  }

  @Override
  public void onCommentLiked(CommentLike data) {

  }

  @Override
  public void onItemClick(int position) {

  }

  @Override
  public void onItemLongClick(View itemView, int position, String txt) {

  }

  @Override
  public void reloadData() {
    super.reloadData();
    // Resets both cursors and the idle counter, so the next showComments replaces the list and the
    // poll timer starts counting again.
    latestCommentId = -1;
    lastCommentId = 0;
    idleSeconds = 0;
    presenter.loadReplies(chatId, 0);
  }

  void showLoading() {
    // One ProgressDialog is created and reused for every post.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
    }

    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(true);
    progressDialog.show();
    progressDialog.setContentView(R.layout.dialog_loading);
    // The input is cleared as soon as a post is sent, before the server answers.
    newComment.setText("");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // resumed must be true before the task starts, or its loop exits at once.
    resumed = true;
    startPolling();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Clearing resumed ends the loop, and the cancel in stopPolling interrupts a pending sleep.
    resumed = false;
    stopPolling();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.presenter != null) {
      this.presenter.onDone();
    }
  }

  void startPolling() {
    // Cancels any earlier loop before starting a new one.
    stopPolling();

    pollTask = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... voids) {
        try {
          while (resumed) {
            // poll less often while no new messages arrive
            int threshold = 3;
            // The loop sleeps one second per pass and sends a request once idleSeconds exceeds the
            // threshold. Requests therefore come about every 4 s, every 6 s after 10 unchanged
            // polls, and every 11 s after 20.
            if (unchangedPolls >= 10) {
              threshold = 5;
            }
            if (unchangedPolls >= 20) {
              threshold = 10;
            }
            if (idleSeconds > threshold && pollEnabled) {
              idleSeconds = 0;
              String strUrl = "/novelbox/novel-comments/0?lastId=0&platform=android";
              // Fetches the newest page directly rather than through the presenter, only to
              // compare its first comment id.
              String result = ApiHelper.sendRequest(strUrl, ApiHelper.buildHeaders(), null, "GET", null);
              try {
                JSONObject dataObject = new JSONObject(result);
                if (dataObject.getBoolean("success")) {
                  JSONObject dataObject2 = dataObject.getJSONObject("data");
                  JSONArray comments = dataObject2.getJSONArray("comments");

                  if (comments.length() > 0) {
                    long commentId = comments.getJSONObject(0).getLong("id");
                    // A newer id resets the backoff and, through publishProgress, has the UI
                    // thread request a page. An equal or older id counts as unchanged, and an
                    // empty list changes neither counter.
                    if (commentId > latestCommentId) {
                      unchangedPolls = 0;
                      publishProgress();
                    } else {
                      unchangedPolls++;
                    }
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              // An interrupt from cancel(true) during this sleep throws out to the empty outer
              // catch, which ends the task.
              Thread.sleep(1000);
              idleSeconds += 1;
            }
          }
        } catch (Exception e) {

        }

        return null;
      }

      @Override
      protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread. lastCommentId stays unchanged, so showComments merges this page
        // instead of replacing the list.
        presenter.loadReplies(chatId, 0);
      }
    };
    pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  void stopPolling() {
    if (pollTask != null) {
      // Only a task that has not finished is cancelled, with interruption allowed.
      if (pollTask.getStatus() != AsyncTask.Status.FINISHED) {
        pollTask.cancel(true);
      }
    }
  }

  @Override
  public boolean onItemLongClick(final int position) {
    // Reads the user id, name and comment id now, so the dialogs later act on the comment that was
    // pressed. Own comments offer the delete confirmation, and other comments offer a reply
    // mention.
    List<CommentList.CommentsBean> list = adapter.getAllData();
    final String userId = list.get(position).userId;
    final String userName = list.get(position).userInfo.name;
    final long commentId = list.get(position).id;

    final String[] options;
    if (userId.equals(AppSession.loadUserId())) {
      options = new String[] { "Xóa" };
    } else {
      options = new String[] { "Phản hồi" };
    }

    DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        // the user clicked on options[which]
        dialogInterface.dismiss();
        if (options[which].equals("Phản hồi")) {
          if (newComment.getText().toString().trim().isEmpty()) {
            // The mention is written as @ plus the trimmed name and a space. It is appended after
            // a space when the input already holds text.
            newComment.setText("@" + userName.trim() + " ");
          } else {
            newComment.setText(newComment.getText().toString() + " @" + userName.trim() + " ");
          }
          newComment.setSelection(newComment.getText().length());
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
          builder
              .setMessage("Bạn có chắc chắn muốn xóa dòng chat này?")
              .setPositiveButton("Xóa", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                  // The id was taken at long-click time, so the chosen item is the one reported.
                  presenter.reportComment(commentId);
                }
              })
              .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                }
              });
          builder.show();
        }
      }
    };

    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this)
        .setItems(options, listener2)
        .setNegativeButton(null, null);
    AlertDialog dialog = dialogbuilder.create();
    dialog.show();
    // Returns false after showing the options dialog.
    return false;
  }
}
