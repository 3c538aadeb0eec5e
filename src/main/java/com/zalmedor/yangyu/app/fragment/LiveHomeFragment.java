/*
 * Builds a live-streaming home screen: a header with an ad banner, a horizontal strip of anchors
 * and an anchor-status button, above a two-column grid of live or replay cards, section titles and
 * a ranked anchor list. getLive fetches one response on first visibility, on each later visibility
 * and on each pull-to-refresh. It then fills the banner, the anchor strip and a flat list of
 * BaseMultiItemEntity rows. Taps lead to anchor pages, a room-entry request, replay playback, a
 * web page, or the anchor application flow driven by a status request. The anchor value stored in
 * LoginUserBean sets the button label and decides whether a tap publishes or checks status first.
 */
package com.zalmedor.yangyu.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lcodecore.tkrefreshlayout.header.progresslayout.CircleImageView;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.AnchorActivity;
import com.zalmedor.yangyu.app.activity.AuditResultActivity;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.anchor.ApplyAnchorActivity;
import com.zalmedor.yangyu.app.activity.fubo.FuboLiveActivity;
import com.zalmedor.yangyu.app.activity.im.ConversationListActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.activity.play.PublishLiveActivity;
import com.zalmedor.yangyu.app.bean.KnowledgeLiveBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.bean.ShopStatusBean;
import com.zalmedor.yangyu.app.event.RongUnReadEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.GlideImageLoader;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Also receives EasyRefreshLayout pull events. Load-more is switched off in initViewsAndEvents, so
 * only onRefreshing does work.
 */
public class LiveHomeFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent {

