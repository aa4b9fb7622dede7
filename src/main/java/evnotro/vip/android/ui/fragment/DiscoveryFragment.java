/*
 * Builds the home discovery screen from a dashboard that HomePresenter loads, filling banner, top,
 * suggest, update and up to fifteen category rows, each through its own adapter. initData binds
 * the views, sizes every adapter from the screen width, attaches the presenter and starts the
 * first load, which reaches showDashboard. The banner area shows either a RecyclerView of banners
 * or a WebView slide page, chosen from the stored slider URL and falling back to the banners if
 * the page fails. On each resume a background task decides whether to badge the chat icon, and a
 * stored exp value is synced only if its stored hash still matches. The refresh spinner is
 * switched on by reloadData and switched off by onBegin, complete or showDashboard.
 */
package evnotro.vip.android.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.BannerAdapter;
import app.adapter.BookAdapter;
import app.adapter.TopBookAdapter;
import app.coin.view.DashboardView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.HomePresenter;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.PrefsManager;

import q.rorbin.badgeview.QBadgeView;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BaseRVFragment;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.ui.activity.BookDetailCommunityActivity;
import evnotro.vip.android.ui.activity.CategoriesActivity;
import evnotro.vip.android.ui.activity.ChatActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.NotifyListActivity;
import evnotro.vip.android.ui.activity.SearchActivity;
import app.community.SubjectBookListActivity2;

public class DiscoveryFragment extends BaseRVFragment<HomePresenter, BookDashboard> implements DashboardView,View.OnClickListener{
    /**
     * These four arrays run in parallel: index i in each belongs to the same category row, filled
     * by bindViews from the ids numbered i+1. Their length of 15 caps how many categories can be
     * shown.
     */
    private final ImageView[] viewAllImages=new ImageView[15];
    private final TextView[] categoryTitles=new TextView[15];
    private final RecyclerView[] categoryRecyclers=new RecyclerView[15];
    private final LinearLayout[] categoryLayouts=new LinearLayout[15];

