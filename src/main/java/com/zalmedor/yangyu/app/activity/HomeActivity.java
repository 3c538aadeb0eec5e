/*
 * Runs the app's main screen: four fragments sit in a pager that cannot be swiped, and a bottom
 * tab bar switches between them through changePage, which keeps currentIndex and the tab highlight
 * in step. When a user is logged in, at start-up or on a login event, it fetches two chat tokens,
 * connects to Rong IM and logs in through LoginHelper, then starts GeTui push. EventBus handlers
 * on the main thread handle navigation, payment notices, user-info refreshes and logout. Rong
 * unread-count changes are re-posted on EventBus, and currentIndex is saved across activity
 * re-creation.
 */
package com.zalmedor.yangyu.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.PushManager;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.view.NoScrollViewPager;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.fubo.FuboFragment;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.activity.my.RealNameActivity;
import com.zalmedor.yangyu.app.activity.my.SetPayPasswordActivity;
import com.zalmedor.yangyu.app.adapter.HomeFragmentsAdapter;
import com.zalmedor.yangyu.app.bean.AnchorBean;
import com.zalmedor.yangyu.app.bean.CloudTokenBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.event.GoLoginEvent;
import com.zalmedor.yangyu.app.event.GoRealNameEvent;
import com.zalmedor.yangyu.app.event.GoSetPayPasswordEvent;
import com.zalmedor.yangyu.app.event.HomeGoEvent;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.LogoutEvent;
import com.zalmedor.yangyu.app.event.RongUnReadEvent;
import com.zalmedor.yangyu.app.event.RongUserEvent;
import com.zalmedor.yangyu.app.event.TxsSuccessEvent;
import com.zalmedor.yangyu.app.fragment.HomeFragment;
import com.zalmedor.yangyu.app.fragment.MyFragment;
import com.zalmedor.yangyu.app.health.play.BaseMusicActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.presenters.LoginHelper;
import com.zalmedor.yangyu.app.service.GeTuiIntentService;
import com.zalmedor.yangyu.app.service.GeTuiService;
import com.zalmedor.yangyu.app.ui.store.ProductFragment;
import com.zalmedor.yangyu.app.utils.OfflineResource;
import com.zalmedor.yangyu.app.utils.RongCloudUtils;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.TxsDialog;
import com.selvovel.updata.AppUpdateUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

/**
 * Registered as a Rong unread observer only after a Rong connection succeeds, and unregistered in
 * onDestroy.
 */
public class HomeActivity extends BaseMusicActivity implements IUnReadMessageObserver {

    /**
     * Order matters: the index in this list is the tab index used by changePage, and
     * onPlayMetadataChanged assumes index 0 holds the HomeFragment.
     */
    private ArrayList<Fragment> fragList = new ArrayList<>();
    /**
     * Index of the selected tab, 0 to 3; it is written only by changePage and by the restore in
     * onCreate.
     */
    private int currentIndex = 0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    @BindView(R.id.home_vp)
    NoScrollViewPager homeVp;
    @BindView(R.id.home_iv)
    ImageView      homeIv;
    @BindView(R.id.home_tv)
    TextView       homeTv;
    @BindView(R.id.order_iv)
    ImageView      orderIv;
    @BindView(R.id.order_tv)
    TextView       orderTv;
    @BindView(R.id.forum_iv)
    ImageView      forumIv;
    @BindView(R.id.forum_tv)
    TextView       forumTv;
    @BindView(R.id.school_iv)
    ImageView      schoolIv;
    @BindView(R.id.school_tv)
    TextView       schoolTv;

    private LoginHelper mLoginHelper;

    private TxsDialog mTxsDialog;

