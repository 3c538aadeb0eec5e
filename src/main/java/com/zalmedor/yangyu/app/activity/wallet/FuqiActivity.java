/*
 * Shows either a wallet screen or a points ("fuqi") screen in one activity, chosen by the "type"
 * intent extra. In wallet mode it reads the balance from the "user" endpoint and the first ten
 * rows of "bill" into a MoneyAdapter. In the other mode it reads the balance from "my-usable" and
 * the first ten rows of "my-score" into a ScoreAdapter. Each request writes into the shared
 * balance view or quickAdapter from its own callback. Payment and withdraw events from the event
 * bus re-fetch the balance and bills, but only in wallet mode. Tapping the detail row opens
 * MoneyDetailActivity with the same type, where the full paged list lives.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.adapter.MoneyAdapter;
import com.zalmedor.yangyu.app.adapter.ScoreAdapter;
import com.zalmedor.yangyu.app.bean.ScoreBean;
import com.zalmedor.yangyu.app.bean.UserInfoBean;
import com.zalmedor.yangyu.app.bean.WalletIndexBean;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;
import com.zalmedor.yangyu.app.event.WalletDrawEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//我的钱包 / 我的福气
public class FuqiActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {
    public static String WalletIndexData = "WalletActivity_WalletIndexData";
    private List<WalletIndexBean.DataEntity.ListEntity> datas = new ArrayList<>();
    @ViewInject(R.id.wallet_money)
    TextView balance;
    @ViewInject(R.id.wallet_list)
    RecyclerView recyclerView;
    BaseQuickAdapter quickAdapter;
    View emptyView;
    /**
     * Set once in initViewsAndEvents and read afterwards by the event handlers, which return early
     * unless it is 1, and by clickEvent, which forwards it to the detail screen.
     */
    int type = 1;//1钱包，否则福气

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fuqi;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra falls back to 1, so a plain launch opens the wallet.
        type = getIntent().getIntExtra("type", 1);
        emptyView = getEmptyView(R.mipmap.no_content, "没有记录~");
        // quickAdapter is assigned in each branch before the load starts, because the success
        // callbacks write to the field and not to a local.
        if (type == 1) {
            getUserInfo();
            ((TextView) findViewById(R.id.product_name_txt)).setText("我的钱包");
            ((TextView) findViewById(R.id.sales_txt)).setText("当前余额");
            ((TextView) findViewById(R.id.postage_txt)).setText("明细");
            // product_price_txt is shown here and hidden in the other branch, so its visibility
            // follows the mode even if the layout default changes.
            findViewById(R.id.product_price_txt).setVisibility(View.VISIBLE);
            quickAdapter = new MoneyAdapter(R.layout.item_money);
            loadWallet();
            setTitle("我的钱包");
        } else {
            ((TextView) findViewById(R.id.product_name_txt)).setText("我的福气");
            ((TextView) findViewById(R.id.sales_txt)).setText("可用福气");
            ((TextView) findViewById(R.id.postage_txt)).setText("福气明细");
            // With the charge button gone, the wallet_charge_tv case in clickEvent can only fire
            // in wallet mode.
            findViewById(R.id.wallet_charge_tv).setVisibility(View.GONE);
            findViewById(R.id.product_price_txt).setVisibility(View.GONE);
            quickAdapter = new ScoreAdapter(R.layout.item_money);
            // In points mode the balance view is filled from "my-usable", not from getUserInfo.
            loadUsable();
            loadScoreList();
        }

        // Both decorations stay attached and each draws its own separator between rows.
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources()
                .getColor(R.color.divider)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        recyclerView.setAdapter(quickAdapter);
        // Only the first page is fetched here and there is no next-page request, so load-more
        // stays off.
        quickAdapter.setEnableLoadMore(false);
    }

    /**
     * Fetches page 1 of "bill" at size 10. The caller shows a progress indicator through
     * setShowProgress(true).
     */
    private void loadWallet() {


        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<WalletIndexBean>(this) {
            @Override
            public void onSuccess(WalletIndexBean profileBean, Call call, Response response) {
                if (profileBean.getError() == 0) {
                    // When the list is empty, only the empty view is set and the adapter's current
                    // rows are left as they are.
                    if (profileBean.getData().getList().size() > 0) {
                        // always the first page, so replace instead of appending on reload
                        quickAdapter.setNewData(profileBean.getData().getList());
                        quickAdapter.loadMoreComplete();
                    } else {
                        quickAdapter.setEmptyView(emptyView);
                    }
                } else {
                    // A non-zero error code shows the server's message, and the list is left
                    // unchanged.
                    showToast(profileBean.getMessage());
                }

            }


        }.setShowProgress(true);
        HttpX
                .get("bill")
                .params("page", 1)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }

    /**
     * Parses the raw response text with fastjson instead of a bean. It expects an integer "error"
     * and an integer "data" holding the usable points.
     */
    private void loadUsable() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<String>(this) {
            @Override
            public void onSuccess(String data, Call call, Response response) {


                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject.getIntValue("error") == 0) {
                    // The Integer is turned into text by concatenation with an empty string.
                    balance.setText(jsonObject.getInteger("data") + "");
                } else {
                    showToast(jsonObject.getString("message"));
                }

            }
        }.setShowProgress(true);
        HttpX.get("my-usable")
                .execute(simpleCallBack);

    }


    /**
     * Fetches page 1 of "my-score" at size 10. Unlike loadWallet it appends with addData, and it
     * is called once, from initViewsAndEvents.
     */
    private void loadScoreList() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<ScoreBean>(this) {
            @Override
            public void onSuccess(ScoreBean profileBean, Call call, Response response) {
                if (profileBean.getError() == 0) {
                    if (profileBean.getData().getList().size() > 0) {
                        quickAdapter.addData(profileBean.getData().getList());
                        quickAdapter.loadMoreComplete();
                    } else {
                        quickAdapter.setEmptyView(emptyView);
                    }
                } else {
                    showToast(profileBean.getMessage());
                }

            }


        }.setShowProgress(true);
        HttpX
                .get("my-score")
                .params("page", 1)
                .params("page_size", 10)
                .execute(simpleCallBack);
    }


    /**
     * Delivered on the main thread through the event bus that isBindEventBus turns on. A completed
     * WeChat payment refreshes the balance and the bill list.
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        if (type != 1) {
            return;
        }
        getUserInfo();
        loadWallet();
    }

    /**
     * Same refresh as the WeChat handler, triggered by an Alipay payment success. It is ignored
     * outside wallet mode.
     */
    public void onEventMainThread(AliPaySuccessEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        if (type != 1) {
            return;
        }
        getUserInfo();
        loadWallet();
    }

    /**
     * A withdraw event reloads both the balance and the bill list.
     */
    public void onEventMainThread(WalletDrawEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        // In points mode the balance comes from "my-usable", so refreshing the user balance and
        // bills here would overwrite it. The handler returns early instead.
        if (type != 1) {
            return;
        }

        getUserInfo();
        loadWallet();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reloads the wallet bills whatever the current type is.
     */
    @Override
    public void onRefreshing() {
        loadWallet();
    }

    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }

    /**
     * Handled through xUtils view injection. comment_img_1 closes the screen, wallet_charge_tv
     * opens the charge screen, and wallet_detail_ll opens the detail list.
     */
    @Event(value = {R.id.comment_img_1, R.id.wallet_charge_tv, R.id.wallet_detail_ll})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.comment_img_1:
                finish();
                break;
            case R.id.wallet_charge_tv:
                go(WalletChargeActivity.class);
                break;

            case R.id.wallet_detail_ll:
                Bundle bundle = new Bundle();
                // Passing type makes the detail screen open in the same wallet or points mode.
                bundle.putInt("type", type);
                go(MoneyDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Requests the "user" endpoint and writes data.balance into the balance view. In wallet mode
     * this is the only source of the displayed balance.
     */
    private void getUserInfo() {
        SimpleCommonCallback simpleCallBack = new SimpleCommonCallback<UserInfoBean>(this) {
            @Override
            public void onSuccess(UserInfoBean userInfoBean, Call call, Response response) {
                if (userInfoBean.getError() == 0) {
                    balance.setText(userInfoBean.getData().getBalance() + "");

                } else {
                    showToast(userInfoBean.getMessage());
                }

            }
        }.setShowProgress(true);
        HttpX.get("user")
                .execute(simpleCallBack);
    }
}
