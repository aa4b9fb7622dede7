/*
 * Shows the VIP subscription packs of the "vip_register" product, prices them from Play Billing,
 * runs purchases and sends completed ones to UserPresenter. initViews builds billingClient with
 * purchaseListener. initData then wires the presenter, builds the per-slot view arrays and calls
 * loadProducts, whose callbacks fill originalPrices, prices and offerTokens per base plan and post
 * updatePackPrices to the UI thread. A pack click stores selectedPack and launches the billing
 * flow with that slot's offer token. Results come back through purchaseListener to handlePurchase,
 * which acknowledges the purchase and submits its JSON tagged with the pack key; showUserUpdate
 * then saves the returned user into AppSession.
 */
package evnotro.vip.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.UserPresenter;
import app.util2.AppSession;
import app.util2.PrefsManager;
import app.coin.view.UserView;

public class VipActiveActivity extends BaseActivity implements UserView {

    public static void start(Context context) {
        Intent starter = new Intent(context, VipActiveActivity.class);
        context.startActivity(starter);
    }

    public static void startForResult(Activity activity) {
        Intent starter = new Intent(activity, VipActiveActivity.class);
        // The caller's onActivityResult must match on request code 2134 to recognise this
        // activity's return.
        activity.startActivityForResult(starter, 2134);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_active;
    }

    /**
     * Built in initViews; loadProducts, launchPurchaseFlow and handlePurchase all call it, so
     * initViews must run before any of them.
     */
    public BillingClient billingClient;
    /**
     * Stays null until the product details query returns at least one product; launchPurchaseFlow
     * checks it before starting a flow.
     */
    ProductDetails productDetails;
    /**
     * Not assigned in this class; initData and handlePurchase call it without a null check, while
     * onDestroy checks it.
     */
    UserPresenter presenter;

    @BindView(R.id.noteVip)
    TextView noteVIP;

    //Khu vực sự kiện VIP
    @BindView(R.id.vipEventPanel)
    LinearLayout vipEventPanel;
    @BindView(R.id.vipEventMessage)
    TextView vipEventMessage;
    @BindView(R.id.vipEventOpenLink)
    ImageView vipEventOpenLink;
    @BindView(R.id.linkTitle)
    TextView linkTitle;

    //Khu vực các gói
    @BindView(R.id.group2)
    LinearLayout group2LL;

    @BindView(R.id.pack1)
    RelativeLayout pack1RL;
    @BindView(R.id.pack3)
    RelativeLayout pack3RL;
    @BindView(R.id.pack6)
    RelativeLayout pack6RL;
    @BindView(R.id.pack12)
    RelativeLayout pack12RL;

    @BindView(R.id.panelPack1OriginalPrice)
    RelativeLayout panelPack1OriginalPrice;
    @BindView(R.id.panelPack2OriginalPrice)
    RelativeLayout panelPack2OriginalPrice;
    @BindView(R.id.panelPack3OriginalPrice)
    RelativeLayout panelPack3OriginalPrice;
    @BindView(R.id.panelPack4OriginalPrice)
    RelativeLayout panelPack4OriginalPrice;
    /**
     * Built in initData in slot order 0 to 3, matching the price arrays, so updatePackPrices can
     * loop over all four slots by index.
     */
    RelativeLayout[] packPriceLayouts;

    @BindView(R.id.pack1OriginalPrice)
    TextView pack1OriginalPrice;
    @BindView(R.id.pack2OriginalPrice)
    TextView pack2OriginalPrice;
    @BindView(R.id.pack3OriginalPrice)
    TextView pack3OriginalPrice;
    @BindView(R.id.pack4OriginalPrice)
    TextView pack4OriginalPrice;

    @BindView(R.id.pack1Value)
    TextView pack1Value;
    @BindView(R.id.pack2Value)
    TextView pack2Value;
    @BindView(R.id.pack3Value)
    TextView pack3Value;
    @BindView(R.id.pack4Value)
    TextView pack4Value;

    @BindView(R.id.pack1SaleOffValue)
    TextView pack1SaleOffValue;
    @BindView(R.id.pack2SaleOffValue)
    TextView pack2SaleOffValue;
    @BindView(R.id.pack3SaleOffValue)
    TextView pack3SaleOffValue;
    @BindView(R.id.pack4SaleOffValue)
    TextView pack4SaleOffValue;
    /**
     * Built in initData in the same slot order as packPriceLayouts; updatePackPrices both sets
     * text on it and toggles visibility through it.
     */
    TextView[] packSaleOffViews;

