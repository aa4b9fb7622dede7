/*
 * Shows the current user's in-app subscription details by reading the Play Billing subscription
 * purchases and sending each purchased one to the user presenter. initData builds and connects the
 * BillingClient first and then attaches the presenter. The purchase query answers later, inside
 * the connection callback. handlePurchase acknowledges an unacknowledged purchase, stores its
 * order id and passes its JSON to presenter.loadUserInfo. The presenter replies through
 * showUserUpdate, which renders the payment fields as HTML into info, falls back to the stored
 * orderId, or shows an error text.
 */
package evnotro.vip.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import org.json.JSONObject;

import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.UserPresenter;
import app.util2.AppSession;
import app.coin.view.UserView;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

public class CheckUserInfoActivity extends BaseActivity implements UserView {

    @BindView(R.id.info)
    TextView info;

    /**
     * Set to true by handlePurchase once a purchased item's JSON has parsed and been sent to the
     * presenter.
     */
    boolean purchaseFound = false;

    public BillingClient billingClient ;
    /**
     * Receives purchases that the client reports through its listener rather than through the
     * query. With an OK result and a non-null list, each purchase takes the same path as queried
     * ones. Any other result leaves the screen unchanged.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else {
                int code = billingResult.getResponseCode();
            }
        }
    };

    /**
     * Launches the screen with no extras; everything shown comes from billing and the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CheckUserInfoActivity.class);
        context.startActivity(starter);
    }

    UserPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void showUserProfile(User user) {

    }

    /**
     * Chooses the text from the presenter's answer. With a success and a payment record, all
     * payment fields are shown. With a success but no payment, only the stored order id is shown,
     * if there is one; otherwise the no-subscription message. A failure shows the server message,
     * or a generic error when that message is empty. A null user also gets the generic error.
     */
    @Override
    public void showUserUpdate(User user) {
        if (user != null) {
            if (user.success) {
                if (user.data.payment != null) {
                    // A null email becomes an empty string so the page does not print "null". The
                    // three dates go through AppSession.formatDate.
                    info.setText(Html.fromHtml(String.format("<b>Thông tin user:</b><br>UserId:<br><b>%s</b><br>Email:<br><b>%s</b><br>Ngày đăng ký gói:<br><b>%s</b><br>Ngày hết hạn gói:<br><b>%s</b><br>Ngày hết hạn VIP:<br><b>%s</b><br>Hóa đơn:<br><b>%s"
                            , user.data.payment.userId, user.data.payment.email!=null?user.data.payment.email: "", AppSession.formatDate(user.data.payment.created), AppSession.formatDate(user.data.payment.expired), AppSession.formatDate(user.data.payment.vipExpired),  user.data.payment.orderId)));
                } else if(orderId != null && !orderId.isEmpty()) {
                    info.setText(Html.fromHtml(String.format("<br>Hóa đơn:<br><b>%s", orderId)));
                }
                else
                    info.setText("Không có thông tin gói đăng ký");
            } else {
                if (user.message.isEmpty())
                    info.setText("Có lỗi xảy ra, vui lòng thử lại sau");
                else
                    info.setText(user.message);
            }
        } else {
            info.setText("Có lỗi xảy ra, vui lòng thử lại sau");
        }
    }

    @Override
    public void showConfig(Config config) {

    }


    @Override
    public void initToolbar() {
        toolbar.setTitle("Thông tin đăng ký InApp");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void initData() {
        queryPurchases();
        // queryPurchases only starts the connection here. Purchases reach handlePurchase, and so
        // the presenter, from a later billing callback, after accept has attached this view.
        presenter.accept(this);
    }

    @Override
    public void complete() {

    }

    @Override
    public void onBegin() {

    }

    /**
     * Starts empty, so the order-id fallback in showUserUpdate applies only after handlePurchase
     * has stored a non-empty id.
     */
    String orderId = "";


    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        }
    };



    /**
     * Only purchases in the purchased state are handled; pending ones are skipped. The
     * acknowledgement is sent without waiting for its result. loadUserInfo runs whether or not it
     * succeeds. If the original JSON fails to parse, the exception is printed and the presenter is
     * not called, but orderId has already been updated.
     */
    void handlePurchase(Purchase purchase) {

        // 1 = purchased
        if (purchase.getPurchaseState() == 1) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            }
            try {
                orderId = purchase.getOrderId();
                JSONObject json = new JSONObject(purchase.getOriginalJson());
                purchaseFound = true;
                presenter.loadUserInfo(json.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new client with the purchases listener attached. Pending purchases must
     * be enabled before build, or the builder refuses to create the client.
     */
    void queryPurchases() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Only subscription purchases are queried, so one-time products never
                        // appear on this screen.
                        billingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder()
                                        .setProductType("subs")
                                        .build(),new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                                        // With several purchases, each one triggers its own
                                        // loadUserInfo. Each reply overwrites info, so the last
                                        // reply to arrive is what stays on screen.
                                        if (purchases == null || purchases.size() == 0) {
                                            info.setText("Không có thông tin gói đăng ký");
                                        } else {
                                            if (purchases.size() > 0) {
                                                for (int i = 0; i < purchases.size(); i++)
                                                    handlePurchase((Purchase) purchases.get(i));
                                            }
                                        }
                                    }
                                });
                    } else info.setText("Có lỗi xảy ra, vui lòng thử lại sau");
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    @Override
    protected void injectComponent(AppDependencies appComponent) {
        // Hands this activity to the component's injectCheckUserInfo; that call runs through the
        // base class before initData uses presenter.
        DaggerActivityComponent.builder().appDependencies(appComponent).build().injectCheckUserInfo(this);
    }

    @Override
    public void showUser(User user) {

    }

    /**
     * Sets the base class's exiting flag before finishing when the presenter reports a sign-out.
     */
    @Override
    public void showSignedOut() {
        exiting = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is never assigned in this class; onDone detaches the presenter
        // once the screen is destroyed.
        if (presenter != null)
            presenter.onDone();
    }

}
