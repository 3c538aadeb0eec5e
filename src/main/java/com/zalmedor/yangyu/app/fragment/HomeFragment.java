/*
 * Builds the home screen as a two-column RecyclerView inside a pull-to-refresh layout, under a
 * header that holds a banner carousel, shortcut buttons, a search field and an unread-message
 * count. loadData fetches "/index" (cached under "homepage"), keeps the result in homeBeanData,
 * passes the banner image URLs to the banner, and rebuilds the adapter list as health-news rows,
 * one tag row, then course cells. Taps either open screens through go, post HomeGoEvent on
 * EventBus, or ask the host HomeActivity to play or stop news audio. onMetadataChanged keeps each
 * news row's play flag in step with the current media id. The static QR helpers turn a scanned SKU
 * into a product detail screen through "goods-skuFindId".
 */
package com.zalmedor.yangyu.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.HomeActivity;
import com.zalmedor.yangyu.app.activity.fubo.FuboLiveActivity;
import com.zalmedor.yangyu.app.activity.im.ConversationListActivity;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.my.ScanActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.activity.search.SearchHistoryActivity;
import com.zalmedor.yangyu.app.bean.GoodBySku;
import com.zalmedor.yangyu.app.bean.HomeBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.HomeGoEvent;
import com.zalmedor.yangyu.app.event.RongUnReadEvent;
import com.zalmedor.yangyu.app.health.course.HealthCourseDetailActivity;
import com.zalmedor.yangyu.app.health.course.HealthCourseHomeActivity;
import com.zalmedor.yangyu.app.health.my.CaptureActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsDetailActivity;
import com.zalmedor.yangyu.app.health.news.HealthNewsHomeActivity;
import com.zalmedor.yangyu.app.health.utils.MusicEntity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.GlideImageLoader;
import com.zalmedor.yangyu.app.ui.store.PromoteProductActivity;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zalmedor.yangyu.app.utils.GridItemDecoration;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.checks.SelectorCheckTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent
{
    protected static String TAG_LOG = "HomeFragment";
    /**
     * Pull-to-refresh container bound by ButterKnife; its refresh callback reaches onRefreshing,
     * and every load path ends its spinner with refreshComplete.
     */
    @BindView(R.id.lrl)
    EasyRefreshLayout lrl;
    @BindView(R.id.lrv)
    RecyclerView rv;
    /**
     * Adapter created in initViewsAndEvents and bound to rv, so it is the same object that
     * loadData later reads back through rv.getAdapter().
     */
    private HomeAdapter homeAdapter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder  unbinder;
    private Banner banner;
    TextView    msg_left;
    TextView    search;

    /**
     * Stays null until the first response with error 0. onUserVisible and onMetadataChanged treat
     * null as a reason to reload, while banner clicks and news taps read from it directly.
     */
    HomeBean.DataBean    homeBeanData;


    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.list_layout;
    }

    @Override
    protected boolean isBindEventBus()
    {
        return true;
    }

    /**
     * Only the first visible load shows a progress indicator; later reloads from onUserVisible,
     * refresh and metadata changes pass false.
     */
    @Override
    protected void ontUserFirsVisible()
    {
        loadData(true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // banner is assigned in initHeadView, so initViewsAndEvents must have run before onStart.
        // Auto-play is started and stopped together with the fragment's start and stop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    protected void onUserVisible()
    {
        log("onUserVisible() called");
        // Reloads only when no data has arrived yet, for example after the first request failed.
        if (homeBeanData == null) {
            loadData(false);
        }

    }

    @Override
    protected void initViewsAndEvents()
    {
        // Two columns; HomeAdapter's span lookup lets course cells take one column and every other
        // row take both.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv.addItemDecoration(new GridItemDecoration(getActivity()));
        homeAdapter = new HomeFragment.HomeAdapter();
        // Inflated with no parent because the adapter adds it as a header, which shifts every data
        // row down by one adapter position.
        ViewGroup headView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.frag_home_head, null);
        initHeadView(headView);
        homeAdapter.addHeaderView(headView);
        homeAdapter.bindToRecyclerView(rv);
        lrl.addEasyEvent(this);
        // Load-more is off here and in the adapter, so pull-to-refresh is the only way to reload.
        lrl.setLoadMoreModel(LoadModel.NONE);
    }


    /**
     * Requests the home payload and, on error 0, refreshes both the banner and the list.
     * showProgress is handed to the callback; every outcome (error, cache error, success) ends the
     * refresh spinner.
     */
    private void loadData(final boolean showProgress)
    {
        HttpX.get("/index")
                .cacheKey("homepage")
                .execute(
                        new SimpleCommonCallback<HomeBean>(this) {
                            @Override
                            public void onError(Call call, Response response, Exception e)
                            {
                                super.onError(call, response, e);
                                // The null check covers a response that arrives after
                                // onDestroyView has unbound the ButterKnife fields.
                                if (lrl != null) {
                                    lrl.refreshComplete();
                                }
                            }

                            @Override
                            public void onCacheError(Call call, Exception e)
                            {
                                // A failed cache read ends the spinner the same way a failed
                                // network call does.
                                super.onCacheError(call, e);
                                if (lrl != null) {
                                    lrl.refreshComplete();
                                }
                            }

                            @Override
                            public void onSuccess(HomeBean homeBean, Call call, Response response)
                            {
                                try
                                {
                                    if (lrl != null) {
                                        lrl.refreshComplete();
                                    }
                                    // A non-zero error code keeps the previous homeBeanData and
                                    // list unchanged.
                                    if (homeBean.getError() == 0)
                                    {
                                        homeBeanData = homeBean.getData();

                                        // Image URLs keep the order of getBanner(), so a banner
                                        // click position can index back into the same list.
                                        List<HomeBean.DataBean.BannerBean>  ads=homeBeanData.getBanner();
                                        List<String>                        imgUrl=new ArrayList<>();
                                        for (int i = 0; i < ads.size(); i++) {
                                            imgUrl.add(ads.get(i).getImg());
                                        }

                                        if (banner != null) {
                                            banner.update(imgUrl);
                                        }
                                        // With 3 news items and 4 courses the new list holds types
                                        // 1,1,1,3,2,2,2, always with news first and then the
                                        // single tag row.
                                        HomeAdapter homeAdapter = (HomeAdapter) rv.getAdapter();
                                        List<BaseMultiItemEntity> data = new ArrayList<>();
                                        for (HomeBean.DataBean.HealthNewsBean item : homeBean.getData().getHealth_news()) {
                                            data.add(new BaseMultiItemEntity(1).setObject(item));
                                        }
                                        // Type 3 has no payload; it renders the "健康课" divider
                                        // between news and courses.
                                        data.add(new BaseMultiItemEntity(3));
                                        for (HomeBean.DataBean.CourseBean item : homeBean.getData().getCourse()) {
                                            data.add(new BaseMultiItemEntity(2).setObject(item));
                                        }

                                        homeAdapter.setNewData(data);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                                .setShowProgress(showProgress)
                );
    }

    /**
     * Makes no network call: it shows a toast and opens SearchHistoryActivity with the typed text
     * under the key "SearchResultActivity_ExtraKeyStr".
     */
    private void doHttpSearch(String str)
    {
        showToast("doHttpSearch"+str);
        Bundle bundle=new Bundle();
        bundle.putString("SearchResultActivity_ExtraKeyStr",str);
        go(SearchHistoryActivity.class,bundle);
    }

    private void initHeadView(ViewGroup headView)
    {

        // saoQr is the view with id city, which gets a second click listener further down.
        saoQr = (ImageView) headView.findViewById(R.id.city);
        msg_left = (TextView) headView.findViewById(R.id.msg_left);
        search = (TextView) headView.findViewById(R.id.search);
        //健康资讯更多
        headView.findViewById(R.id.health_news_play_all).setOnClickListener((View v) -> go(HealthNewsHomeActivity.class));
        headView.findViewById(R.id.health_news_play_all2).setOnClickListener((View v) -> go(HealthNewsHomeActivity.class));
        //健康课
        headView.findViewById(R.id.health_course).setOnClickListener(v -> go(HealthCourseHomeActivity.class));
        //福播
        headView.findViewById(R.id.home_fubo).setOnClickListener((View v) ->
        {
            // Opens nothing directly; it posts HomeGoEvent(1) for whichever EventBus subscriber
            // handles it. The banner's "fvideo-lst" links post the same value.
            EventBus.getDefault().post(new HomeGoEvent(1));
        });
        //商城
        headView.findViewById(R.id.home_shop).setOnClickListener((View v) ->
        {
            // Same pattern with value 2 for the shop shortcut.
            EventBus.getDefault().post(new HomeGoEvent(2));
        });
        //旅游
        headView.findViewById(R.id.home_travel).setOnClickListener((View v) ->
        {
            //旅游子号是11
            go(PromoteProductActivity.class,PromoteProductActivity.getBundle("11","旅游产品"));
        });
        //消息
        headView.findViewById(R.id.message).setOnClickListener(v -> go(ConversationListActivity.class));

        //扫一扫
        headView.findViewById(R.id.city).setOnClickListener((View v) -> {

                    go(ScanActivity.class);


        });

        //搜索

        search.setOnEditorActionListener((v1, actionId, event) -> {
            // Only editor action id 3 runs a search, but returning true consumes every action id.
            if (actionId == 3) {
                String string = v1.getText().toString();
                doHttpSearch(string);
            }
            return true;
        });
        // A plain tap opens the search history screen with no query.
        search.setOnClickListener(v1 ->
                go(SearchHistoryActivity.class)
        );

        // Set on the same city view as the ScanActivity listener above, so it replaces that one. A
        // tap starts CaptureActivity for a result under REQUEST_CODE_For_Sao, and onActivityResult
        // handles the reply.
        saoQr.setOnClickListener(v1 -> {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            this.startActivityForResult(intent, REQUEST_CODE_For_Sao);
        });


        // The banner is configured and started with no images; loadData later calls update with
        // the fetched URLs.
        banner = (Banner) headView.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new HomeOnBannerListener());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds lrl and rv onto the view built by the base class, so they are usable only after
        // this call.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why the load callbacks check lrl for null.
        unbinder.unbind();
    }

    /**
     * Wraps one list row as a type plus an untyped payload. Type 1 must carry a HealthNewsBean,
     * type 2 a CourseBean, and type 3 nothing; the casts in convert and onItemChildClick depend on
     * this pairing.
     */
    public static class BaseMultiItemEntity implements MultiItemEntity
    {
        private Object object;

        public Object getObject()
        {
            return object;
        }

        /**
         * Returns this so a row can be built and filled in one expression, as loadData does.
         */
        public BaseMultiItemEntity setObject(Object object)
        {
            this.object = object;
            return this;
        }

        private int itemType;

        public BaseMultiItemEntity(int itemType)
        {
            this.itemType = itemType;
        }

        @Override
        public int getItemType()
        {
            return itemType;
        }

        public BaseMultiItemEntity setItemType(int itemType)
        {
            this.itemType = itemType;
            return this;
        }
    }


    /**
     * Maps the three row types to layouts and serves as its own span-size lookup and child-click
     * listener, so taps on registered child views reach onItemChildClick.
     */
    private class HomeAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>
            implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemChildClickListener
    {
        public HomeAdapter()
        {
            super(new ArrayList<>());
            addItemType(1, R.layout.frag_home_health_news_item);
            addItemType(2, R.layout.activity_healty_course_home_fragmnet_content);
            addItemType(3, R.layout.frag_home_tag);
            setSpanSizeLookup(this);
            // Turning off load-more and up-fetch matches the LoadModel.NONE setting on the refresh
            // layout.
            setEnableLoadMore(false);
            setUpFetchEnable(false);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item)
        {
            if (item.getItemType() == 1)
            {
                HomeBean.DataBean.HealthNewsBean item1 = (HomeBean.DataBean.HealthNewsBean) item.object;
                // Registers product_name as a clickable child, so tapping a news title goes to
                // onItemChildClick instead of a row click.
                helper.setText(R.id.product_name, item1.getTitle()).addOnClickListener(R.id.product_name);
                SelectorCheckTextView prouctNameTv = helper.getView(R.id.product_name);
                // The checked state mirrors isPlay, which onMetadataChanged rewrites and then
                // redraws.
                prouctNameTv.setChecked(item1.isPlay());
            }
            else if (item.getItemType() == 2)
            {
                HomeBean.DataBean.CourseBean item1 = (HomeBean.DataBean.CourseBean) item.getObject();
                ImageView imageView = helper.getView(R.id.image);
                Glide.with(mContext).load(item1.getCourse_pic())
                        .placeholder(R.drawable.zhi_bo_32)
                        .transform(new CenterCrop(mContext), new CornersTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
                helper.setText(R.id.read_num, StringUtils.formatNum(item1.getNum_attend()) + "人加入学习")
                        .setText(R.id.title, item1.getCourse_name())
                        .setText(R.id.author, item1.getCourse_teacher())
                        .addOnClickListener(R.id.course_item_root);
                // Null, empty and exactly "0.00" count as free in blue; any other string, "0"
                // included, takes the priced branch.
                if (item1.getCourse_price() == null || item1.getCourse_price().equals("") || item1.getCourse_price().equals("0.00")) {
                    helper.setText(R.id.price, "免费").setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.blue));
                } else {
                    // For price "19.90" and 12 lessons the text is "¥19.90/12讲", and the span from
                    // "/" to the end draws "/12讲" at 0.8 times the size.
                    String value = "¥" + item1.getCourse_price() + "/" + item1.getNum_lesson() + "讲";
                    SpannableString        spannableString = new SpannableString(value);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), value.indexOf("/"), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.price, spannableString).setTextColor(R.id.price, getRecyclerView().getResources().getColor(R.color.red));
                }
            }
            else if (item.getItemType() == 3)
            {
                helper.setText(R.id.div_tv1, "健康课");
                // The divider listener is set again each time the row is bound, replacing the
                // previous one.
                helper.getView(R.id.div_tv).setOnClickListener(v -> go(HealthCourseHomeActivity.class));
            }
        }

        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position)
        {
            // Course cells take 1 of the 2 columns, so two sit side by side; news rows and the
            // divider take the full width.
            return getItem(position).getItemType() == 2 ? 1 : 2;
        }

        @Override
        public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position)
        {
            // position is used directly as an index into the adapter's data list.
            BaseMultiItemEntity baseMultiItemEntity = getItem(position);
            if (baseMultiItemEntity.getItemType() == 2)
            {

                HomeBean.DataBean.CourseBean item = (HomeBean.DataBean.CourseBean) baseMultiItemEntity.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("HealthCourseDetailActivity_CourseId", item.getCourse_id() + "");
                // Course ids go to the detail screen as strings under
                // "HealthCourseDetailActivity_CourseId".
                go(HealthCourseDetailActivity.class, bundle);

            }
            else if (baseMultiItemEntity.getItemType() == 1)
            {
                final HomeBean.DataBean.HealthNewsBean item = (HomeBean.DataBean.HealthNewsBean) baseMultiItemEntity.getObject();
                // The cast requires the host activity to be HomeActivity; tapping a row that is
                // already playing stops playback instead of restarting it.
                if (item.isPlay()){
                    ((HomeActivity)getActivity()).stopPlay();
                }else{
                    // The playlist is built from every news item in homeBeanData in list order.
                    // News rows come first in the data list, so the tapped position is also the
                    // index of that item in the playlist; for example, the third row gives
                    // position 2.
                    ArrayList<MusicEntity> list = new ArrayList<>();
                    for (HomeBean.DataBean.HealthNewsBean healthNewsBean: homeBeanData.getHealth_news()) {
                        list.add(new MusicEntity()
                                .setAlbum(healthNewsBean.getThumbnail())
                                .setTypeId(MusicEntity.TypeNews, healthNewsBean.getId())
                                .setMusicTitle(healthNewsBean.getTitle())
                                .setUrl(healthNewsBean.getVoice_url())
                        );
                    }
                    ((HomeActivity)getActivity()).play(list,position);
                    // Records a view for the tapped news item's id, passed as a string, with no
                    // extra argument.
                    HealthNewsDetailActivity.addView(
                            ((HomeBean.DataBean.HealthNewsBean) getData().get(position).getObject()).getId()+"",
                            null
                    );
                }
            }
        }
    }

    /**
     * Sends a banner tap to a screen chosen by matching substrings of the item's URL. Checks run
     * in order and the first match wins.
     */
    private class HomeOnBannerListener implements OnBannerListener
    {
        @Override
        public void OnBannerClick(int position)
        {
            // position matches the getBanner() order used to build the image list in loadData.
            HomeBean.DataBean.BannerBean item = homeBeanData.getBanner().get(position);
            String link = item.getUrl();
            if (!TextUtils.isEmpty(link))
            {
                if (link.contains("goods-detail"))
                {
                    // The id is everything after the last '='; for "a=1&id=42" that is "42". With
                    // no '=' at all, lastIndexOf returns -1 and the whole link is used.
                    String goodId = link.substring(link.lastIndexOf("=") + 1);
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtras(ProductDetailActivity.getBundle(goodId));
                    ActivityCompat.startActivity(getActivity(), intent, null);


                }
                else if (link.contains("live/in"))
                {
                    // Live rooms need a logged-in user; otherwise the login screen opens and the
                    // room is not entered.
                    if (!LoginUserBean.getInstance().isLogin()){
                        go(LoginActivity.class);
                    }else{
                        String roomId = link.substring(link.lastIndexOf("=") + 1);
                        FuboLiveActivity.enterRoom((BaseActivity) getActivity( ) ,roomId);
                    }

                }
                else if (link.contains("fvideo-lst")) {
                    EventBus.getDefault().post(new HomeGoEvent(1));
                }
                //其他网址
                else if (link.startsWith("http") && link.endsWith("mp4")) {
                    //#播放MP4
                    Bundle bundle = new Bundle();
                    bundle.putString("url", link);
                    bundle.putString("title", item.getTitle());
                    go(PlayActivity.class, bundle);
                }
                else{
                    //#网页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", link);
                    go(CustomWebViewActivity.class, bundle);
                }

            }
        }
    }


    ImageView  saoQr;
    /**
     * Shared between the startActivityForResult call in initHeadView and the check in
     * onSaoQrSuccess.
     */
    private static final int REQUEST_CODE_For_Sao = 555;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result along; onSaoQrSuccess ignores request codes other than
        // REQUEST_CODE_For_Sao. Because it is static, the activity is passed in explicitly and no
        // fragment fields are needed.
        onSaoQrSuccess((BaseActivity) getActivity(), requestCode, data);
    }

    /**
     * 扫一扫处理
     *
     * @param activity
     * @param requestCode
     * @param data
     */
    public static void onSaoQrSuccess(BaseActivity activity, int requestCode, Intent data)
    {
        // Only result_type 1 with extras present continues to the SKU lookup, and result_type 2
        // shows a failure toast. Missing data, missing extras or any other type does nothing.
        if (requestCode == REQUEST_CODE_For_Sao)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    if (bundle.getInt("result_type") == 1)
                    {
                        String result = bundle.getString("result_string");
                        onSaoSuccess(activity, result);
                    }
                    else if (bundle.getInt("result_type") == 2)
                    {
                        activity.showToast("解析二维码失败");
                    }
                }
            }
        }
    }

    /**
     * 成功后的处理
     *
     * @param activity
     * @param result
     */
    private static void onSaoSuccess(BaseActivity activity, String result)
    {
        try
        {
            // Any exception thrown here shows the same failure toast as result_type 2.
            getShopIdBySku(activity, result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.showToast("解析二维码失败");
        }

    }

    private static void getShopIdBySku(BaseActivity activity, String result)
    {

        // Sends the scanned text as the "sku" parameter. Error 0 opens product detail with the
        // returned goods_id; any other code shows the server's message.
        HttpX.get("goods-skuFindId")
                .params("sku", result)
                .execute(
                        new SimpleCommonCallback<GoodBySku>(activity) {
                            @Override
                            public void onSuccess(GoodBySku s)
                            {
                                super.onSuccess(s);
                                if (s.getError() == 0)
                                {
                                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                                    intent.putExtras(ProductDetailActivity.getBundle(s.getData().getGoods_id()));
                                    ActivityCompat.startActivity(activity, intent, null);
                                }
                                else
                                {
                                    ((BaseActivity) activity).showToast(s.getMessage());
                                }
                            }
                        }
                );


    }

    /**
     * If data, the adapter or the media id is missing, it reloads instead of marking rows. For a
     * news-type media id it sets isPlay on the matching news row and clears it on all others; for
     * example, id 7 marks only the item with id 7. Other media types leave the flags unchanged.
     */
    public void onMetadataChanged(MediaMetadataCompat metadata) {

        String mediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        if (homeBeanData == null || homeAdapter == null || mediaId == null) {
            loadData(false);
        }else{
            if (MusicEntity.TypeNews.equals(MusicEntity.getTypeStr(mediaId)))
            {
                int id = MusicEntity.getTypeIdStr(mediaId);
                for (BaseMultiItemEntity todoItem:homeAdapter.getData()){
                    if (todoItem.getItemType()==1){
                        HomeBean.DataBean.HealthNewsBean item= (HomeBean.DataBean.HealthNewsBean) todoItem.getObject();
                        if (item.getId()==id){
                            item.setPlay(true);
                        }else{
                            item.setPlay(false);
                        }
                    }
                }
                // The redraw starts after the header rows and covers as many rows as there are
                // news items, which are the first rows of the data list.
                homeAdapter.notifyItemRangeChanged(
                        homeAdapter.getHeaderLayoutCount(),
                        homeBeanData.getHealth_news().size()
                );

            }
        }

    }





    @Override
    public void onLoadMore()
    {

    }

    @Override
    public void onRefreshing()
    {
        // Pull-to-refresh reloads without the progress indicator; the callbacks end the spinner.
        loadData(false);
    }



    /**
     * 更新未读消息
     *
     * @param event
     */
    public void onEventMainThread(RongUnReadEvent event)
    {
        // EventBus delivers this method on the main thread because of its name, so it can update
        // msg_left directly. Counts above 99 show as "99+": 150 shows "99+" and 42 shows "42".
        int left = event.getLeft();
        msg_left.setText(left > 99 ? "99+" : String.valueOf(left));
    }

}
