/*
 * Shows the logged-in user's profile (nickname, avatar, follow and collect counts, and an
 * expert-only live entry) and routes taps on the menu rows to other screens. Each time the
 * fragment becomes visible while logged in, it first paints from the data already held in
 * LoginUserBean. It then requests "profile" from the server. A successful reply is stored back
 * into LoginUserBean, cached and saved, and the views are repainted from it. The first showing
 * displays a progress indicator during that request and later showings refresh quietly. The url
 * field carries the avatar address from showUserInfo to the avatar click handler.
 */
package com.zalmedor.yangyu.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.MessageActivity;
import com.zalmedor.yangyu.app.activity.PhotoViewActivity;
import com.zalmedor.yangyu.app.activity.fubo.MyFuboLiveActivity;
import com.zalmedor.yangyu.app.activity.my.MyCollectActivity;
import com.zalmedor.yangyu.app.activity.my.MyFansActivity;
import com.zalmedor.yangyu.app.activity.my.MyLiveActivity;
import com.zalmedor.yangyu.app.activity.my.MyQrCodeActivity;
import com.zalmedor.yangyu.app.activity.my.MySettingsActivity;
import com.zalmedor.yangyu.app.activity.my.coupon.CouponActivity;
import com.zalmedor.yangyu.app.activity.my.setting.SettingActivity;
import com.zalmedor.yangyu.app.activity.play.PublishLiveActivity;
import com.zalmedor.yangyu.app.activity.wallet.FuqiActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletActivity;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.UpdateVersionBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.health.my.MyHealthCourseActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.view.UpdateAppDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyFragment extends BaseFragment {


    @ViewInject(R.id.user_name_tv)
    TextView user_name_tv;
    @ViewInject(R.id.focus_num_tv)
    TextView focusTV;
    @ViewInject(R.id.focus_num_tv)
    TextView focus_num_tv;
    @ViewInject(R.id.collect_num_tv)
    TextView collectTV;
    @ViewInject(R.id.collect_num_tv)
    TextView collect_num_tv;
    @ViewInject(R.id.my_living)
    LinearLayout livingLayout;
    @ViewInject(R.id.my_livin_tv)
    TextView liveTV;
    @ViewInject(R.id.my_livin_iv)
    ImageView liveIV;
    @ViewInject(R.id.my_living_gap)
    View livingGapView;
    @ViewInject(R.id.avatar_iv)
    CircleImageView avatar_iv;
    @ViewInject(R.id.real_name_status_tv)
    TextView real_name_status_tv;
    @ViewInject(R.id.pay_password_tv)
    TextView pay_password_tv;
    @ViewInject(R.id.shop_title_tv)
    TextView shop_title_tv;
    @ViewInject(R.id.actor_title_tv)
    TextView actor_title_tv;
    @ViewInject(R.id.qr_code_ll)
    LinearLayout qr_code_ll;
    /**
     * Real-name status code read by setAuthTxt: "0" to "3" each pick a label, and any other value
     * leaves the current text unchanged.
     */
    private String auth = "0";
    /**
     * Avatar address copied from the profile data by showUserInfo; the avatar tap opens it only
     * when it is non-empty.
     */
    private String url;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_my;
    }


    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {
        if (LoginUserBean.getInstance().isLogin()) {
            showUserInfo();
            getUserData(true);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
        if (LoginUserBean.getInstance().isLogin()) {
            showUserInfo();
            getUserData(false);
        }
    }


    @Override
    protected void initViewsAndEvents() {

    }


    private void setAuthTxt() {

        if (TextUtils.equals(auth, "0")) {
            real_name_status_tv.setText("实名认证(未申请)");
        } else if (TextUtils.equals(auth, "1")) {
            real_name_status_tv.setText("实名认证(待审核)");
        } else if (TextUtils.equals(auth, "2")) {
            real_name_status_tv.setText("实名认证(已通过)");
        } else if (TextUtils.equals(auth, "3")) {
            real_name_status_tv.setText("实名认证(已拒绝)");
        }

    }


    private String getVersionName() {
        String versionName = "1.0";
        try {
            PackageManager packageManager = mActivity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * xUtils binds this method as the click listener for every id listed; each of those ids has a
     * case below, and the method only starts screens, passing extras where needed.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.my_self_center, R.id.my_message, R.id.my_fenxiao_ll, R.id.apply_to_be_actor_ll, R.id.real_name_ll, R.id.real_fubo_ll
                    , R.id.my_livin_tv, R.id.my_start_tv, R.id.my_wallet, R.id.my_order, R.id.my_wallet_ll, R.id.collect_ll, R.id.my_attention_ll,
                    R.id.my_jifen_ll, R.id.pay_password_ll, R.id.setting_ll, R.id.qr_code_ll, R.id.share_ll, R.id.my_order_ll, R.id.avatar_iv})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.my_message:
                go(MessageActivity.class);
                break;
            case R.id.my_self_center:
                go(MySettingsActivity.class);
                break;
            case R.id.real_name_ll:

                // FuqiActivity is opened with an int "type" of 2.
                Bundle authBundle = new Bundle();
                authBundle.putInt("type", 2);
                go(FuqiActivity.class, authBundle);

                break;
            case R.id.pay_password_ll:
                go(CouponActivity.class);
                break;

            case R.id.my_wallet_ll:
                go(WalletActivity.class);
                break;
            case R.id.real_fubo_ll:
                go(MyFuboLiveActivity.class);
                break;
            case R.id.collect_ll:
                go(MyCollectActivity.class);
                break;
            case R.id.apply_to_be_actor_ll:
                go(MyHealthCourseActivity.class);
                break;

            case R.id.my_attention_ll:
                // MyFansActivity receives isFans=false here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFans", false);
                go(MyFansActivity.class, bundle);
                break;

            case R.id.my_jifen_ll:
                // This row and the three order rows below all open CustomWebViewActivity with a
                // "url" extra, and the addresses differ only in the status query value.
                Bundle integralBundle = new Bundle();
                integralBundle.putString("url", "https://mall.example/wap#/MyOrder?status=2");
                go(CustomWebViewActivity.class, integralBundle);


                break;
            case R.id.my_order_ll:
                Bundle orderBundle = new Bundle();
                orderBundle.putString("url", "https://mall.example/wap#/MyOrder?status=3");
                go(CustomWebViewActivity.class, orderBundle);

                break;
            case R.id.my_fenxiao_ll:
                Bundle fenxiaoBundle = new Bundle();
                fenxiaoBundle.putString("url", "https://mall.example/wap#/MyOrder?status=4");
                go(CustomWebViewActivity.class, fenxiaoBundle);

                break;
            case R.id.my_wallet:
                Bundle paiBundle = new Bundle();
                paiBundle.putString("url", "https://mall.example/wap#/MyOrder?status=1");
                go(CustomWebViewActivity.class, paiBundle);

                break;
            case R.id.my_livin_tv:
                go(MyLiveActivity.class);
                break;
            case R.id.my_start_tv:
                go(PublishLiveActivity.class);
                break;
            case R.id.my_order:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "https://mall.example/wap#/MyOrder");
                go(CustomWebViewActivity.class, bundle1);
                break;
            case R.id.qr_code_ll:
                go(MyQrCodeActivity.class);
                break;
            case R.id.setting_ll:
                go(SettingActivity.class);
                break;
            case R.id.share_ll:
                showPopListView();
                break;
            case R.id.avatar_iv:
                // An empty avatar address makes the tap do nothing; showUserInfo also marks the
                // view non-clickable in that case.
                if (!TextUtils.isEmpty(url)) {
                    Bundle avatarBundle = new Bundle();
                    avatarBundle.putString("url", url);
                    go(PhotoViewActivity.class, avatarBundle);
                }

                break;

        }
    }

    /**
     * Casts the host to BaseActivity to reach its shareUtils, so the fragment must be hosted by a
     * BaseActivity or this throws ClassCastException.
     */
    private void showPopListView() {
        ((BaseActivity) getActivity()).shareUtils.showPopListView();

    }


    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Passed to shareToQQ by share(); every outcome (cancel, complete, error) calls
     * closeSharePopWindow, and cancel and error are also logged.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            closeSharePopWindow();
            LogUtil.e("qq share cancel");
        }

        @Override
        public void onComplete(Object response) {
            closeSharePopWindow();
        }

        @Override
        public void onError(UiError e) {
            closeSharePopWindow();
            LogUtil.e("qq share erro:" + e.errorMessage);
        }
    };

    /**
     * Builds the QQ share parameters, with req_type 1 and a target link that carries the current
     * user id as an invite parameter. A Tencent instance is created on each call from the
     * application context, and the result is reported to qqShareListener.
     */
    public void share() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "精彩直播");
        params.putString("summary", "精彩直播");
        params.putString("targetUrl", "https://live.example/wap/index.html#/Share?invite_uid=" + LoginUserBean.getInstance().getUserId() + "&type=3");
        params.putString("imageUrl", "");
        params.putString("appName", getString(R.string.app_name));
        Tencent tencent = Tencent.createInstance("appid", getActivity().getApplicationContext());
        tencent.shareToQQ(getActivity(), params, qqShareListener);

    }

    private void closeSharePopWindow() {

    }


    /**
     * 获取用户数据
     */
    private void getUserData(boolean showProgress) {
        LogUtil.e("start tot get user data");
        // An error code of 0 means success. A successful reply with null data changes nothing, and
        // a non-zero code shows the server's message as a toast.
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {

            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {

                if (userInfoBean.getError() == 0) {
                    if (userInfoBean.getData() != null) {
                        // The order matters: store, write the cache, save, then repaint, because
                        // showUserInfo reads from LoginUserBean and not from this response.
                        LoginUserBean.getInstance().setDataBean2(userInfoBean.getData());
                        LoginUserBean.getInstance().writeToCache(getActivity());
                        LoginUserBean.getInstance().save();
                        showUserInfo();
                    }
                } else {
                    showToast(userInfoBean.getMessage());
                }
            }
        }.setShowProgress(showProgress);
        HttpX.get("profile").execute(simpleCallBack);
    }

    /**
     * Reads everything from LoginUserBean.getDataBean(), so it may only run once that bean holds
     * data, which the login checks in the visibility callbacks are there to ensure.
     */
    private void showUserInfo() {
        LogUtil.e("show user info");
        UserInfoBean.DataBean dataBean = LoginUserBean.getInstance().getDataBean();
        user_name_tv.setText(dataBean.getNick_name());
        url = dataBean.getAvatar();
        // Keeps the avatar tap in step with the url field; with no avatar, Glide loads the default
        // head icon instead.
        avatar_iv.setClickable(!TextUtils.isEmpty(url));
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            Glide.with(mActivity).load(dataBean
                    .getAvatar()).into(avatar_iv);
        } else {
            Glide.with(mActivity).load(R.mipmap.default_head_icon).into(avatar_iv);
        }


        // An is_expert value of 1 shows the live row and its gap. Any other value hides both, and
        // only the icon differs between the two branches.
        if (LoginUserBean.getInstance().getDataBean().getIs_expert() == 1) {
            liveTV.setText("我的直播");
            liveIV.setBackgroundResource(R.mipmap.my_expert);
            livingGapView.setVisibility(View.VISIBLE);
            livingLayout.setVisibility(View.VISIBLE);

        } else {
            livingGapView.setVisibility(View.GONE);
            livingLayout.setVisibility(View.GONE);
            liveTV.setText("我的直播");
            liveIV.setBackgroundResource(R.drawable.my_store_live_);
        }

        // Appending "" turns the count into a String, so setText shows the value itself; a bare
        // int would be taken as a string resource id.
        focusTV.setText(dataBean.getLike_num() + "");
        collectTV.setText(dataBean.getCollect_num() + "");


    }

    private void checkUpdate() {

        SimpleCommonCallback<UpdateVersionBean> simpleCallBack = new SimpleCommonCallback<UpdateVersionBean>(this) {
            @Override
            public void onSuccess(UpdateVersionBean updateVersionBean, Call call, Response response) {

                if (updateVersionBean.getStatus() == 0) {
                    if (!TextUtils.equals(updateVersionBean.getData().getVersion_alias(), "2018111201")) {
                        new UpdateAppDialog(getActivity()).setExplain(updateVersionBean.getData().getExplain()).show();
                    }
                }


            }
        };
        HttpX.get("/api/common/app?platform=1").execute(simpleCallBack);


    }
}