    /**
     * Registered on billingClient in initViews, so it receives the outcome of every flow started
     * by launchPurchaseFlow.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Purchases are handled only when the response code is 0 and the list is non-null.
            if (billingResult.getResponseCode() == 0
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else {
                // Any other outcome leaves all state unchanged.
                billingResult.getResponseCode();
            }
        }
    };

    /**
     * handlePurchase does not wait for this callback; it goes on to submit the purchase right
     * after requesting acknowledgement.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

        }
    };

    /**
     * Three parallel arrays indexed by slot 0 to 3, the same order as pack1, pack3, pack6 and
     * pack12. An empty string marks a slot that no offer has filled yet.
     */
    String[] originalPrices = {"", "", "", ""};
    String[] prices = {"", "", "", ""};
    String[] offerTokens = {"", "", "", ""};

    /**
     * A base plan id's position in this list is its slot index; for example, base plan "three"
     * fills slot 2.
     */
    final List<String> periodNames = new ArrayList<String>(Arrays.asList("one", "two", "three", "four"));
    /**
     * Maps a slot back to the key submitted with a purchase; for example, selectedPack 2 gives
     * "pack6". Offers are matched by periodNames, but submissions use these keys.
     */
    final List<String> packKeys = new ArrayList<String>(Arrays.asList("pack1", "pack3", "pack6", "pack12"));

    @Override
    public void initData() {
        presenter.accept(this);
        presenter.setActivity(this);

        packPriceLayouts = new RelativeLayout[] {panelPack1OriginalPrice, panelPack2OriginalPrice, panelPack3OriginalPrice, panelPack4OriginalPrice};
        packSaleOffViews = new TextView[] {pack1SaleOffValue, pack2SaleOffValue, pack3SaleOffValue, pack4SaleOffValue};

        // Called after the view arrays exist, because its callback ends in updatePackPrices, which
        // indexes them.
        loadProducts();

        updateEventPanel();
    }

