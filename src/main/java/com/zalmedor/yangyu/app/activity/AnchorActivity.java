/*
 * Shows an anchor's profile page: initViewsAndEvents reads the anchor id from the "id" extra and
 * sets up the recorded-live list, then getSeller loads the profile, follow state, any current live
 * session and past lives from /api/seller. The response fills the views and the fields uid,
 * roomId, url, title, fans and hasFans. Those fields then drive onClick: tapping the current live
 * calls getRoom, which fetches room data for roomId and passes it to liveRoomIn to open
 * LiveActivity. The follow button toggles through addOrDelCollect, and share opens a bottom popup
 * whose WeChat and QQ actions close it through closeSharePopWindow.
 */
package com.zalmedor.yangyu.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.view.CustomPopWindow;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.play.LiveActivity;
import com.zalmedor.yangyu.app.activity.play.PlayActivity;
import com.zalmedor.yangyu.app.bean.AnchorBean;
import com.zalmedor.yangyu.app.bean.BaseBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.RoomBean;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.presenters.model.CurLiveInfo;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;
import com.zalmedor.yangyu.app.utils.RongCloudUtils;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class AnchorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Anchor id from the launching extras; every request, chat and WeChat share link below is
     * keyed on it.
     */
    private String uid;
    /**
     * Chat room id of the anchor's current live session; it stays empty unless getSeller sees a
     * live session with a non-empty title.
     */
    private String roomId = "";
    /**
     * Avatar URL after StringUtils.verifyURL; it is set only when the profile has a header, so a
     * tap on the avatar does nothing while it is null.
     */
    private String url;
    /**
     * Anchor nickname, reused as the title of the private chat opened from anchor_msg.
     */
    private String title;
    /**
     * Fans count shown in fans_count, kept here so addOrDelCollect can adjust it locally without
     * reloading the profile.
     */
    private int fans;
    /**
     * Follow state from the server: 0 means not following and selects the follow endpoint and the
     * "关注" label; any other value selects the unfollow path.
     */
    private int hasFans;
    /**
     * Latest share popup, null until the first share tap; closeSharePopWindow dismisses only this
     * one.
     */
    private CustomPopWindow sharePopWindow;
    @ViewInject(R.id.anchor_head)
    private ImageView anchor_head;
    @ViewInject(R.id.anchor_name)
    private TextView anchor_name;
    @ViewInject(R.id.anchor_id)
    private TextView anchor_id;
    @ViewInject(R.id.follow_count)
    private TextView follow_count;
    @ViewInject(R.id.fans_count)
    private TextView fans_count;
    @ViewInject(R.id.gold_in_count)
    private TextView gold_in_count;
    @ViewInject(R.id.gold_out_count)
    private TextView gold_out_count;
    @ViewInject(R.id.tv_follow)
    private TextView tv_follow;
    @ViewInject(R.id.watch_count)
    private TextView watch_count;
    @ViewInject(R.id.live_summary)
    private TextView live_summary;
    @ViewInject(R.id.ll_anchor_live)
    private LinearLayout ll_anchor_live;
    @ViewInject(R.id.live_list_count)
    private TextView live_list_count;
    @ViewInject(R.id.live_list_more)
    private TextView live_list_more;
    @ViewInject(R.id.anchor_addr)
    private TextView anchor_addr;
    @ViewInject(R.id.scroll)
    private ScrollView scroll;
    @ViewInject(R.id.rv_live)
    private RecyclerView rv_live;
    private LinearLayoutManager mLinearLayoutManager;
    private LiveAdapter mLiveAdapter;

    /*****************
     * 分享
     **********************/
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            closeSharePopWindow();
        }

        @Override
        public void onError(UiError uiError) {
            closeSharePopWindow();
            LogUtil.e("qq share erro:" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            closeSharePopWindow();
            LogUtil.e("qq share cancel");
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_anchor;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "id" extra leaves uid null, which TextUtils.isEmpty in initViewsAndEvents
        // treats the same as an empty id.
        uid = extras.getString("id");
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rv_live.setLayoutManager(mLinearLayoutManager);
        mLiveAdapter = new LiveAdapter();
        rv_live.setAdapter(mLiveAdapter);
        // LiveAdapter.convert registers only ll_anchor_live_item as a child click target, so this
        // is the only id handled here; it plays the recorded video in PlayActivity.
        mLiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_anchor_live_item:
                        AnchorBean.DataBean.LiveBean.ListBean item = (AnchorBean.DataBean.LiveBean.ListBean) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getVideo_url());
                        bundle.putString("title", item.getTitle());//标题
                        go(PlayActivity.class, bundle);
                        break;
                }

            }
        });
        // The list is set up first, then a missing id shows a toast and closes the screen before
        // any request is sent.
        if (TextUtils.isEmpty(uid)) {
            showToast("ID不能为空");
            finish();
            return;
        }
        getSeller();
    }

    /**
     * Loads the anchor profile; when status is not 0 nothing is filled in, and the click actions
     * work on the fields' default values.
     */
    private void getSeller() {
        SimpleCommonCallback<AnchorBean> simpleCallBack = new SimpleCommonCallback<AnchorBean>(this) {
            @Override
            public void onSuccess(AnchorBean anchorBean, Call call, Response response) {
                // Each response resets the scroll to the top before the views are filled.
                scroll.scrollTo(0, 0);
                if (anchorBean.getStatus() == 0) {
                    AnchorBean.DataBean dataBean = anchorBean.getData();
                    AnchorBean.DataBean.UserBean userBean = dataBean.getUser();
                    AnchorBean.DataBean.LiveingBean liveingBean = dataBean.getLiveing();
                    AnchorBean.DataBean.LiveBean liveBean = dataBean.getLive();
                    // The assignments inside these calls store nickname, avatar URL and fans count
                    // in fields for later click handling.
                    anchor_name.setText(title = userBean.getNickname());
                    if (!TextUtils.isEmpty(userBean.getHeader())) {
                        Glide.with(AnchorActivity.this)
                                .load(url = StringUtils.verifyURL(userBean.getHeader()))
                                .transform(new GlideCircleTransform(AnchorActivity.this))
                                .into(anchor_head);
                    }
                    anchor_id.setText("ID:" + userBean.getPretty_id());
                    follow_count.setText(String.valueOf(userBean.getFollow()));
                    fans_count.setText(String.valueOf(fans = userBean.getFans()));
                    gold_in_count.setText(String.valueOf(userBean.getGold_in()));
                    gold_out_count.setText(String.valueOf(userBean.getGold_out()));
                    hasFans = dataBean.getHasFans();
                    // For example hasFans 0 shows "关注" (follow), and 1 shows "取消关注" (unfollow).
                    tv_follow.setText(dataBean.getHasFans() == 0 ? "关注" : "取消关注");
                    // The current-live section is made visible, and roomId set, only when the
                    // session has a title.
                    if (liveingBean != null) {
                        if (!TextUtils.isEmpty(liveingBean.getTitle())) {
                            watch_count.setText(liveingBean.getViews() + "人观看");
                            live_summary.setText(liveingBean.getTitle());
                            roomId = liveingBean.getChat_room_id();
                            ll_anchor_live.setVisibility(View.VISIBLE);
                        }

                    }
                    // The header count comes from the list size; for example five past lives give
                    // "直播列表(5)".
                    if (liveBean != null) {
                        live_list_more.setVisibility(View.VISIBLE);
                        live_list_count.setText("直播列表(" + liveBean.getList().size() + ")");
                        mLiveAdapter.setNewData(liveBean.getList());
                    }
                }
            }
        };
        HttpX.get("/api/seller")
                .params("seller_uid", uid)
                .params("type", "live")
                .execute(simpleCallBack);
    }

    /**
     * Binds each recorded live to its cover image, title and play count, and registers the whole
     * row for the child click handler in initViewsAndEvents.
     */
    class LiveAdapter extends BaseQuickAdapter<AnchorBean.DataBean.LiveBean.ListBean, BaseViewHolder> {
        public LiveAdapter() {
            super(R.layout.anchor_live_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnchorBean.DataBean.LiveBean.ListBean item) {
            Glide.with(AnchorActivity.this)
                    .load(StringUtils.verifyURL(item.getCover_image()))
                    .into((ImageView) helper.getView(R.id.iv_header));
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.views, item.getPlay_times());
            helper.addOnClickListener(R.id.ll_anchor_live_item);
        }
    }

    /**
     * Enters the anchor's current room: on error 0 the chat room id is stored in LoginUserBean
     * before liveRoomIn runs; otherwise the server message is shown.
     */
    private void getRoom() {
        HttpX.get("/live/in")
                .params("room_id", roomId)
                .execute(new SimpleCommonCallback<RoomBean>(this) {
                    @Override
                    public void onSuccess(RoomBean roomBean, Call call, Response response) {
                        if (roomBean.getError() == 0) {
                            RoomBean.DataBean dataBean = roomBean.getData();
                            LoginUserBean.getInstance().setChatRoomId(String.valueOf(dataBean.getChat_room_id()));
                            liveRoomIn(dataBean);
                        } else {
                            showToast(roomBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * Packs the room data into the LiveActivity intent and sets the shared LoginUserBean and
     * CurLiveInfo state before starting it; the title is whatever getSeller last put in
     * live_summary.
     */
    private void liveRoomIn(RoomBean.DataBean dataBean) {
        Intent intent = new Intent(AnchorActivity.this, LiveActivity.class);
        intent.putExtra("id_status", 0);//主播
        intent.putExtra("bean", dataBean);
        // The hasFans extra carries is_collect, and the fans extra carries the room's view count.
        intent.putExtra("hasFans", dataBean.isIs_collect());
        intent.putExtra("fans", dataBean.getViews());
        LoginUserBean.getInstance().setIdStatus(0);//设置主播
        LoginUserBean.getInstance().setJoinRoomWay(false);//设置观众直接加入房间模式
        CurLiveInfo.setTitle(live_summary.getText().toString());
        CurLiveInfo.setHostID(uid);
        CurLiveInfo.setRoomNum(LoginUserBean.getInstance()
                .getAvRoomId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // One bundle serves every case but is filled only for the avatar and more-lives targets.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.anchor_back:
                finish();
                break;
            case R.id.anchor_msg:
                // Chat is refused when the anchor is the logged-in user; otherwise the private
                // chat opens with the nickname as its title.
                if (TextUtils.equals(uid, LoginUserBean.getInstance().getUserId())) {
                    showToast("不能和自己聊天");
                } else {
                    RongCloudUtils.startPrivateChat(AnchorActivity.this, uid, title);
                }
                break;
            case R.id.anchor_share:
                showPopListView();
                break;
            case R.id.anchor_head:
                if (!TextUtils.isEmpty(url)) {
                    bundle.putString("url", url);
                    go(PhotoViewActivity.class, bundle);
                }
                break;
            case R.id.anchor_follow:
                addOrDelCollect();
                break;
            // MoreLiveActivity receives the anchor id under "uid", not "id".
            case R.id.live_list_more:
                bundle.putString("uid", uid);
                go(MoreLiveActivity.class, bundle);
                break;
            case R.id.ll_anchor_live:
                // Uses the roomId from getSeller; the live section that leads here becomes visible
                // in the same step that sets it.
                getRoom();
                break;
        }
    }

    /**
     * Follows the anchor (hasFans 0) or stops following, as the fubo feed follows an author; on
     * success the button and the fans count flip.
     */
    private void addOrDelCollect() {
        // The endpoint is chosen from hasFans at call time, and the UI changes only on error 0.
        HttpX.post(hasFans == 0 ? "fvideo-collect" : "fvideo-discollect")
                .params("fv_mid", uid)
                .execute(new SimpleCommonCallback<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean baseBean, Call call, Response response) {
                        if (baseBean.getError() == 0) {
                            // Worked example: hasFans 0 and fans 10 become hasFans 1, label "取消关注"
                            // and fans 11; unfollowing from there gives 0, "关注" and 10.
                            hasFans = hasFans == 0 ? 1 : 0;
                            tv_follow.setText(hasFans == 0 ? "关注" : "取消关注");
                            fans_count.setText(String.valueOf(fans += hasFans == 0 ? -1 : 1));
                        } else {
                            showToast(baseBean.getMessage());
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * 分享弹窗显示
     */
    private void showPopListView() {
        // Each call inflates and shows a new popup and overwrites sharePopWindow, so the listeners
        // below close the one just shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_live_share, null);
        //创建并显示popWindow
        sharePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.mypopwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Shares a webpage link carrying the anchor id to a WeChat chat (WXSceneSession).
        contentView.findViewById(R.id.share_wechat_layout).setOnClickListener(new View.OnClickListener() {//微信好友

            @Override
            public void onClick(View view) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://share.example/wap/index.html#/Share?type=2&invite_uid=" + uid;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "星光直播";
                msg.description = "星光直播";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = WXAPIFactory.createWXAPI(AnchorActivity.this, "WX_APP_ID", true);
                api.sendReq(req);
                closeSharePopWindow();
            }
        });
        // Same message as the chat share, sent to the timeline scene instead.
        contentView.findViewById(R.id.share_moments_layout).setOnClickListener(new View.OnClickListener() {//朋友圈

            @Override
            public void onClick(View view) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "https://share.example/wap/index.html#/Share?type=2&invite_uid=" + uid;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "星光直播";
                msg.description = "星光直播";
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(AnchorActivity.this, "WX_APP_ID", true);
                api.sendReq(req);
                closeSharePopWindow();


            }
        });
        contentView.findViewById(R.id.share_qq_layout).setOnClickListener(new View.OnClickListener() {//QQ好友
            @Override
            public void onClick(View view) {
                // qqShareListener closes the popup later, rather than this handler.
                share();
            }
        });


    }

    /**
     * Sends a QQ share through the Tencent SDK; the target URL carries the logged-in user's id
     * rather than uid, and results arrive at qqShareListener.
     */
    public void share() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "星光直播");
        params.putString("summary", "星光直播");
        params.putString("targetUrl", "https://share.example/wap/index.html#/Share?invite_uid=" + LoginUserBean.getInstance().getUserId() + "&type=2");
        params.putString("imageUrl", "");
        params.putString("appName", getString(R.string.app_name));
        final Tencent mTencent = Tencent.createInstance("appid", getApplicationContext());
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    /*
    生成唯一事务标识符
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, so "webpage" becomes "webpage"
        // followed by the time digits; null gives just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    private void closeSharePopWindow() {
        // Covers the case where no share popup has been shown yet.
        if (sharePopWindow != null) {
            sharePopWindow.dissmiss();
        }
    }
}
