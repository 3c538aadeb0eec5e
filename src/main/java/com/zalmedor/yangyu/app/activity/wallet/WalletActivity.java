/*
 * Shows either a money wallet or a points ("福气") balance with a list of history rows, chosen by
 * the "type" intent extra. initViewsAndEvents relabels the shared layout, picks MoneyAdapter or
 * ScoreAdapter, and starts the matching requests. Each request's callback writes into one of two
 * pieces of shared state: the balance TextView or quickAdapter. The payment and withdrawal event
 * handlers and the refresh callback re-run the user and bill requests. Views and clicks are wired
 * through both xUtils annotations and ButterKnife.
 */
package com.zalmedor.yangyu.app.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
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

public class WalletActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent {


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet1;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }
    /**
     * Holds the money balance in wallet mode, from the "user" request, or the usable points in
     * points mode, from "my-usable". Each of those callbacks writes here.
     */
    @ViewInject(R.id.wallet_money)
    TextView balance;
    @ViewInject(R.id.wallet_list)
    RecyclerView recyclerView;
    private List<WalletIndexBean.DataEntity.ListEntity> datas=new ArrayList<>();
    public static String WalletIndexData = "WalletActivity_WalletIndexData";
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
    BaseQuickAdapter quickAdapter;
    /**
     * Built once at start-up and handed to the adapter whenever a list response has no rows.
     */
    View emptyView;
    //页面打开类型 1=零钱 2=福气
    int type = 1;

    @Override
    protected void initViewsAndEvents() {
        ButterKnife.bind(this);
        // A missing extra falls back to 1, the wallet mode. Any value other than 1, not only 2,
        // selects points mode.
        type = getIntent().getIntExtra("type", 1);
        emptyView = getEmptyView(R.mipmap.no_content, "没有记录~");
        if(type == 1) {
            // The balance and the bill list come from two separate requests. Each callback writes
            // only its own view, so their order of arrival does not matter.
            getUserInfo();
            ((TextView)findViewById(R.id.product_name_txt)).setText("我的钱包");
            ((TextView)findViewById(R.id.sales_txt)).setText("当前余额");
            ((TextView)findViewById(R.id.postage_txt)).setText("明细");
            findViewById(R.id.product_price_txt).setVisibility(View.VISIBLE);
            quickAdapter = new MoneyAdapter(R.layout.item_money);
            loadWallet();
            setTitle("我的钱包");
        } else {
            ((TextView)findViewById(R.id.product_name_txt)).setText("我的福气");
            ((TextView)findViewById(R.id.sales_txt)).setText("可用福气");
            ((TextView)findViewById(R.id.postage_txt)).setText("福气明细");
            // Points mode hides the recharge button, so clickEvent can only open
            // WalletChargeActivity in wallet mode.
            findViewById(R.id.wallet_charge_tv).setVisibility(View.GONE);
            findViewById(R.id.product_price_txt).setVisibility(View.GONE);
            quickAdapter = new ScoreAdapter(R.layout.item_money);
            loadUsable();
            loadScoreList();
        }
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.divider)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(quickAdapter);
        // Only the first page of 10 rows is ever requested and onLoadMore is empty, so load-more
        // stays off.
        quickAdapter.setEnableLoadMore(false);
    }
    /**
     * Requests the first 10 bill rows from "bill". With error code 0 and some rows it replaces the
     * adapter data. With zero rows it only sets the empty view. A non-zero error code shows the
     * server message as a toast.
     */
    private void loadWallet() {
        SimpleCommonCallback callback = new SimpleCommonCallback<WalletIndexBean>(this) {
            @Override
            public void onSuccess(WalletIndexBean walletIndexBean, Call call, Response response) {
                if (walletIndexBean.getError() == 0) {
                    if (walletIndexBean.getData().getList().size() > 0) {
                        // always page 1, so replace instead of appending on reload
                        quickAdapter.setNewData(walletIndexBean.getData().getList());
                        quickAdapter.loadMoreComplete();
                        //正常加载
                    } else {
                        quickAdapter.setEmptyView(emptyView);
                    }
                } else {
                    showToast(walletIndexBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("bill")
                .params("page", 1)
                .params("page_size", 10)
                .execute(callback);
    }

    /**
     * Balance for points mode. "my-usable" is parsed by hand with fastjson, and the integer "data"
     * field is written as text into the balance view.
     */
    private void loadUsable() {
        SimpleCommonCallback callback = new SimpleCommonCallback<String>(this) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject.getIntValue("error") == 0) {
                    balance.setText(jsonObject.getInteger("data") + "");
                } else {
                    showToast(jsonObject.getString("message"));
                }
            }
        }.setShowProgress(true);
        HttpX.get("my-usable")
                .execute(callback);
    }


    /**
     * Works like loadWallet but queries "my-score", and it appends with addData instead of
     * replacing. It is only called once, from initViewsAndEvents.
     */
    private void loadScoreList() {
        SimpleCommonCallback callback = new SimpleCommonCallback<ScoreBean>(this) {
            @Override
            public void onSuccess(ScoreBean walletIndexBean, Call call, Response response) {
                if (walletIndexBean.getError() == 0) {
                    if (walletIndexBean.getData().getList().size() > 0) {
                        quickAdapter.addData(walletIndexBean.getData().getList());
                        quickAdapter.loadMoreComplete();
                        //正常加载
                    } else {
                        quickAdapter.setEmptyView(emptyView);
                    }
                } else {
                    showToast(walletIndexBean.getMessage());
                }
            }
        }.setShowProgress(true);
        HttpX.get("my-score")
                .params("page", 1)
                .params("page_size", 10)
                .execute(callback);
    }

    /**
     * After this payment-success event, the balance and the first bill page are fetched again.
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        getUserInfo();
        loadWallet();
    }

    /**
     * Same refresh as the other payment-success handler: the balance and then page 1 of the bills.
     */
    public void onEventMainThread(AliPaySuccessEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        getUserInfo();
        loadWallet();
    }

    /**
     * A withdrawal event reloads both the balance and the bill list.
     */
    public void onEventMainThread(WalletDrawEvent event) {
        log("onEventMainThread() called with: event = [" + event + "]");
        getUserInfo();
        loadWallet();

    }

    @Event({R.id.comment_img_1, R.id.wallet_charge_tv, R.id.wallet_detail_ll})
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
                // Forwards the same type value (1 for wallet, anything else for points) that chose
                // this screen's mode.
                bundle.putInt("type", type);
                go(MoneyDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The back row goes through ButterKnife's binding, separately from the xUtils click handler
     * above.
     */
    @OnClick(R.id.back_ll)
    public void onViewBackClicked() {
        finish();
    }

    /**
     * Always reloads the bill list, whichever mode is open.
     */
    @Override
    public void onRefreshing() {
        loadWallet();
    }

    @Override
    public void onLoadMore() {


    }

    /**
     * Fetches "user" and shows its balance. It is called on open in wallet mode and again after
     * each payment or withdrawal event.
     */
    private void getUserInfo() {
        SimpleCommonCallback callback = new SimpleCommonCallback<UserInfoBean>(this) {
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
                .execute(callback);
    }
}
