/*
 * Lets the user pick an avatar frame and returns it to the calling fragment as an activity result.
 * launch passes the isGif and isAnimated flags as extras, and initViews reads them and attaches
 * the presenter. initData shows either the free and VIP grids or the single gif grid, then asks
 * the presenter to load; showFrameInfo fills the visible grids with adapters. onItemClick gates
 * paid items on VIP status and keeps one selection, and applyClick packs the chosen frame into the
 * result.
 */
package evnotro.vip.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FrameAdapter;
import app.coin.view.FrameInfoView;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import app.presenter.FramePresenter;
import app.util2.AppSession;
import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.FrameInfo;

public class SelectAvatarActivity extends BaseActivity implements FrameInfoView, ItemClickListener<Object> {
    /**
     * Shared by launch and initViews, so both sides of the flag hand-off use the same key strings.
     */
    private static String gifExtraKey = "intent_is_gif";
    private static String animatedExtraKey = "intent_is_Animated";

    @BindView(R.id.rvFree)
    RecyclerView rvFree;
    @BindView(R.id.rvVip)
    RecyclerView rvVip;
    @BindView(R.id.rvGif)
    RecyclerView rvGif;
    @BindView(R.id.lbFree)
    TextView lbFree;
    @BindView(R.id.lbVip)
    TextView lbVip;
    @BindView(R.id.lbGif)
    TextView lbGif;
    @BindView(R.id.panel)
    LinearLayout panel;

    FramePresenter presenter;
    /**
     * Created only in showFrameInfo: freeAdapter and vipAdapter when isGif is false, gifAdapter
     * otherwise.
     */
    FrameAdapter freeAdapter, vipAdapter, gifAdapter;

    boolean isGif = false;
    boolean isAnimated = false;

    /**
     * The result goes to the given fragment's onActivityResult under requestCode. It carries
     * either the extras set in applyClick or RESULT_CANCELED from cancelClick.
     */
    public static void launch(Fragment fragment, int requestCode, boolean isGif, boolean isAnimated) {
        fragment.startActivityForResult(
                new Intent(fragment.requireContext(), SelectAvatarActivity.class)
                        .putExtra(gifExtraKey, isGif)
                        .putExtra(animatedExtraKey, isAnimated),
                requestCode
        );
    }


    @Override
    public void initViews() {
        // Both flags default to false, which selects the free/VIP frame mode. initData,
        // initToolbar and showFrameInfo read these flags, so they must be set here before those
        // run.
        isGif = getIntent().getBooleanExtra(gifExtraKey, false);
        isAnimated = getIntent().getBooleanExtra(animatedExtraKey, false);
        // Registers this activity as the presenter's view, which must happen before initData calls
        // loadFrame.
        presenter.accept(this);
    }

    @OnClick(R.id.apply)
    void applyClick() {
        // isAnimated is tested before isGif, so when both are true the result also carries
        // isAnimated=true. Both gif branches read gifAdapter.
        if (isAnimated) {
            String gif = gifAdapter.getSelectedFrame();
            setResult(RESULT_OK, new Intent().putExtra("frame", gif).putExtra("isGif", true).putExtra("isAnimated", true));
        } else if (isGif) {
            String gif = gifAdapter.getSelectedFrame();
            setResult(RESULT_OK, new Intent().putExtra("frame", gif).putExtra("isGif", true));
        } else {
            // onItemClick keeps at most one of the two adapters selected by passing -1 to the
            // other. As a result, only one part of this joined string comes from a current pick.
            String frame = freeAdapter.getSelectedFrame() + vipAdapter.getSelectedFrame();
            setResult(RESULT_OK, new Intent().putExtra("frame", frame).putExtra("isGif", false));
        }
        exiting = true;
        finish();
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        setResult(RESULT_CANCELED);
        exiting = true;
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_frame;
    }