    @BindView(R.id.banner)
    RecyclerView RvBanner;
    @BindView(R.id.slide)
    WebView WvSlide;
    @BindView(R.id.topViewLayout)
    LinearLayout LnTopViewLayout;
    @BindView(R.id.updateLayout)
    LinearLayout LnUpdateLayout;
    @BindView(R.id.suggestLayout)
    LinearLayout LnSuggestLayout;
    @BindView(R.id.rvTop)
    RecyclerView RvTop;
    @BindView(R.id.rvSuggest)
    RecyclerView RvSuggest;
    @BindView(R.id.rvUpdate)
    RecyclerView RvUpdate;
    @BindView(R.id.container_slide)
    CardView container_slide;
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.notify)
    ImageView notify;
  QBadgeView badgeView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btnCategories)
    ImageView IvCategories;
    @BindView(R.id.updateViewAll)
    ImageView IvUpdateViewAll;
    @BindView(R.id.suggestViewAll)
    ImageView IvSuggestViewAll;
    @BindView(R.id.topViewViewAll)
    ImageView IvTopViewViewAll;

    /**
     * Pixel sizes that setupLayouts derives from the screen width; setupBannerSize overwrites the
     * two banner values.
     */
    int itemWidth,itemHeight,bannerWidth,bannerHeight,topWidth,topHeight;

    /**
     * Nothing in this class assigns it, but initData calls accept on it, so it must be set before
     * initData runs.
     */
    HomePresenter homePresenter;

    /**
     * Holds the current new-comment check. It is replaced on each resume and cancelled when the
     * view is destroyed.
     */
    AsyncTask<Void, Void, Boolean> loadCommentsTask;
    BannerAdapter bannerAdapter=new BannerAdapter();
    TopBookAdapter topAdapter;
    BookAdapter suggestAdapter=new BookAdapter();
    BookAdapter updateAdapter=new BookAdapter();
    /**
     * Rebuilt on every successful dashboard, with one adapter per category at the same index as
     * its slot. onClick reads the category name and slug from here.
     */
    BookAdapter[] categoryAdapters;
    SlideWebViewClient webViewClient=new SlideWebViewClient();

    @Override
    public void onDestroyView() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the badge code never
        // touches a view that is being torn down.
        cancelLoadTask();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when AppSession reports version "4.12", the same case in which initData hides
        // the chat icon.
        if(!AppSession.getAndroidVersion().equalsIgnoreCase("4.12"))
            checkNewComments();
       // Runs on every resume, so a valid saved exp is sent again each time the screen comes back.
       verifySavedExp();
    }

    @Override
    public void initData() {
        // Created here rather than at the field, because it needs getContext(). It must exist before
        // setupLayouts sizes it and attaches it.
        topAdapter = new TopBookAdapter(getContext());
        // Fills the category slot arrays and the swipe listener. showDashboard indexes those
        // arrays, so they must be filled before any dashboard arrives.
        bindViews(getView());
        setupLayouts();
        // Must come before reloadData, which immediately asks homePresenter to load the dashboard.
        homePresenter.accept(this);
        reloadData();
        // Only onPostExecute in checkNewComments uses it, to draw on the chat icon.
        badgeView = new QBadgeView(getContext());
        // The top "view all" icon is shown only when a non-empty top story is stored.
        if(AppSession.getTopStory()!=null && !AppSession.getTopStory().isEmpty()){
            IvTopViewViewAll.setVisibility(View.VISIBLE);
        }else{
            IvTopViewViewAll.setVisibility(View.GONE);
        }
        // Checked last so that this case overrides the visibility set just above.
        if(AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) {
            chat.setVisibility(View.INVISIBLE);
            IvTopViewViewAll.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void reloadData() {
        super.reloadData();
        // The spinner stays on until onBegin, complete or showDashboard turns it off.
        swipeRefreshLayout.setRefreshing(true);
        homePresenter.loadDashboard(true);
       // Remote config is fetched through a static HomeActivity reference on every reload, swipe
       // refreshes included.
       HomeActivity.instance.fetchRemoteConfig();
    }
    @Override
    public void onBegin() {
        // The null check allows this to be called while no layout is bound.
        if(swipeRefreshLayout!=null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.btnCategories)
    void btnCategoriesClick(){
       CategoriesActivity.start(getActivity());
    }

    @OnClick(R.id.btnSearch)
    void btnSearchClick(){
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    // The find menu (ranking, topic lists, categories) over the home screen; back closes it.
    @OnClick(R.id.btnFind)
    void btnFindClick(){
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FindFragment()).addToBackStack(null).commit();
    }

    @OnClick(R.id.btnCommunity)
    void btnCommunityClick(){
        startActivity(new Intent(getActivity(), BookDetailCommunityActivity.class));
    }

    @OnClick(R.id.chat)
    void chatClick(){
        // With no network it shows a toast and never opens the chat.
        if (!ApiHelper.isNetworkAvailable(ReaderApplication.getInstance())) {
           Toast.makeText(getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
           return;
        }
        ChatActivity.start(getContext());
    }

    @Override
    public void complete() {
        if(swipeRefreshLayout!=null) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
        DaggerActivityComponent.builder().appDependencies(dependencies).build().injectDiscovery(this);
    }

    @Override
    public void showDashboard(BookDashboard dashboard, boolean refreshing) {
        try {
            // Any code other than 200 skips all sections and only shows the server's message as a
            // toast.
            if (dashboard.code == 200) {
                List<BookDashboard.Banner> banners=dashboard.data.banner;
                if(banners!=null && banners.size()>0) {
                    // A lone banner gets the full screen width instead of 90 percent. With a width
                    // of 1080 that is 1080x540 instead of 972x486. The size is set before
                    // setBanners so the items are built at the new size.
                    if(banners.size()==1){
                    setupBannerSize();
                    }
                    bannerAdapter.setBanners(banners);
                }
                // Version "4.12" always uses the banner list. Otherwise a non-empty stored slider
                // URL replaces the list with the web slide, though the banners are still loaded
                // into their adapter.
                if(AppSession.getAndroidVersion().equalsIgnoreCase("4.12")){
                    RvBanner.setVisibility(View.VISIBLE);
                    container_slide.setVisibility(View.GONE);
                }else {
                    if (AppSession.getSlider() != null && !AppSession.getSlider().isEmpty()) {
                        showSlideUrl(AppSession.getSlider());
                    } else {
                        RvBanner.setVisibility(View.VISIBLE);
                        container_slide.setVisibility(View.GONE);
                    }
                }
                List<BookDashboard.Top> tops=dashboard.data.top;
                // Each section is made visible only when its list has items. An empty list never
                // hides a section here, so it keeps its visibility from an earlier load.
                if(tops!=null && tops.size()>0) {
                    topAdapter.setTopBooks(tops);
                    LnTopViewLayout.setVisibility(View.VISIBLE);
                }


                List<BookDashboard.Books> suggestBook=dashboard.data.suggest;
                if(suggestBook!=null && suggestBook.size()>0) {
                    suggestAdapter.setBooks(suggestBook);
                    LnSuggestLayout.setVisibility(View.VISIBLE);
                 }


                List<BookDashboard.Books> updateBook=dashboard.data.update;
                if(updateBook!=null && updateBook.size()>0) {
                    updateAdapter.setBooks(updateBook);
                    LnUpdateLayout.setVisibility(View.VISIBLE);
              }


                List<BookDashboard.Categories> categories=dashboard.data.categories;
                if(categories!=null && categories.size()>0) {
                    // The array is sized to the full category count but only the first 15 slots
                    // get adapters. With 18 categories, indices 15 to 17 stay null.
                    categoryAdapters = new BookAdapter[categories.size()];
                    for(int i=0;i<Math.min(categories.size(),categoryRecyclers.length);i++){
                        categoryAdapters[i] = new BookAdapter();
                        categoryAdapters[i].setItemSize(itemWidth,itemHeight);
                        categoryRecyclers[i].setAdapter(categoryAdapters[i]);
                        categoryAdapters[i].setBooks(categories.get(i).books);
                        categoryAdapters[i].setCategory(categories.get(i).name,categories.get(i).slug);
                        categoryLayouts[i].setVisibility(View.VISIBLE);
                        categoryTitles[i].setText(categories.get(i).name);
                    }
                    // Hides the slots past the last category. With 4 categories, slots 4 to 14 go
                    // GONE; with 15 or more the loop does not run. A null or empty category list
                    // leaves every slot as it was.
                    for(int i=categories.size();i<categoryLayouts.length;i++){
                        categoryLayouts[i].setVisibility(View.GONE);
                    }
                }

            } else {
                Toast.makeText(getActivity(), dashboard.message, Toast.LENGTH_SHORT).show();

            }
            // Reached only if nothing above threw. Any exception, including a null data object,
            // skips this line, and the catch below stops the spinner instead.
            swipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
            if(swipeRefreshLayout!=null) swipeRefreshLayout.setRefreshing(false);
        }
    }

    void bindViews(View v){

        // The ids are numbered from 1 while the arrays start at 0, so linearLayout1, textView1,
        // recyclerView1 and viewAll1 make up slot 0.
        categoryLayouts[0]=(LinearLayout) v.findViewById(R.id.linearLayout1);
        categoryLayouts[1]=(LinearLayout) v.findViewById(R.id.linearLayout2);
        categoryLayouts[2]=(LinearLayout) v.findViewById(R.id.linearLayout3);
        categoryLayouts[3]=(LinearLayout) v.findViewById(R.id.linearLayout4);
        categoryLayouts[4]=(LinearLayout) v.findViewById(R.id.linearLayout5);
        categoryLayouts[5]=(LinearLayout) v.findViewById(R.id.linearLayout6);
        categoryLayouts[6]=(LinearLayout) v.findViewById(R.id.linearLayout7);
        categoryLayouts[7]=(LinearLayout) v.findViewById(R.id.linearLayout8);
        categoryLayouts[8]=(LinearLayout) v.findViewById(R.id.linearLayout9);
        categoryLayouts[9]=(LinearLayout) v.findViewById(R.id.linearLayout10);
        categoryLayouts[10]=(LinearLayout) v.findViewById(R.id.linearLayout11);
        categoryLayouts[11]=(LinearLayout) v.findViewById(R.id.linearLayout12);
        categoryLayouts[12]=(LinearLayout) v.findViewById(R.id.linearLayout13);
        categoryLayouts[13]=(LinearLayout) v.findViewById(R.id.linearLayout14);
        categoryLayouts[14]=(LinearLayout) v.findViewById(R.id.linearLayout15);

        categoryTitles[0]=(TextView)v.findViewById(R.id.textView1);
        categoryTitles[1]=(TextView)v.findViewById(R.id.textView2);
        categoryTitles[2]=(TextView)v.findViewById(R.id.textView3);
        categoryTitles[3]=(TextView)v.findViewById(R.id.textView4);
        categoryTitles[4]=(TextView)v.findViewById(R.id.textView5);
        categoryTitles[5]=(TextView)v.findViewById(R.id.textView6);
        categoryTitles[6]=(TextView)v.findViewById(R.id.textView7);
        categoryTitles[7]=(TextView)v.findViewById(R.id.textView8);
        categoryTitles[8]=(TextView)v.findViewById(R.id.textView9);
        categoryTitles[9]=(TextView)v.findViewById(R.id.textView10);
        categoryTitles[10]=(TextView)v.findViewById(R.id.textView11);
        categoryTitles[11]=(TextView)v.findViewById(R.id.textView12);
        categoryTitles[12]=(TextView)v.findViewById(R.id.textView13);
        categoryTitles[13]=(TextView)v.findViewById(R.id.textView14);
        categoryTitles[14]=(TextView)v.findViewById(R.id.textView15);

        categoryRecyclers[0]=(RecyclerView)v.findViewById(R.id.recyclerView1);
        categoryRecyclers[1]=(RecyclerView)v.findViewById(R.id.recyclerView2);
        categoryRecyclers[2]=(RecyclerView)v.findViewById(R.id.recyclerView3);
        categoryRecyclers[3]=(RecyclerView)v.findViewById(R.id.recyclerView4);
        categoryRecyclers[4]=(RecyclerView)v.findViewById(R.id.recyclerView5);
        categoryRecyclers[5]=(RecyclerView)v.findViewById(R.id.recyclerView6);
        categoryRecyclers[6]=(RecyclerView)v.findViewById(R.id.recyclerView7);
        categoryRecyclers[7]=(RecyclerView)v.findViewById(R.id.recyclerView8);
        categoryRecyclers[8]=(RecyclerView)v.findViewById(R.id.recyclerView9);
        categoryRecyclers[9]=(RecyclerView)v.findViewById(R.id.recyclerView10);
        categoryRecyclers[10]=(RecyclerView)v.findViewById(R.id.recyclerView11);
        categoryRecyclers[11]=(RecyclerView)v.findViewById(R.id.recyclerView12);
        categoryRecyclers[12]=(RecyclerView)v.findViewById(R.id.recyclerView13);
        categoryRecyclers[13]=(RecyclerView)v.findViewById(R.id.recyclerView14);
        categoryRecyclers[14]=(RecyclerView)v.findViewById(R.id.recyclerView15);

        viewAllImages[0]=(ImageView)v.findViewById(R.id.viewAll1);
        viewAllImages[1]=(ImageView)v.findViewById(R.id.viewAll2);
        viewAllImages[2]=(ImageView)v.findViewById(R.id.viewAll3);
        viewAllImages[3]=(ImageView)v.findViewById(R.id.viewAll4);
        viewAllImages[4]=(ImageView)v.findViewById(R.id.viewAll5);
        viewAllImages[5]=(ImageView)v.findViewById(R.id.viewAll6);
        viewAllImages[6]=(ImageView)v.findViewById(R.id.viewAll7);
        viewAllImages[7]=(ImageView)v.findViewById(R.id.viewAll8);
        viewAllImages[8]=(ImageView)v.findViewById(R.id.viewAll9);
        viewAllImages[9]=(ImageView)v.findViewById(R.id.viewAll10);
        viewAllImages[10]=(ImageView)v.findViewById(R.id.viewAll11);
        viewAllImages[11]=(ImageView)v.findViewById(R.id.viewAll12);
        viewAllImages[12]=(ImageView)v.findViewById(R.id.viewAll13);
        viewAllImages[13]=(ImageView)v.findViewById(R.id.viewAll14);
        viewAllImages[14]=(ImageView)v.findViewById(R.id.viewAll15);
        // Every view-all icon shares this fragment's onClick, which then finds its slot.
        for(int i=0;i<viewAllImages.length;i++){
            viewAllImages[i].setOnClickListener(this);
        }
        // A swipe goes through onSwipeRefresh to reloadData, which switches the spinner on again
        // and asks for a fresh dashboard.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });
    }

    // Shows a badge on the chat icon when a newer comment than the last seen one exists
    void checkNewComments(){
        cancelLoadTask();
        if(loadCommentsTask!=null && loadCommentsTask.getStatus()!= AsyncTask.Status.FINISHED)
            loadCommentsTask.cancel(true);

        loadCommentsTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Requests comments with lastId=0 and compares only the id of the first
                    // element returned with AppSession's last chat id.
                    String url_path = "/novelbox/novel-comments/0?lastId=0&platform=android";

                    String data = ApiHelper.sendRequest(url_path, null, null, "GET", null);
                    JSONObject jObject = new JSONObject(data);

                    // A failed request, an unparsable body, a missing key or success=false all
                    // fall through to false, which hides the badge.
                    if (jObject.getBoolean("success")) {
                        data = jObject.getJSONObject("data").getJSONArray("comments").toString();

                        JSONArray jsCmtArray = new JSONArray(data);


                        if (jsCmtArray.length() > 0) {
                            if(jsCmtArray.getJSONObject(0).getLong("id")>AppSession.getLastChatId()){
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // The badge has empty text, so it shows as a red dot at the top end of the chat
                // icon. On false the whole badge is hidden.
                if(aBoolean){
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setBadgeGravity(Gravity.END|Gravity.TOP);
                    badgeView.bindTarget(chat).setBadgeText("");
                    badgeView.bindTarget(chat).setBadgeBackgroundColor(Color.RED);
                    badgeView.bindTarget(chat).setBadgeTextColor(Color.WHITE);
                    badgeView.bindTarget(chat).setBadgeTextSize(10,true);
                }
                else badgeView.setVisibility(View.GONE);


            }
        };
        // The thread pool executor lets this run alongside other AsyncTasks rather than waiting
        // behind them on the default serial executor.
        loadCommentsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @OnClick(R.id.notify)
    void notifyClick(){
        NotifyListActivity.start(getContext());
    }

    void showSlideUrl(String url){
        // Hides the banner list and shows the card that holds the web slide. SlideWebViewClient
        // reverses this if the page fails to load.
        RvBanner.setVisibility(View.GONE);
        container_slide.setVisibility(View.VISIBLE);
        WvSlide.getSettings().setJavaScriptEnabled(true);
        WvSlide.getSettings().setSupportZoom(false);
        WvSlide.setWebViewClient(webViewClient);
        // LOAD_DEFAULT lets the slide page use the HTTP cache according to its headers.
        WvSlide.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WvSlide.loadUrl(url,null);
    }

    public void showLoading() {

    }


    public void onErrorCode(int code) {

    }

    class SlideWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String str) {
            super.onPageFinished(view, str);
            // Disable long-press callouts and text selection in the slide page
            WvSlide.evaluateJavascript("var css = '*{-webkit-touch-callout:none;-webkit-user-select:none}'; var head = document.head || document.getElementsByTagName('head')[0]; var style = document.createElement('style'); style.type = 'text/css'; style.appendChild(document.createTextNode(css)); head.appendChild(style);", null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
         // Only a failure of the page itself brings the banner list back; failed images or scripts
         // inside it are ignored.
         if(!request.isForMainFrame()) return;
         RvBanner.setVisibility(View.VISIBLE);
         container_slide.setVisibility(View.GONE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating, so any link tapped in the slide
            // opens through HomeActivity.openLink and the slide page stays loaded.
            HomeActivity.openLink(getAppContext(),url);
            return true;
        }
    }


    @Override
    public void onClick(View view) {
       switch (view.getId()) {

            case R.id.viewAll1:
            case R.id.viewAll2:
            case R.id.viewAll3:
            case R.id.viewAll4:
            case R.id.viewAll5:
            case R.id.viewAll6:
            case R.id.viewAll7:
            case R.id.viewAll8:
            case R.id.viewAll9:
            case R.id.viewAll10:
            case R.id.viewAll11:
            case R.id.viewAll12:
            case R.id.viewAll13:
            case R.id.viewAll14:
            case R.id.viewAll15:
                // Finds the slot by matching the clicked id against the icons, then opens that
                // slot's category. For example, viewAll3 matches at i=2 and uses
                // categoryAdapters[2] for the name and slug.
                for(int i = 0; i< viewAllImages.length; i++){
                    if(view.getId()==viewAllImages[i].getId()){
                        SubjectBookListActivity2.start(getActivity(), "category",
                                categoryAdapters[i].getCategoryName(), categoryAdapters[i].getCategorySlug());
                        break;
                    }
                }
                break;

        }
    }
    @OnClick(R.id.suggestViewAll)
    void suggestViewAllClick(){
        // Opens a fixed list with an empty type, a fixed title and the key "suggest". The top and
        // update handlers below follow the same pattern with their own keys.
        SubjectBookListActivity2.start(getActivity(), "",
                "Đề cử", "suggest");
    }
    void cancelLoadTask() {
        // cancel(true) may interrupt the background thread; a task that has already finished is
        // left alone.
        if(loadCommentsTask!=null && loadCommentsTask.getStatus()!= AsyncTask.Status.FINISHED)
            loadCommentsTask.cancel(true);
    }

    @OnClick(R.id.topViewViewAll)
    void topViewViewAllClick(){
        SubjectBookListActivity2.start(getActivity(),  "",
                "Top Truyện", "top");

    }

    public void onSwipeRefresh(){
        reloadData();
    }
    @OnClick(R.id.updateViewAll)
    void updateViewAllClick(){
        SubjectBookListActivity2.start(getActivity(), "",
                "Mới cập nhật", "update");

    }

    // Sends the saved exp only if its stored hash still matches; otherwise clears it
    void verifySavedExp(){
        try {
            // Without a login token nothing is checked or sent.
            if (AppSession.loadToken().isEmpty()) return;
            if (homePresenter != null) {

                long exp = PrefsManager.getInstance().getLongWithDefault("saved_exp", 0L);
                // The default of 0 covers a missing value, and any value below 1 is not synced.
                if (exp < 1) return;
                String hashID = PrefsManager.getInstance().getStringWithDefault("hash_exp", "");
                // The hash covers the number joined with the suffix AppSession writes it with,
                // lowercased. Changing the suffix or the case makes every stored value fail the
                // check and get cleared.
                String savedID = AppSession.md5Hex(exp + "_SALT_PLACEHOLDER").toLowerCase();
                // On a mismatch both keys are cleared, so later resumes stop at the exp < 1 check
                // until a new value is saved.
                if (!hashID.equals(savedID)) {
                    PrefsManager.getInstance().putString("hash_exp", "");
                    PrefsManager.getInstance().putLong("saved_exp", 0L);
                    return;
                }
                // The value is sent as its decimal string. Any exception in this method, from the
                // prefs or the hash, ends the check without a sync.
                homePresenter.syncUserExp(exp + "");
            }
        }catch (Exception e){}
    }


    public void setupLayouts(){

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final int width = outMetrics.widthPixels, margin = 1;
        // With a width of 1080: (1080 - 2.6) / 3.6 = 299.28, and x1.01 gives 302 for itemWidth.
        // itemHeight is 302 x 1.8 = 543.6, which truncates to 543.
        itemWidth = (int) (((width - margin * 2.6f) / 3.6f) * 1.01f);
        itemHeight = (int) (itemWidth * 1.8f);


        // With a width of 1080 the banner is 972x486 and a top item is 756x324.
        bannerWidth = (int) (0.9f * width);
        bannerHeight = (int) (0.5f * bannerWidth);

        topWidth = (int) (0.7f * width);
        topHeight = (int) (width * 0.3f);

        bannerAdapter.setItemSize(bannerWidth, bannerHeight);
        topAdapter.setItemSize(topWidth ,topHeight);
        updateAdapter.setItemSize(itemWidth, itemHeight);
        suggestAdapter.setItemSize(itemWidth, itemHeight);

        RvBanner.setAdapter(bannerAdapter);
        RvTop.setAdapter(topAdapter);

        RvSuggest.setAdapter(suggestAdapter);
        RvUpdate.setAdapter(updateAdapter);


        // Only the top list gets a layout manager here: a horizontal grid three rows tall.
        RvTop.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL,false));
    }
    public void setupBannerSize(){

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final int width = outMetrics.widthPixels;
        // This is the full-width size used when the dashboard has a single banner; with a width of
        // 1080 it is 1080x540.
        bannerWidth = (int) (1f * width);
        bannerHeight = (int) (0.5f * bannerWidth);

        bannerAdapter.setItemSize(bannerWidth, bannerHeight);

    }
    @Override
    public void onItemClick(int position) {
        // The base list stays unused; each section has its own adapter.
    }

    public void setNotifyVisibility(int visibility){

        // Lets code outside this fragment show or hide the notification icon.
        notify.setVisibility(visibility);
    }
}