    @Override
    protected void showPlaybackControls() {
        super.showPlaybackControls();
        // Moves the playback controls up by the bottom bar's measured height plus 10dp so they sit
        // above the tab bar; for example, a 150px bar and a 30px dimen give a translationY of
        // -180px.
        final float finalTranslationY = -this.findViewById(R.id.bottom_ll).
                getMeasuredHeight() - getResources().getDimension(R.dimen.dp_10);
        findViewById(R.id.controls_container).setTranslationY(finalTranslationY);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
        // Stores a flag in SharedPreferences marking that the splash step has been passed.
        SPUtils.getInstance().put("already_splash", true);
        ButterKnife.bind(this);
        // Must be created before getQCloudSig runs, because its success callback calls
        // mLoginHelper.login.
        mLoginHelper = new LoginHelper(this);
        fragList.add(new HomeFragment());
        fragList.add(new FuboFragment());
        fragList.add(new ProductFragment());
        fragList.add(new MyFragment());
        HomeFragmentsAdapter homeFragmentsAdapter = new HomeFragmentsAdapter(getSupportFragmentManager(), fragList);
        homeVp.setAdapter(homeFragmentsAdapter);
        // A limit of 4 with 4 pages keeps every fragment alive, so switching tabs does not
        // recreate them and the cast in onPlayMetadataChanged stays valid.
        homeVp.setOffscreenPageLimit(4);
        // firstIn is true, so the tab bar is drawn even though currentIndex already equals the
        // requested index.
        changePage(currentIndex, true);
        // The same login-only start-up also runs in the LoginSuccessEvent handler, for users who
        // log in later.
        if (LoginUserBean.getInstance().isLogin()) {
            getRCloudSig();
            getQCloudSig();
            LogUtil.e("个推初始化了");
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
        }
        checkUpdate();
    }

