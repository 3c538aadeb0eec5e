/*
 * Lets the user pay an order with Alipay or WeChat Pay. It shows the price, posts the order id and
 * chosen method to pay-order, and passes the returned charge data to APay or Wpay. Outcomes arrive
 * as events in the onEventMainThread methods, which close the loading dialog, show a toast and ask
 * the hosting PayProcedure activity for the result page with the price. The Alipay handlers defer
 * that call through a main-thread Observable held in disposable, which onDestroy disposes.
 */
package com.zalmedor.yangyu.app.ui.store.pay;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.alipay.APay;
import com.zalmedor.yangyu.app.alipay.ChargeBeanForAPay;
import com.zalmedor.yangyu.app.event.AliPayFailEvent;
import com.zalmedor.yangyu.app.event.AliPaySuccessEvent;
import com.zalmedor.yangyu.app.event.WeixinPayFailEvent;
import com.zalmedor.yangyu.app.event.WeixinPaySucessEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;
import com.zalmedor.yangyu.app.wxapi.ChargeBeanForWeixin;
import com.zalmedor.yangyu.app.wxapi.Wpay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class PayCenterFragment extends BaseFragment {
    private static final String EXTRA_ORDERID = "extra_orderid";
    private static final String EXTRA_PRICE = "extra_price";
    private int orderId;
    private String price;

    @ViewInject(R.id.pay_rg)
    RadioGroup pay_rg;
    @ViewInject(R.id.pay_price_txt)
    TextView pay_price_txt;
    @ViewInject(R.id.confirm_pay_btn)
    Button confirm_pay_btn;

    /**
     * The price is stored as passed in; onCreate formats it once for display and for the result
     * page.
     */
    public static PayCenterFragment getInstance(int orderId, String price) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ORDERID, orderId);
        args.putString(EXTRA_PRICE, price);
        PayCenterFragment fragment = new PayCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing order id reads as -1.
        orderId = getArguments().getInt(EXTRA_ORDERID, -1);
        price = getArguments().getString(EXTRA_PRICE);
        price = StringUtils.formatPrice(price, "");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pay_center;
    }

    /**
     * Returning true asks the base class for event bus binding; the onEventMainThread handlers
     * below are its receivers.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        new CustomTitleViewUtil(view, R.string.pay_center);

        // Alipay is preselected so a button is always checked when paying; any checked id other
        // than alipay_rb is treated as WeChat Pay.
        pay_rg.check(R.id.alipay_rb);
        pay_price_txt.setText(price);
        confirm_pay_btn.setText(getString(R.string.insure_to_pay_, price));
        confirm_pay_btn.setOnClickListener(v -> payOrder());
    }

    /**
     * The callback is declared raw because its type argument depends on the chosen method, hence
     * the suppression. The response type must pair with the pay_method sent, and both come from
     * the same checked button.
     */
    @SuppressWarnings("unchecked")
    private void payOrder() {
        SimpleCommonCallback callback;
        if (pay_rg.getCheckedRadioButtonId() == R.id.alipay_rb) {
            callback = new SimpleCommonCallback<ChargeBeanForAPay>(this) {
                @Override
                public void onSuccess(ChargeBeanForAPay chargeBean, Call call, Response response) {
                    // A non-zero status is a refusal whose message is shown; zero hands the charge
                    // data to APay.
                    if (chargeBean.getStatus() != 0) {
                        PayCenterFragment.this.showToast(chargeBean.getMessage());
                    } else {
                        new APay(PayCenterFragment.this.getActivity()).doPay(chargeBean.getData());
                    }
                }
            };
        } else {
            callback = new SimpleCommonCallback<ChargeBeanForWeixin>(this) {
                @Override
                public void onSuccess(ChargeBeanForWeixin chargeBean, Call call, Response response) {
                    if (chargeBean.getStatus() != 0) {
                        PayCenterFragment.this.showToast(chargeBean.getMessage());
                    } else {
                        new Wpay(PayCenterFragment.this.getActivity()).doPay(chargeBean.getData());
                    }
                }
            };
        }
        // pay_method is "2" for Alipay and "1" for WeChat Pay; setShowProgress(true) asks the
        // callback to show progress while the request runs.
        HttpX.post("pay-order")
                .params("order_id", orderId)
                .params("pay_method", pay_rg.getCheckedRadioButtonId() == R.id.alipay_rb ? "2" : "1")
                .execute(callback.setShowProgress(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending Alipay result hop so that goPayResult is not called after the fragment
        // is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Holds only the most recent Alipay result subscription, which each Alipay event replaces.
     */
    private Disposable disposable;

    /**
     * The WeChat handlers call goPayResult directly; the instanceof check also skips the call when
     * getActivity is null because the fragment is detached.
     */
    public void onEventMainThread(WeixinPaySucessEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付成功");

        if (getActivity() instanceof PayProcedure) {
            ((PayProcedure) getActivity()).goPayResult(true, price);
        }
    }

    public void onEventMainThread(WeixinPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("微信支付失败");

        if (getActivity() instanceof PayProcedure) {
            ((PayProcedure) getActivity()).goPayResult(false, price);
        }
    }

    public void onEventMainThread(AliPaySuccessEvent event) {
        dissmissLoadingDialog();
        showToast("支付宝支付成功");
        // observeOn posts the emission to the main looper, so goPayResult runs on a later pass
        // rather than inside this event callback.
        disposable = Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            if (getActivity() instanceof PayProcedure) {
                ((PayProcedure) getActivity()).goPayResult(true, price);
            }
        });
    }

    public void onEventMainThread(AliPayFailEvent event) {
        dissmissLoadingDialog();
        showToast("支付宝支付失败");
        disposable = Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            if (getActivity() instanceof PayProcedure) {
                ((PayProcedure) getActivity()).goPayResult(false, price);
            }
        });
    }
}