    @Override
    public void initData() {
        // The panel stays hidden until showFrameInfo has adapters to show.
        panel.setVisibility(View.INVISIBLE);
        if (!isGif) {
            rvFree.setLayoutManager(new GridLayoutManager(this, 2));
            rvVip.setLayoutManager(new GridLayoutManager(this, 2));
            lbFree.setVisibility(View.VISIBLE);
            lbVip.setVisibility(View.VISIBLE);
            lbGif.setVisibility(View.GONE);
            rvFree.setVisibility(View.VISIBLE);
            rvVip.setVisibility(View.VISIBLE);
            rvGif.setVisibility(View.GONE);
        } else {
            // In gif mode every label, lbGif included, is hidden and only the gif grid is shown.
            // Both modes use two-column grids.
            rvGif.setLayoutManager(new GridLayoutManager(this, 2));
            lbFree.setVisibility(View.GONE);
            lbVip.setVisibility(View.GONE);
            lbGif.setVisibility(View.GONE);
            rvFree.setVisibility(View.GONE);
            rvVip.setVisibility(View.GONE);
            rvGif.setVisibility(View.VISIBLE);
        }
        // showFrameInfo, the FrameInfoView callback, is where the loaded frames are placed.
        presenter.loadFrame();
    }

    @Override
    public void showFrameInfo(FrameInfo info) {
        panel.setVisibility(View.VISIBLE);
        if (!isGif) {
            // onItemClick compares the clicked item against these same tag strings ("free", "vip",
            // "gif"), so the two places must match.
            freeAdapter = new FrameAdapter(this, info.free, "free", false, this);
            vipAdapter = new FrameAdapter(this, info.vip, "vip", false, this);
            rvFree.setAdapter(freeAdapter);
            rvVip.setAdapter(vipAdapter);
        } else {
            if (isAnimated) {
                // Animated mode loads info.animated with the adapter's boolean set to true; plain
                // gif mode loads info.gif with it false.
                gifAdapter = new FrameAdapter(this, info.animated, "gif", true, this);
            } else {
                gifAdapter = new FrameAdapter(this, info.gif, "gif", false, this);
            }
            rvGif.setAdapter(gifAdapter);
        }
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        // Builds the extra component from the app's dependencies and passes this activity to it.
        // presenter must be non-null by the time initViews calls accept.
        DaggerExtraComponent.builder().appDependencies(dependencies).build().injectSelectAvatar(this);
    }

    @Override
    public void initToolbar() {
        // The title follows the mode: frame picker when isGif is false, effect picker otherwise.
        if (!isGif) {
            toolbar.setTitle("Chọn Khung Hình");
        } else {
            toolbar.setTitle("Chọn Hiệu Ứng");
        }
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// The null check keeps onDestroy from failing when presenter was never set.
		if (presenter != null) {
			presenter.onDone();
		}
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The cast expects the adapter's tag string. For non-VIP users, "vip" and "gif" taps open
        // a dialog whose upgrade button starts VipActiveActivity.
        String type = (String) item;
        // VIP and GIF frames can only be picked by VIP users
        if ((type.equals("vip") || type.equals("gif")) && (!AppSession.loadVip())) {
            new AlertDialog.Builder(this)
                    .setMessage("Bạn cần nâng cấp VIP để sử dụng khung hình này.")
                    .setPositiveButton("Nâng cấp VIP", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            VipActiveActivity.start(SelectAvatarActivity.this);
                        }
                    })
                    .setNegativeButton("Thôi", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Example: with vip item 1 selected, tapping free item 3 passes -1 to vipAdapter and 3
            // to freeAdapter, leaving only the free pick. Any other tag, such as "gif", goes to
            // gifAdapter alone.
            if (type.equals("vip")) {
                vipAdapter.selectFrame(position);
                freeAdapter.selectFrame(-1);
            } else if (type.equals("free")) {
                vipAdapter.selectFrame(-1);
                freeAdapter.selectFrame(position);
            } else {
                gifAdapter.selectFrame(position);
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }

    /**
     * Left empty, so nothing on this screen reacts to this callback or to complete.
     */
    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }
}