    private LiveHomeAdapter liveHomeAdapter;
    private AnchorAdapter mAnchorAdapter;
    private Banner banner;
    private RecyclerView rvAnchor;
    /**
     * Holds the whole DataBean from the last response whose ad list was non-empty.
     * HomeOnBannerListener indexes its ad list by banner position, so it must stay in step with
     * the images passed to banner.update.
     */
    private KnowledgeLiveBean.DataBean adBean;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.lrl)
    private EasyRefreshLayout lrl;
    @ViewInject(R.id.search)
    private TextView search;
    @ViewInject(R.id.msg_left)
    private TextView msg_left;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_livehome;
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true registers the fragment on the event bus, which is how onEventMainThread
        // receives RongUnReadEvent.
        return true;
    }

    @Override
    protected void ontUserFirsVisible() {
        getLive();
        // The label reads "开始直播 >" when isAnchor is true and "立即申请 >" otherwise, so it is reset on
        // every visibility in case the stored anchor value changed elsewhere.
        live_anchor_status.setText(isAnchor()?"开始直播 >":"立即申请 >");
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
        // Reloading on each return keeps the list and label current after the user comes back from
        // another screen.
        getLive();
        live_anchor_status.setText(isAnchor()?"开始直播 >":"立即申请 >");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop; the two calls are paired.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void initViewsAndEvents() {
        lrl.addEasyEvent(this);
        // LoadModel.NONE disables load-more, which is why onLoadMore is empty.
        lrl.setLoadMoreModel(LoadModel.NONE);

        live_anchor_status.setText(isAnchor()?"开始直播 >":"立即申请 >");

        // Two spans per row; LiveHomeAdapter.getSpanSize gives type-1 live cards one span each, so
        // they pair up, while titles and rank rows fill the full width.
        rv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.activity_livehome_head, null);

        // The anchor adapter must exist before initHeadView, because that method binds it to the
        // header's horizontal list.
        mAnchorAdapter = new AnchorAdapter();
        initHeadView(headView);
        mAnchorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The anchor strip's adapter has no header, so the position maps straight onto its
                // AnchorBean data.
                KnowledgeLiveBean.DataBean.AnchorBean item = (KnowledgeLiveBean.DataBean.AnchorBean) adapter.getData().get(position);
                goAnchorActivity(item.getId());
            }
        });

        liveHomeAdapter = new LiveHomeAdapter();

        liveHomeAdapter.addHeaderView(headView);
        liveHomeAdapter.bindToRecyclerView(rv);


        liveHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The object inside the row depends on its type: live cards carry a LiveBean and
                // rank rows an AnchorRankBean. The clicked view id, registered in convert, tells
                // which cast applies.
                BaseMultiItemEntity itemEntity = (BaseMultiItemEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_live_sort_item: {
                        KnowledgeLiveBean.DataBean.AnchorRankBean bean = (KnowledgeLiveBean.DataBean.AnchorRankBean) itemEntity.getObject();
                        goAnchorActivity(bean.getId());
                    }
                    break;
                    case R.id.rl_live_new_item: {
                        KnowledgeLiveBean.DataBean.LiveBean bean = (KnowledgeLiveBean.DataBean.LiveBean) itemEntity.getObject();
                        // Status 1 enters the room through getRoom. Status 2 opens the replay URL
                        // in PlayActivity. Any other status does nothing.
                        if (bean.getLive_status() == 1) {//直播中
                            LoginUserBean.getInstance().setAvRoomId(bean.getRoom_id());//保存房间号
                            getRoom(bean.getRoom_id(),bean.getTitle(),bean.getAnchor_uid());
                        } else if (bean.getLive_status() == 2) {//回放
                            Bundle bundle = new Bundle();
                            bundle.putString("url", bean.getVideo_url());
                            bundle.putString("title", bean.getTitle());
                            go(PlayActivity.class, bundle);
                        }
                    }
                    break;
                }
            }
        });

        // The banner starts here with no images. getLive supplies them later through
        // banner.update.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.start();
        banner.setOnBannerListener(new HomeOnBannerListener());
    }

    /**
     * Requests /live/in for the room. Only error 0 with non-null data leads to entering the room;
     * any other reply shows the server message as a toast. A progress indicator is shown while the
     * request runs.
     */
    private void getRoom(String room_id, final String title, final String uid) {
        SimpleCommonCallback simpleCommonCallback = new SimpleCommonCallback<RoomBean>(LiveHomeFragment.this) {
            @Override
            public void onSuccess(RoomBean roomBean, Call call, Response response) {
                if (roomBean.getError() == 0 && roomBean.getData() != null) {
                    liveRoomIn(roomBean.getData(), title, uid);
                } else {
                    showToast(roomBean.getMessage());
                }
            }
        }.setShowProgress(true);

        HttpX.get("/live/in").params("room_id", room_id).execute(simpleCommonCallback);
    }

    private void liveRoomIn(RoomBean.DataBean dataBean, final String title, final String uid) {
        FuboLiveActivity.enterRoom(mActivity, dataBean);
    }

    /**
     * Shows the unread count capped at "99+": 42 shows "42", 100 or more shows "99+".
     */
    public void onEventMainThread(RongUnReadEvent event) {
        int left = event.getLeft();
        msg_left.setText((left > 99 ? "99+" : String.valueOf(left)));
    }

    /**
     * Shared by the anchor strip, rank rows and anchor banner links; the id travels to
     * AnchorActivity under the key "id".
     */
    public void goAnchorActivity(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        go(AnchorActivity.class, b);
    }


    /**
     * xUtils binds clicks on these three view ids to this private method.
     */
    @Event(value = {R.id.search,R.id.ll_apply,R.id.message},type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.search:
                Bundle bundle = new Bundle();
                bundle.putString("url","https://app.example/v1/api//wap/index.html#/SearchList?isLive=1");
                go(CustomWebViewActivity.class, bundle);
                break;
            case R.id.ll_apply:
                // Known anchors go straight to publishing. Others must query the server first,
                // since an application may already be pending, approved or refused.
                if(isAnchor()){
                    go(PublishLiveActivity.class);
                }else {
                    getAnchorStatus();
                }
                break;
            case R.id.message:
                go(ConversationListActivity.class);
                break;
        }
    }

    private boolean isAnchor(){
        // TextUtils.equals accepts null, so a missing anchor value counts as not an anchor rather
        // than throwing.
        return TextUtils.equals(LoginUserBean.getInstance().getAnchor(), "2");

    }

    /**
     * Maps the server reply. Outer status 0 means an application exists: data status "1" opens
     * AuditResultActivity with result 1, "2" marks the user as anchor and opens publishing, and
     * "3" opens AuditResultActivity with result 2. Outer status 1 opens the new-application form.
     * Other values do nothing.
     */
    private void getAnchorStatus(){
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ShopStatusBean>(this) {
            @Override
            public void onSuccess(ShopStatusBean response, Call call, Response response2) {
                if (response.getStatus() == 0) {
                    if (TextUtils.equals(response.getData().getStatus(), "1")) {//待审核
                        Intent in = new Intent(getActivity(), AuditResultActivity.class);
                        in.putExtra("AuditResultActivity_ExtraForName", response.getData().getNickname());
                        in.putExtra("AuditResultActivity_ExtraForPhone", response.getData().getMobi());
                        in.putExtra("AuditResultActivity_ExtraForResult", 1);
                        startActivity(in);
                    } else if (TextUtils.equals(response.getData().getStatus(), "2")) {
                        // Storing "2" makes isAnchor true, so the next tap on the button skips
                        // this request and opens publishing directly.
                        LoginUserBean.getInstance().setAnchor("2");
                        live_anchor_status.setText(isAnchor()?"开始直播 >":"立即申请 >");
                        go(PublishLiveActivity.class);

                    } else if (TextUtils.equals(response.getData().getStatus(), "3")) {//失败
                        Intent inten = new Intent(getActivity(), AuditResultActivity.class);
                        inten.putExtra("AuditResultActivity_ExtraForName", response.getData().getNickname());
                        inten.putExtra("AuditResultActivity_ExtraForPhone", response.getData().getMobi());
                        inten.putExtra("AuditResultActivity_ExtraForResult", 2);
                        startActivity(inten);
                    }
                } else if (response.getStatus() == 1) {//新申请
                    go(ApplyAnchorActivity.class);
                }
            }
        }.setShowProgress(true);
        HttpX.get("/api/user/anchor/status").execute(simpleCallBack);
    }

    /**
     * Loads the whole home feed in one GET to /api/knowledge/live and spreads it over the banner,
     * the anchor strip and the grid. Replies with a status other than 0 leave every view as it
     * was.
     */
    private void getLive() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<KnowledgeLiveBean>(this) {
            @Override
            public void onSuccess(KnowledgeLiveBean response, Call call, Response response2) {
                // refreshComplete is called on success, on error and on cache error, so the pull
                // spinner stops whatever the outcome.
                lrl.refreshComplete();
                if (response.getStatus() == 0) {
                    List<KnowledgeLiveBean.DataBean.AdBean> adBeans = response.getData().getAd();
                    // When the ad list is empty, both the banner images and adBean keep their
                    // previous values, which keeps them matched.
                    if (!adBeans.isEmpty()) {
                        adBean = response.getData();
                        List<String> images = new ArrayList<>();
                        for (KnowledgeLiveBean.DataBean.AdBean bean : adBeans) {
                            images.add(StringUtils.verifyURL(bean.getImage()));
                        }
                        banner.update(images);
                    }

                    List<KnowledgeLiveBean.DataBean.AnchorBean> anchorBeans = response.getData().getAnchor();
                    // An empty anchor list also leaves the previous strip in place.
                    if (!anchorBeans.isEmpty()) {
                        mAnchorAdapter.setNewData(anchorBeans);
                    }

                    // Rows are flattened in a fixed order. For example, 3 live beans and 2 ranks
                    // give [title, live, live, live, title, rank 1, rank 2], which is 7 rows. In
                    // the grid, the three live cards fill one and a half rows.
                    List<BaseMultiItemEntity> homeLevelList = new ArrayList<>();
                    List<KnowledgeLiveBean.DataBean.LiveBean> liveBeans = response.getData().getLive();
                    if (!liveBeans.isEmpty()) {
                        // 标题
                        BaseMultiItemEntity tag = new BaseMultiItemEntity(3);
                        tag.setTypeName("-- 最新主播 --");
                        homeLevelList.add(tag);
                        for (KnowledgeLiveBean.DataBean.LiveBean bean : liveBeans) {
                            // 最新直播
                            BaseMultiItemEntity item = new BaseMultiItemEntity(1);
                            item.setObject(bean);
                            homeLevelList.add(item);
                        }
                    }

                    List<KnowledgeLiveBean.DataBean.AnchorRankBean> ranks = response.getData().getAnchor_rank();
                    if (!ranks.isEmpty()) {
                        // The index is pre-incremented, so the first rank row gets 1, the second
                        // 2, and so on. convert uses these values to pick medal icons.
                        int index = 0;
                        BaseMultiItemEntity tag = new BaseMultiItemEntity(3);
                        tag.setTypeName("-- 排行榜 --");
                        homeLevelList.add(tag);
                        for (KnowledgeLiveBean.DataBean.AnchorRankBean bean : ranks) {
                            // 直播排行
                            BaseMultiItemEntity item = new BaseMultiItemEntity(2);
                            item.setObject(bean);
                            item.setRank(++index);
                            homeLevelList.add(item);
                        }
                    }

                    // Unlike the banner and strip, the grid list is always replaced when status is
                    // 0. If both live and rank lists are empty, the grid below the header becomes
                    // empty.
                    liveHomeAdapter.setNewData(homeLevelList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                lrl.refreshComplete();
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                lrl.refreshComplete();
            }

        }.setShowProgress(true);
        HttpX.get("/api/knowledge/live").execute(simpleCallBack);
    }

    /**
     * Button label that follows the anchor state; it is set in four places using the same isAnchor
     * test.
     */
    @ViewInject(R.id.live_anchor_status)
    private TextView live_anchor_status;
    /**
     * The header is inflated separately, so its banner and hot-anchor list are found with
     * findViewById on that view rather than injected.
     */
    private void initHeadView(View headView) {
        banner = headView.findViewById(R.id.banner);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());

        rvAnchor = headView.findViewById(R.id.hot_anchor);
        rvAnchor.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Scrolls horizontally and does not reverse the layout.
        mAnchorAdapter.bindToRecyclerView(rvAnchor);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshing() {
        // A pull-to-refresh re-runs the same request that fills the page on visibility.
        getLive();
    }


    //-----------------------------------------nested------------------------------------------------------
    private class HomeOnBannerListener implements OnBannerListener {

        @Override
        public void OnBannerClick(int position) {
            // The position indexes adBean's ad list, which has the same order as the images built
            // in getLive.
            KnowledgeLiveBean.DataBean.AdBean bean = adBean.getAd().get(position);
            String link = bean.getLink();
            if(!TextUtils.isEmpty(link)){
                if(link.startsWith("lsopennative://anchorHome")){
                    Bundle b = new Bundle();
                    String id = link.substring(link.lastIndexOf("=") + 1);
                    b.putString("id", id);
                    go(AnchorActivity.class, b);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("url",link);
                    go(CustomWebViewActivity.class, bundle);
                }

            }

        }

    }

    /**
     * Row type 1 is a live or replay card, type 2 is a rank row, and type 3 is a section title.
     * Each type maps to its own layout.
     */
    private class LiveHomeAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup {

        public LiveHomeAdapter() {
            super(new ArrayList<BaseMultiItemEntity>());
            addItemType(1, R.layout.activity_livehome_new_item);
            addItemType(2, R.layout.activity_livehome_sort_item);
            addItemType(3, R.layout.activity_livehome_tag);
            // The adapter acts as its own span lookup, which pairs with the two-column
            // GridLayoutManager set on rv.
            setSpanSizeLookup(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case 1: {
                    KnowledgeLiveBean.DataBean.LiveBean bean = (KnowledgeLiveBean.DataBean.LiveBean) item.getObject();
                    if (!TextUtils.isEmpty(bean.getCover_image())) {
                        Glide.with(getActivity()).load(StringUtils.verifyURL(bean.getCover_image())).into((ImageView) helper.getView(R.id.iv_new));
                    }
                    helper.setText(R.id.tv_name, bean.getNickname());
                    // An empty views value shows "0热度"; otherwise the raw views string is followed
                    // by "热度".
                    helper.setText(R.id.tv_hot, (TextUtils.isEmpty(bean.getViews()) ? 0 : bean.getViews()) + "热度");
                    helper.setText(R.id.tv_content, bean.getTitle());

                    if (!TextUtils.isEmpty(bean.getTag_name())) {
                        helper.setVisible(R.id.tv_tag,true);
                        helper.setText(R.id.tv_tag, bean.getTag_name());
                    }else{
                        helper.setVisible(R.id.tv_tag,false);
                    }

                    // The status badge is visible only for live_status 1, so replays show no
                    // badge.
                    helper.setVisible(R.id.ll_status, bean.getLive_status() == 1);
                    helper.addOnClickListener(R.id.rl_live_new_item);
                }
                break;
                case 2: {
                    KnowledgeLiveBean.DataBean.AnchorRankBean bean = (KnowledgeLiveBean.DataBean.AnchorRankBean) item.getObject();
                    CircleImageView iv_header = helper.getView(R.id.iv_header);
                    if (!TextUtils.isEmpty(bean.getHeader())) {
                        Glide.with(getActivity()).load(StringUtils.verifyURL(bean.getHeader())).into(iv_header);
                    } else {
                        Glide.with(getActivity()).load(R.drawable.my_head_portrait_gray_).into(iv_header);
                    }
                    int rank = item.getRank();
                    // Only ranks 1 to 3 get a medal: rank 1 uses the first icon, rank 2 the
                    // second, and rank 3 the third.
                    boolean isVisible = rank < 4;
                    helper.setVisible(R.id.sort_icon, isVisible);
                    if (isVisible) {
                        int resId = rank == 1 ? R.drawable.live_sort_1_icon : (rank == 2 ? R.drawable.live_sort_2_icon : R.drawable.live_sort_3_icon);
                        Glide.with(getActivity()).load(resId).into((ImageView) helper.getView(R.id.sort_icon));
                    }
                    helper.setText(R.id.tv_name, bean.getNickname());
                    helper.setText(R.id.tv_content, bean.getSummary());
                    // The fan count and its label sit on two lines inside one text view.
                    helper.setText(R.id.tv_funs, bean.getFans() + "\n粉丝数");
                    helper.addOnClickListener(R.id.ll_live_sort_item);

                }
                break;
                case 3: {
                    String tag = item.getTypeName();
                    helper.setText(R.id.tv_tag, tag);
                }
                break;
            }
        }

        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            // Only type-1 cards take one of the two spans; every other type takes both.
            return getItem(position).getItemType() == 1 ? 1 : 2;
        }
    }

    /**
     * Fills the header's horizontal anchor strip. A missing header image falls back to the gray
     * portrait drawable.
     */
    private class AnchorAdapter extends BaseQuickAdapter<KnowledgeLiveBean.DataBean.AnchorBean, BaseViewHolder> {

        public AnchorAdapter() {
            super(R.layout.frag_home_anchor_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgeLiveBean.DataBean.AnchorBean item) {
            String header = item.getHeader();
            if (!TextUtils.isEmpty(header)) {
                Glide.with(getActivity()).load(StringUtils.verifyURL(header)).into((ImageView) helper.getView(R.id.anchor_head));
            } else {
                Glide.with(getActivity()).load(R.drawable.my_head_portrait_gray_).into((ImageView) helper.getView(R.id.anchor_head));
            }
            helper.setText(R.id.anchor_name, item.getNickname());
            // The fragment's child-click listener on this adapter turns a tap on the item into
            // goAnchorActivity with the anchor's id.
            helper.addOnClickListener(R.id.ll_live_anchor_item);
        }
    }

    /**
     * Wraps one grid row. itemType picks the layout. object is set only for types 1 and 2,
     * typeName only for type 3, and rank only for type 2; rank stays 0 elsewhere.
     */
    public static class BaseMultiItemEntity implements MultiItemEntity {

        /**
         * 最新直播 -- LiveBean 直播排行 -- AnchorRankBean
         */
        private Object object;

        private int itemType;

        private String typeName;

        private int rank;

        public BaseMultiItemEntity(int itemType) {
            this.itemType = itemType;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


    }
}