    @Override
    public void initViews() {
        // Every flow launched through this client reports back to purchaseListener.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Truyện Dịch VIP");
        toolbar.setNavigationIcon(R.drawable.ab_back);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDone();
        }
    }

    /**
     * The four pack views map to slots 0 to 3 in order, which also select the offer token and pack
     * key used later.
     */
    @OnClick(R.id.pack1)
    void pack1Click() {
        launchPurchaseFlow(0);
    }

    @OnClick(R.id.pack3)
    void pack3Click() {
        launchPurchaseFlow(1);
    }

    @OnClick(R.id.pack6)
    void pack6Click() {
        launchPurchaseFlow(2);
    }

    @OnClick(R.id.pack12)
    void pack12Click() {
        launchPurchaseFlow(3);
    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerActivityComponent.builder().appDependencies(appDependencies).build().injectVipActive(VipActiveActivity.this);
    }


    @OnClick(R.id.vipEventPanel)
    void vipEventPanelClick() {
        String vipLink = AppSession.getVipLink();
        // With an empty link, a tap on the panel does nothing.
        if (vipLink.isEmpty()) {
            return;
        }

        if (vipLink.startsWith("https://www")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(vipLink)));
        } else if (vipLink.startsWith("http")) {
            final Intent intent = new Intent(VipActiveActivity.this, WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(vipLink));
            startActivity(intent);
        }
    }

    /**
     * Only purchases in state 1 (purchased) are processed. Acknowledged ones are skipped.
     */
    void handlePurchase(Purchase purchase) {
        // Any state other than 1 skips the whole body, so nothing is acknowledged, submitted or
        // logged.
        int purchaseState = purchase.getPurchaseState();

        // State 1: purchased
        if (purchaseState == 1) {
            // Kiểm tra lịch sử, xem xem đã xử lý lần nào chưa ?
            if (purchase.isAcknowledged()) {
                return;
            }

            // Acknowledge the purchase if it hasn't already been acknowledged.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The request is asynchronous, and the code below runs without waiting for
            // acknowledgeListener.
            billingClient.acknowledgePurchase(params, acknowledgeListener);

            // Built before the JSON step and passed to logPurchase afterwards, so logging runs
            // even when the submission below throws.
            String logPurchaseData = purchase.getPurchaseToken() + " ; " + purchase.toString() + " ; " + purchase.getOriginalJson() + ";" + purchase.getSignature();

            try {
                final JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                // The key comes from the last pack tapped, not from the purchase itself. If no
                // pack was tapped, selectedPack is -1, get throws and the catch skips both the
                // saved preference and the submit.
                String basePlanId = packKeys.get(selectedPack);
                PrefsManager.getInstance().putString("base_plan_id", basePlanId);
                jsonObject.put("basePlanId", basePlanId);

                presenter.submitPurchase(jsonObject.toString(), false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //Log purchase
            logPurchase(logPurchaseData);
        }
    }

    void updateEventPanel() {
        try {
            // When the session version equals "4.12" ignoring case, the event panel is hidden,
            // noteVIP is shown, and no event data is read.
            if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
                vipEventPanel.setVisibility(View.GONE);
                noteVIP.setVisibility(View.VISIBLE);
                return;
            }

            final String vipEventContent = AppSession.getVipEvent();
            final String vipLink = AppSession.getVipLink();
            final String vipLinkTitle = AppSession.getVipLinkTitle();


            // Empty event content hides the whole panel. Otherwise the message is shown trimmed,
            // and the link title shows only when both the link and the title are non-empty.
            if (vipEventContent.isEmpty()) {
                vipEventPanel.setVisibility(View.GONE);
            } else {
                vipEventPanel.setVisibility(View.VISIBLE);
                vipEventMessage.setText(vipEventContent.trim());

                if (vipLink.isEmpty()) {
                    linkTitle.setVisibility(View.GONE);
                } else {
                    if (vipLinkTitle.isEmpty()) {
                        linkTitle.setVisibility(View.GONE);
                    } else {
                        linkTitle.setVisibility(View.VISIBLE);
                        linkTitle.setText(vipLinkTitle);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while reading or applying the event data falls back to a hidden panel.
            vipEventPanel.setVisibility(View.GONE);
        }
    }

    void logPurchase(String data) {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void showConfig(Config config) {

    }

    @Override
    public void showUser(User user) {

    }

    @Override
    public void showUserProfile(User user) {

    }

    /**
     * Stays -1 until a pack is tapped. It is set before the productDetails check, so a tap that
     * shows the toast still changes which key handlePurchase uses.
     */
    int selectedPack = -1;

    void launchPurchaseFlow(int index) {
        selectedPack = index;

        // A tap that comes before the details query returns, or after it returned no product,
        // shows this toast and starts no flow.
        if (productDetails == null) {
            Toast.makeText(this, "Không lấy được thông tin gói đăng ký.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Get the offerToken of the selected offer
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerTokens[index]) //Token offer
                                .build()
                );

        // Launch the billing flow
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // The purchase result is not returned here; it arrives later in purchaseListener.
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    void updatePackPrices() {
        // With the "4.12" session version, only pack1 stays visible. The price work that follows
        // is the same as in the general path below.
        if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            pack3RL.setVisibility(View.GONE);
            pack6RL.setVisibility(View.GONE);
            pack12RL.setVisibility(View.GONE);
            group2LL.setVisibility(View.GONE);

            // The replacements edit the stored strings in place, so the comparison loop sees the
            // edited text; text without "175" in slot 1 is left unchanged.
            originalPrices[1] = originalPrices[1].replace("175", String.valueOf(207));
            originalPrices[2] = originalPrices[2].replace("299", String.valueOf(414));
            originalPrices[3] = originalPrices[3].replace("365", String.valueOf(828));
            // Slots 1 to 3 get fixed sale-off texts here; slot 0's label keeps whatever the layout
            // gave it.
            packSaleOffViews[1].setText("15%");
            packSaleOffViews[2].setText("27%");
            packSaleOffViews[3].setText("55%");

            pack1Value.setText(prices[0]);
            pack2Value.setText(prices[1]);
            pack3Value.setText(prices[2]);
            pack4Value.setText(prices[3]);

            pack1OriginalPrice.setText(originalPrices[0]);
            pack2OriginalPrice.setText(originalPrices[1]);
            pack3OriginalPrice.setText(originalPrices[2]);
            pack4OriginalPrice.setText(originalPrices[3]);

            // A slot shows its original price and sale-off label only when the two texts differ.
            // An offer with no offer id sets both to the same text and hides them, unless a
            // replacement above changed the original; a slot-1 pair of "175" and "175" becomes
            // "207" and "175" and is shown.
            for (int i = 0; i < originalPrices.length; i++) {
                if (originalPrices[i].equals(prices[i])) {
                    packPriceLayouts[i].setVisibility(View.GONE);
                    packSaleOffViews[i].setVisibility(View.GONE);
                } else {
                    packPriceLayouts[i].setVisibility(View.VISIBLE);
                    packSaleOffViews[i].setVisibility(View.VISIBLE);
                }
            }

            return;
        }

        // Same substring replacements as the "4.12" path; each slot's original text is edited
        // before being displayed.
        originalPrices[1] = originalPrices[1].replace("175", String.valueOf(207));
        originalPrices[2] = originalPrices[2].replace("299", String.valueOf(414));
        originalPrices[3] = originalPrices[3].replace("365", String.valueOf(828));
        packSaleOffViews[1].setText("15%");
        packSaleOffViews[2].setText("27%");
        packSaleOffViews[3].setText("55%");

        pack1Value.setText(prices[0]);
        pack2Value.setText(prices[1]);
        pack3Value.setText(prices[2]);
        pack4Value.setText(prices[3]);

        pack1OriginalPrice.setText(originalPrices[0]);
        pack2OriginalPrice.setText(originalPrices[1]);
        pack3OriginalPrice.setText(originalPrices[2]);
        pack4OriginalPrice.setText(originalPrices[3]);


        // Same visibility rule as the "4.12" path: equal original and current text hide that
        // slot's discount views.
        for (int i = 0; i < originalPrices.length; i++) {
            if (originalPrices[i].equals(prices[i])) {
                packPriceLayouts[i].setVisibility(View.GONE);
                packSaleOffViews[i].setVisibility(View.GONE);
            } else {
                packPriceLayouts[i].setVisibility(View.VISIBLE);
                packSaleOffViews[i].setVisibility(View.VISIBLE);
            }
        }


    }

    void loadProducts() {
        try {
            // Product queries run only after setup reports response code 0.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Response code 0 is the billing library's OK result. Any other result ends
                    // here, leaving productDetails null and every price slot empty.
                    if (billingResult.getResponseCode() == 0) {

                        // The BillingClient is ready. You can query purchases and product details here.
                        billingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                                    // The existing-purchase query's listener does nothing, so
                                    // subscriptions the user already holds do not change this
                                    // screen.
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {

                                    }
                                }
                        );

                        // Query for subscription products
                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(
                                                ImmutableList.of(
                                                        QueryProductDetailsParams.Product.newBuilder()
                                                                .setProductId("vip_register")
                                                                .setProductType("subs")
                                                                .build()
                                                )
                                        )
                                        .build();

                        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                // An empty list leaves productDetails null, so pack taps keep
                                // showing the toast; only the first returned product is used.
                                if (list.size() > 0) {
                                    productDetails = list.get(0);

                                    List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();

                                    for (int i = 0; i < offerDetails.size(); i++) {
                                        ProductDetails.SubscriptionOfferDetails offer = offerDetails.get(i);
                                        String basePlanId = offer.getBasePlanId();

                                        // The offer's base plan id picks its slot through
                                        // periodNames.
                                        int index = periodNames.indexOf(basePlanId);

                                        // An offer with no offer id fills a slot only while it is
                                        // still empty, so the first such offer wins. The other
                                        // branch overwrites the slot whenever it runs.
                                        if (offer.getOfferId() == null) {
                                            //Nếu chưa có giá, thì update giá này
                                            if (originalPrices[index].isEmpty()) {
                                                originalPrices[index] = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                                prices[index] = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                                offerTokens[index] = offer.getOfferToken();
                                            }
                                        } else {
                                            // An offer with an offer id needs at least two pricing
                                            // phases: phase 1's price becomes the original and
                                            // phase 0's the current price. For phases [A, B], the
                                            // original is B and the current is A. Such offers
                                            // overwrite the slot, so the last one processed wins.
                                            if (offer.getPricingPhases().getPricingPhaseList().size() > 1) {
                                                originalPrices[index] = offer.getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice(); // Số báo gốc
                                                prices[index] = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                                offerTokens[index] = offer.getOfferToken(); //Token
                                            }
                                        }
                                    }


                                    // The views are updated on the main thread through
                                    // runOnUiThread, whichever thread delivers this callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updatePackPrices();
                                        }
                                    });

                                }
                            }
                        });
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while starting the connection land here; exceptions inside
            // the later callbacks are not caught by this block.
            ex.printStackTrace();
        }

    }

    @Override
    public void showSignedOut() {

    }

    @Override
    public void showUserUpdate(User userUpdate) {
        // On success every user field from the response is saved into AppSession; otherwise the
        // server's message is shown as a toast and nothing is saved.
        if (userUpdate.success) {
            User.UserInfo userInfo = userUpdate.data.user;

            AppSession.saveUserSession(this, userInfo.userId, userInfo.uniqueId, userInfo.token, userInfo.name, userInfo.email, userInfo.avatar,
                    userInfo.created, userInfo.expired, userInfo.coin, userInfo.vip, userInfo.referers, userInfo.levelName, userInfo.levelColor,
                    userInfo.level, userInfo.levelProcess, userInfo.phone);
        } else {
            Toast.makeText(this, userUpdate.message, Toast.LENGTH_SHORT).show();
        }
    }
}
