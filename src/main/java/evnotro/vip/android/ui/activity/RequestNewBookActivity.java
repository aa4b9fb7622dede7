/*
 * Runs the screen for creating a book request or adding coins to an existing one, chosen by the
 * is_new_request extra that the two static launchers set. In edit mode the launcher copies the
 * request's fields into extras, initViews reads them back, locks the text fields and picks the
 * minimum pledge. initData wires the contributor list and asks the presenter for contributors,
 * whose answer arrives in onContributeResult. The plus and minus buttons step coinCount by 100,
 * and a Handler-driven repeater keeps stepping while a button is held. submitClick either opens
 * the book or, after a confirmation dialog, hands the pledge to the presenter, and complete() then
 * returns RESULT_OK to the caller.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ContributeAdapter;
import app.coin.view.BookRequestView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.RequestPresenter;
import app.util2.AppSession;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.ListUserDongGop;

public class RequestNewBookActivity extends BaseActivity implements BookRequestView {

    /**
     * Launches in create mode with only the flag, so initViews leaves every request field at its
     * default and uses the create deposit as the minimum.
     */
    public static void startNewRequest(Activity context, int REQ_CODE){
        context.startActivityForResult(new Intent(context, RequestNewBookActivity.class)
                .putExtra("is_new_request", true), REQ_CODE);
    }

    /**
     * Launches in edit mode for an existing request; each key here must match the key initViews
     * reads, or that field falls back to its default there (-1 for the id, 0 for the coin, novel
     * and preview ids, null for strings).
     */
    public static void startEditRequest(Activity context, BookRequestLists.Request request, int REQ_CODE){
        context.startActivityForResult(new Intent(context, RequestNewBookActivity.class)
                .putExtra("is_new_request", false)
                .putExtra("request_id", request.id)
                .putExtra("request_name", request.name)
                .putExtra("request_desc", request.desc)
                .putExtra("request_src", request.src)
                .putExtra("request_coin", request.coin)
                .putExtra("request_status", request.status)
                .putExtra("request_novel_id", request.novelId)
                .putExtra("request_preview_id", request.previewId), REQ_CODE);
    }

    @Override
    protected void injectComponent(AppDependencies graph) {
        DaggerActivityComponent.builder()
                .appDependencies(graph)
                .build()
                .injectRequestNewBook(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_new_book;
    }

    /**
     * Receives this screen through accept() in initData and is released through onDone() in
     * onDestroy; its results come back through the BookRequestView methods below.
     */
    RequestPresenter presenter;

    @BindView(R.id.name)
    EditText editText_Name;

    @BindView(R.id.note)
    EditText editText_Note;

    @BindView(R.id.source)
    EditText editText_Source;

    @BindView(R.id.totalCoin)
    TextView totalCoin;

    @BindView(R.id.coin)
    TextView coinNew;

    @BindView(R.id.rvCoins)
    RecyclerView rvCoins;

    @BindView(R.id.panelXuDongGop)
    LinearLayout panelXuDongGop;

    @BindView(R.id.lineXuDongGop)
    View lineXuDongGop;

    @BindView(R.id.listCoin)
    LinearLayout listCoin;

    @BindView(R.id.btnRead)
    AppCompatButton readNovel;

    @BindView(R.id.panelDocTruyen)
    LinearLayout panelDocTruyen;

    @BindView(R.id.panelAddCoin)
    LinearLayout panelAddCoin;

    @BindView(R.id.panelBuyCoin)
    LinearLayout panelBuyCoin;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.addCoin)
    ImageView addCoin;

    @BindView(R.id.minuscoin)
    ImageView minuscoin;

    @BindView(R.id.addCoinMessage)
    TextView addCoinMessage;

    private ContributeAdapter adapter;
    /**
     * Backing list shared with the adapter; onContributeResult appends to it and then notifies the
     * adapter, so this instance must stay the one the adapter was built with.
     */
    private List<BookRequestContribute.Users> contributors = new ArrayList<>();
    boolean isNewRequest = false;

    String requestName = "", requestDesc = "", requestSource = "", requestStatus = "";
    long requestId;
    long requestCoin;
    /**
     * Lowest pledge allowed: the create deposit for new requests, the minimum deposit for existing
     * ones; it is also the starting value of coinCount.
     */
    int minCoin;
    public RequestNewBookActivity activity;

    long novelId;
    long previewId;

    ProgressDialog progressDialog;

    /**
     * Pledge shown in coinNew; the plus and minus handlers keep the label in sync, and submitClick
     * reads the amount back from the label rather than from this field.
     */
    int coinCount;

    void dismissProgress(){
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses a single dialog across calls. setContentView comes after show() because
     * ProgressDialog builds its default layout when first shown, which would replace a layout set
     * earlier; the transparent background lets the custom loading layout appear without the dialog
     * frame.
     */
    void showProgress(){
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_loading);
    }

    @Override
    public void showBookRequests(BookRequestLists data, boolean showMore) {

    }

    @Override
    public void showContributors(ListUserDongGop data) {

    }

    /**
     * Appends the returned users only when the call succeeded and the list is non-empty; otherwise
     * the list stays as it was and listCoin keeps its current visibility. Entries are added to
     * whatever the list already holds.
     */
    @Override
    public void onContributeResult(BookRequestContribute contributeRequests) {
        if(contributeRequests.success)
        {
            List<BookRequestContribute.Users> tmp = contributeRequests.data.request.users;
            if(tmp != null && tmp.size() > 0)
            {
                contributors.addAll(contributeRequests.data.request.users);
                adapter.notifyDataSetChanged();
                listCoin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Raises the pledge by 100 with no upper bound and rewrites the label; CoinRepeater also calls
     * it every 100 ms while the plus button is held.
     */
    @OnClick(R.id.addCoin)
    void addCoinClick(){
        coinCount += 100;
        coinNew.setText(coinCount+"");
    }

    /**
     * Refuses any step that would drop below minCoin. With minCoin 500, a count of 600 becomes
     * 500; at 500 the check sees 400 < 500, shows the toast and leaves the count at 500.
     */
    @OnClick(R.id.minuscoin)
    void minuscoinClick(){
        if(coinCount - 100 < minCoin)
        {
            Toast.makeText(context, "Số xu cần tối thiểu là "+minCoin+" Xu", Toast.LENGTH_SHORT).show();
        }
        else
        {
            coinCount -= 100;
            coinNew.setText(coinCount+"");
        }
    }

    /**
     * Called by the presenter when the send finishes: hides the loader and reports RESULT_OK to
     * the activity that started this one through startActivityForResult.
     */
    @Override
    public void complete() {
        dismissProgress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initToolbar() {
        // Reads the mode flag independently of initViews; the title depends only on this flag.
        isNewRequest = getIntent().getBooleanExtra("is_new_request", false);

        if (isNewRequest) {
            toolbar.setTitle("Yêu Cầu Truyện Mới");
        } else {
            toolbar.setTitle("Yêu Cầu Truyện");
        }
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    /**
     * Created with the thread that constructs the activity, normally the main thread, so repeated
     * steps run where they may touch views.
     */
    private Handler handler = new Handler();
    private boolean isAddingCoin = false;
    private boolean isRemovingCoin = false;
    int repeatIntervalMs = 100;
    /**
     * Each run performs one step and, while its flag is still set, posts a fresh repeater 100 ms
     * later; clearing the flag on finger-up ends the chain because the next run finds both flags
     * false. Holding plus for about one second adds roughly 1000 coins. Adding is checked first,
     * so if both flags were set only adding would repeat.
     */
    class CoinRepeater implements Runnable{
        @Override
        public void run() {
            if(isAddingCoin){
                addCoinClick();
                handler.postDelayed(new CoinRepeater(), repeatIntervalMs);
            }else if(isRemovingCoin){
                minuscoinClick();
                handler.postDelayed(new CoinRepeater(), repeatIntervalMs);
            }
        }
    }

    @Override
    public void initData() {
        rvCoins.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvCoins.setLayoutManager(layoutManager);

        // The adapter holds the same contributors list that onContributeResult fills.
        adapter = new ContributeAdapter(context, contributors);
        rvCoins.setAdapter(adapter);
        rvCoins.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // accept() comes before the load so the presenter has a view to report back to. The load
        // uses requestId as it stands when this runs: its default is 0, and initViews sets it from
        // the intent only in edit mode.
        presenter.accept(this);
        presenter.loadContribute(requestId);

        // A long press starts the repeater; returning false leaves the event to the view's normal
        // handling.
        addCoin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isAddingCoin = true;
                handler.post(new CoinRepeater());
                return false;
            }
        });

        // Ends the repeat on finger-up or cancel by clearing the flag; returning false lets the
        // view still process the touch and fire its own click and long-click listeners.
        addCoin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if(isAddingCoin){
                        isAddingCoin = false;
                    }
                }
                return false;
            }
        });

        // Same press-and-hold scheme for the minus button, with the minimum still enforced on
        // every step by minuscoinClick.
        minuscoin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isRemovingCoin = true;
                handler.post(new CoinRepeater());
                return false;
            }
        });

        minuscoin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if(isRemovingCoin){
                        isRemovingCoin = false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        // Check version app
        if(AppSession.getAndroidVersion().equalsIgnoreCase("4.12"))
        {
            // When the stored version string matches the literal compared above, ignoring case,
            // the buy panel stays hidden; otherwise it shows only if a coin link is configured.
            panelBuyCoin.setVisibility(View.GONE);
        }
        else
        {
            if(!AppSession.getCoinLink().isEmpty())
            {
                panelBuyCoin.setVisibility(View.VISIBLE);
            }
            else
            {
                panelBuyCoin.setVisibility(View.GONE);
            }
        }

        // Kept because the toasts use this field as their context.
        activity = this;

        Intent args = getIntent();
        isNewRequest = args.getBooleanExtra("is_new_request", false);

        // Edit mode restores the request from the extras and shows the existing total. It also
        // makes the three text fields non-focusable, so a tap runs the copy handlers instead of
        // editing.
        if (!isNewRequest) {
            requestId = args.getLongExtra("request_id", -1);
            requestName = args.getStringExtra("request_name");
            requestDesc = args.getStringExtra("request_desc");
            requestSource = args.getStringExtra("request_src");
            requestCoin = args.getLongExtra("request_coin", 0);
            novelId = args.getLongExtra("request_novel_id", 0);
            previewId = args.getLongExtra("request_preview_id", 0);
            requestStatus = args.getStringExtra("request_status");

            lineXuDongGop.setVisibility(View.VISIBLE);
            panelXuDongGop.setVisibility(View.VISIBLE);

            totalCoin.setText(requestCoin + "");

            editText_Name.setFocusable(false);
            editText_Note.setFocusable(false);
            editText_Source.setFocusable(false);

            editText_Name.setText(requestName);
            editText_Note.setText(requestDesc);
            editText_Source.setText(requestSource);

            // Existing requests use the deposit minimum, while the else branch uses the creation
            // deposit for new ones.
            minCoin = AppSession.getDepositMin();
        } else {
            minCoin = AppSession.getDepositCreate();
        }

        // The counter starts at the minimum, so the minus button cannot lower it from the outset.
        coinCount = minCoin;
        coinNew.setText(coinCount + "");

        // Picks the action button's role: an existing novel turns it into a read button and hides
        // the coin controls; a preview id only changes the label; otherwise new requests show the
        // pledge button and edit requests hide it. Create mode leaves both ids at 0, so only edit
        // requests reach the first two branches.
        if(novelId > 0){
            panelDocTruyen.setVisibility(View.VISIBLE);
            submit.setText("Đọc truyện");
            panelBuyCoin.setVisibility(View.GONE);
            panelAddCoin.setVisibility(View.GONE);
        } else if(previewId > 0){
            submit.setText("Đọc thử");
        } else {
            if (isNewRequest) {
                submit.setText("Góp Xu");
                submit.setVisibility(View.VISIBLE);
            } else {
                submit.setText("Đóng góp");
                submit.setVisibility(View.GONE);
            }
            panelDocTruyen.setVisibility(View.GONE);
        }

        // A closed request hides submit and all coin controls whatever the branch above chose;
        // requestStatus is null when the extra is missing, hence the null check.
        if(requestStatus != null && requestStatus.equals("closed"))
        {
            submit.setVisibility(View.GONE);
            panelAddCoin.setVisibility(View.GONE);
            panelBuyCoin.setVisibility(View.GONE);
        }
        // From here the buy panel ends hidden whatever the earlier checks decided.
        panelBuyCoin.setVisibility(View.GONE);

        // Keeps the layout's own message when the configured description is empty.
        if(!AppSession.getDepositXuDes().isEmpty())
        {
            addCoinMessage.setText(AppSession.getDepositXuDes());
        }
    }

    /**
     * In edit mode a tap copies the field's text to the clipboard as plain text and confirms with
     * a toast; in create mode the tap does nothing extra.
     */
    @OnClick(R.id.source)
    void source_click() {
        if (!isNewRequest) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copy", editText_Source.getText().toString());
            if (clipboard != null && clip != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same copy behaviour for the name field.
     */
    @OnClick(R.id.name)
    void name_click() {
        if (!isNewRequest) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copy", editText_Name.getText().toString());
            if (clipboard != null && clip != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same copy behaviour for the note field.
     */
    @OnClick(R.id.note)
    void note_click() {
        if (!isNewRequest) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copy", editText_Note.getText().toString());
            if (clipboard != null && clip != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the book only when a novel exists, passing its id as a string.
     */
    @OnClick(R.id.btnRead)
    void btnReadClick(){
        if(novelId > 0)
        {
            BookDetailActivity.start(this, novelId + "");
        }
    }

    /**
     * The second pledge button shares all of submitClick's logic.
     */
    @OnClick(R.id.btnDongGop)
    void btnDongGopClick(){
        submitClick();
    }

    @OnClick(R.id.btnBuyCoin)
    void btnBuyCoin()
    {
        String link = AppSession.getCoinLink();
        if(link.startsWith("https://www")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }else if(link.startsWith("http")){
            Intent intent = new Intent(this, WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        }
    }

    /**
     * Either opens the book (novel id first, then preview id) or validates and confirms a pledge.
     * The balance check compares the stored coin balance with minCoin, not with the chosen amount:
     * with minCoin 500 and a balance of 400, the toast shows and nothing is sent.
     */
    @OnClick(R.id.submit)
    void submitClick() {
        if(novelId > 0){
            BookDetailActivity.start(this, novelId+"");
        } else if(previewId > 0){
            BookDetailActivity.start(this, previewId+"");
        } else {
            if (isNewRequest) {
                if (AppSession.loadCoin() < minCoin) {
                    Toast.makeText(activity, "Bạn cần tối thiểu " + minCoin + " xu để gửi yêu cầu", Toast.LENGTH_SHORT).show();
                    return;
                }

            } else {
                if (AppSession.loadCoin() < minCoin) {
                    Toast.makeText(activity, "Bạn cần tối thiểu " + minCoin + " xu để gửi yêu cầu", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // New requests also need a name; trim() makes a name of only spaces count as empty.
            if (isNewRequest) {
                if (editText_Name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Tên truyện không thể để trống", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog can't be cancelled by back or an outside tap, so the user must choose
                // OK or cancel.
                new AlertDialog.Builder(this)

                        .setTitle("Góp Xu")

                        .setMessage("Góp " + coinNew.getText().toString() + " Xu, truyện [" + editText_Name.getText().toString() + "]")

                        .setCancelable(false)

                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // The amount is parsed from the label, which addCoinClick,
                                        // minuscoinClick and initViews fill with coinCount's
                                        // digits. The loader shows after the send starts, and
                                        // complete() dismisses it.
                                        presenter.sendBookRequestWithNote(RequestNewBookActivity.this,
                                                editText_Name.getText().toString(),
                                                editText_Note.getText().toString(),
                                                editText_Source.getText().toString(),
                                                Long.valueOf(coinNew.getText().toString()));

                                        showProgress();
                                    }
                                })

                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();
                                    }
                                })

                        .show();
            } else {
                new AlertDialog.Builder(this)

                        .setTitle("Góp Xu")

                        .setMessage("Góp " + coinNew.getText().toString() + " Xu, truyện [" + editText_Name.getText().toString() + "]")

                        .setCancelable(false)

                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();

                                        // Existing requests send only the id and the added amount;
                                        // the text fields are not sent.
                                        presenter.sendBookRequest(RequestNewBookActivity.this, requestId, Long.valueOf(coinNew.getText().toString()));

                                        showProgress();
                                    }
                                })

                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        dialog.dismiss();
                                    }
                                })

                        .show();
            }
        }
    }

    /**
     * Dismisses the loader like complete(), but keeps the screen open.
     */
    @Override
    public void onBegin() {
        dismissProgress();
    }

    /**
     * Releases the presenter and removes every pending repeater post, so no CoinRepeater runs
     * against views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDone();
        }
        dismissProgress();
        handler.removeCallbacksAndMessages(null);
    }
}