    @Override
    protected String[] getPERMISSIONS() {
        // Runtime permissions this activity hands to the base class: location, network and wifi
        // state, audio, storage and camera.
        String permissions[] = new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_NETWORK_STATE,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA
        };
        return permissions;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the selected tab survives re-creation of the activity.
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex");
        }
        log("个推id : " + PushManager.getInstance().getClientid(this));
    }

    /**
     * Returns null if OfflineResource throws IOException, so callers must check for null.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return offlineResource;
    }

    /**
     * The fourth tab needs a login; a logged-out user is sent to LoginActivity and the current tab
     * stays selected.
     */
    @OnClick({R.id.home_ll, R.id.order_ll, R.id.forum_ll, R.id.school_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_ll:
                changePage(0, false);
                break;
            case R.id.order_ll:
                changePage(1, false);
                break;
            case R.id.forum_ll:
                changePage(2, false);
                break;
            case R.id.school_ll:
                if (LoginUserBean.getInstance().isLogin()) {
                    changePage(3, false);
                } else {
                    go(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Does nothing when index equals currentIndex, unless firstIn forces a redraw. It resets all
     * four icons and labels to the unselected look, then highlights the chosen one. For example,
     * with currentIndex 0, tapping order_ll calls changePage(1, false): playback stops, the pager
     * jumps to page 1, and only the second tab is shown as selected.
     */
    private void changePage(int index, boolean firstIn) {
        if (currentIndex != index || firstIn) {
            // Entering tab 1 stops the music that BaseMusicActivity is playing.
            if (index == 1) {
                stopPlay();
            }
            currentIndex = index;
            // false turns off the page-scroll animation, so the page switches at once.
            homeVp.setCurrentItem(currentIndex, false);
            homeIv.setBackgroundResource(R.drawable.home_);
            orderIv.setBackgroundResource(R.drawable.fubo_);
            forumIv.setBackgroundResource(R.drawable.store_);
            schoolIv.setBackgroundResource(R.drawable.my_);
            homeTv.setTextColor(Color.parseColor("#333333"));
            forumTv.setTextColor(Color.parseColor("#333333"));
            orderTv.setTextColor(Color.parseColor("#333333"));
            schoolTv.setTextColor(Color.parseColor("#333333"));
            switch (index) {
                case 0:
                    homeIv.setBackgroundResource(R.drawable.home_pre_);
                    homeTv.setTextColor(Color.parseColor("#FF640C"));
                    break;
                case 1:
                    orderIv.setBackgroundResource(R.drawable.fubo_pre_);
                    orderTv.setTextColor(Color.parseColor("#FF640C"));
                    break;
                case 2:
                    forumIv.setBackgroundResource(R.drawable.store_pre_);
                    forumTv.setTextColor(Color.parseColor("#FF640C"));
                    break;
                case 3:
                    schoolIv.setBackgroundResource(R.drawable.my_pre_);
                    schoolTv.setTextColor(Color.parseColor("#FF640C"));
                    break;
            }
        }
    }

    /**
     * Requests a Rong chat token from /live/chat using the user's sign. On error 0 it connects,
     * and only a successful connection starts the Rong listeners and the unread-count observer. A
     * nonzero error, a wrong token or a connection error is only logged.
     */
    private void getRCloudSig() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CloudTokenBean>(this) {
            @Override
            public void onSuccess(CloudTokenBean cloudTokenBean, Call call, Response response) {
                if (cloudTokenBean.getError() == 0) {
                    //RongIM.connect
                    RongCloudUtils.connect(HomeActivity.this, cloudTokenBean.getData().getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            Log.e("TestMsg", "Msg:onTokenIncorrect RongIM.connect");
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("TestMsg", "Msg:onSuccess RongIM.connect uid : " + s);
                            RongCloudUtils.getInstance().initListener();
                            addUnReadMessageCount();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("TestMsg", "Msg:onError RongIM.connect : " + errorCode);
                        }
                    });
                } else {
                    Log.e("Ada", "onSuccess: " + cloudTokenBean.getMessage());
                }
            }
        }.setShowProgress(true);
        LogUtil.e("userid: " + LoginUserBean.getInstance().getUserId());
        HttpX.get("/live/chat")
                .params("sign", LoginUserBean.getInstance().getSign())
                .execute(simpleCallBack);
    }

    /**
     * Watches unread counts across five conversation types; each change arrives in onCountChanged.
     */
    private void addUnReadMessageCount() {
        Conversation.ConversationType[] conversationTypes =
                {
                        Conversation.ConversationType.PRIVATE
                        , Conversation.ConversationType.GROUP
                        , Conversation.ConversationType.SYSTEM
                        , Conversation.ConversationType.PUBLIC_SERVICE
                        , Conversation.ConversationType.APP_PUBLIC_SERVICE
                };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    /**
     * Fetches a second cloud token from /live/qcloud and hands it to LoginHelper.login. A nonzero
     * error is only logged.
     */
    public void getQCloudSig() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<CloudTokenBean>(this) {

            @Override
            public void onSuccess(CloudTokenBean tencentTokenBean, Call call, Response response) {
                if (tencentTokenBean.getError() == 0) {
                    Log.e("TestMsg", "Msg:onSuccess");
                    mLoginHelper.login(tencentTokenBean.getData().getToken());
                } else {
                    Log.e("TestMsg", "Msg:onSuccess: fail");
                }
            }
        }.setShowProgress(true);
        HttpX.get("/live/qcloud")
                .params("sign", LoginUserBean.getInstance().getSign())
                .execute(simpleCallBack);
    }

    /**
     * Lets other screens switch tabs by posting a HomeGoEvent with the target index.
     */
    public void onEventMainThread(HomeGoEvent event) {
        changePage(event.getIndex(), false);
    }

    public void onEventMainThread(GoLoginEvent event) {
        Bundle bundle = new Bundle();
        // Passes doNotGoHome to LoginActivity, so that LoginActivity can tell this login was
        // started from here.
        bundle.putBoolean("doNotGoHome", true);
        go(LoginActivity.class, bundle);
    }

    public void onEventMainThread(TxsSuccessEvent event) {
        if (event != null && event.getNotificationBean() != null) {
            String message = event.getNotificationBean().getMessage();
            if (!TextUtils.isEmpty(message)) {
                // Splits the push text on the scan-payment phrase: the part before it is the payer
                // name and the part after it is the amount. For "A通过扫码支付向你支付了10元" this gives name
                // "A" and money "10". Text without the phrase gives fewer than two parts, and
                // nothing is shown.
                String[] result = message.split("通过扫码支付向你支付了");
                if (result.length < 2) {
                    return;
                }
                String name = result[0];
                String money = result[1].replace("元", "");

                // A single dialog is created lazily and reused, so a later notice replaces the
                // earlier text.
                if (mTxsDialog == null) {
                    mTxsDialog = new TxsDialog(this);
                }
                mTxsDialog.setDialogTitle(name);
                mTxsDialog.setMoney(money);
                mTxsDialog.show();
            }
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        if (LoginUserBean.getInstance().isLogin()) {
            getRCloudSig();
            getQCloudSig();
            LogUtil.e("个推初始化了");
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
        }
    }

    /**
     * Looks up a seller by uid with type "live". On status 0 it rebuilds that user's Rong UserInfo
     * from the id, nickname and header URL, so chat screens show the current name and avatar.
     */
    public void onEventMainThread(RongUserEvent event) {
        if (LoginUserBean.getInstance().isLogin()) {
            SimpleCommonCallback<AnchorBean> simpleCallBack = new SimpleCommonCallback<AnchorBean>(this) {

                @Override
                public void onSuccess(AnchorBean videoBean, Call call, Response response) {
                    if (videoBean.getStatus() == 0) {
                        AnchorBean.DataBean dataBean = videoBean.getData();
                        AnchorBean.DataBean.UserBean userBean = dataBean.getUser();
                        //刷新用户信息缓存
                        UserInfo userInfo = new UserInfo(userBean.getId(), userBean.getNickname(),
                                Uri.parse(StringUtils.verifyURL(userBean.getHeader()))
                        );
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            };
            HttpX.get("/api/seller")
                    .params("seller_uid", event.getUid())
                    .params("type", "live")
                    .execute(simpleCallBack);
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        // Clears the login data and saves the cleared state before logging out of LoginHelper.
        // Then it returns to tab 0, goes to HomeActivity and starts push again without a user.
        LoginUserBean.getInstance().reset();
        LoginUserBean.getInstance().save();
        LoginHelper.getInstance(this).logout();
        changePage(0, false);
        go(HomeActivity.class);
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    public void onEventMainThread(GoSetPayPasswordEvent goSetPayPasswordEvent) {
        go(SetPayPasswordActivity.class);
    }

    public void onEventMainThread(GoRealNameEvent goRealNameEvent) {
        go(RealNameActivity.class);
    }

    @Override
    public void onCountChanged(int i) {
        // Re-posts the unread count on EventBus so that other subscribers can update their badges.
        EventBus.getDefault().post(new RongUnReadEvent(i));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in addUnReadMessageCount, and dismisses the dialog if one
        // was created.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        if (mTxsDialog != null) {
            mTxsDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its tabs stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onPlayMetadataChanged(MediaMetadataCompat metadata) {
        log("onPlayMetadataChanged() called with: metadata = [" + metadata + "]");
        // Only forwards metadata while tab 0 is showing; the cast relies on HomeFragment being
        // first in fragList.
        if(homeVp.getCurrentItem() == 0){
            HomeFragment homeFragment = (HomeFragment) fragList.get(0);
            homeFragment.onMetadataChanged(metadata);
        }
    }

    private void checkUpdate() {
        AppUpdateUtils.update(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("home activity on new intent");
        // The "from" extra picks a tab when the activity is brought forward again: "logout" gives
        // 0, "toGoods" gives 2 and "toFubo" gives 1. A missing or unknown value keeps the current
        // tab.
        String from = intent.getStringExtra("from");
        if (from != null) {
            switch (from) {
                case "logout":
                    changePage(0, false);
                    break;
                case "toGoods":
                    changePage(2, false);
                    break;
                case "toFubo":
                    changePage(1, false);
                    break;
                default:
                    break;
            }
        }
    }
}
