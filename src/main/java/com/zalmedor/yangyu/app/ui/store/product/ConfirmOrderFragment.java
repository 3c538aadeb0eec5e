/*
 * Builds the order confirmation screen from one or more product/spec pairs passed in the
 * arguments. It totals their goods price and postage, then keeps a payable amount that is
 * recomputed whenever the coupon or the blessing switch changes. initViewsAndEvents fills the
 * product list and starts the requests: the default address, and the config followed by the user's
 * blessing balance, because the deduction rate comes from the config. When the host activity
 * implements ConfirmOderProcedure, it opens the address and coupon pickers and feeds results back
 * through refreshAddress and refreshCoupon. Submitting posts the order and hands the order id and
 * final amount to the activity's pay step.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.request.base.Request;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.AddressBean2;
import com.zalmedor.yangyu.app.bean.ConfigBean;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ProductSpecBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.event.ShopCartNumEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zalmedor.yangyu.app.utils.StringUtils;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class ConfirmOrderFragment extends BaseFragment {

    public static final String TAG = "ConfirmOrderFragment";
    private static final String EXTRA_PRODUCTSPEC = "extra_productspec";

    @ViewInject(R.id.address_clt)
    ConstraintLayout address_clt;
    @ViewInject(R.id.address_name_txt)
    TextView address_name_txt;
    @ViewInject(R.id.address_phone_txt)
    TextView address_phone_txt;
    @ViewInject(R.id.address_txt)
    TextView address_txt;
    @ViewInject(R.id.tv_empty_address)
    TextView tv_empty_address;
    @ViewInject(R.id.product_rec)
    RecyclerView product_rec;
    @ViewInject(R.id.coupon_llt)
    LinearLayout coupon_llt;
    @ViewInject(R.id.coupon_deduction_txt)
    TextView coupon_deduction_txt;
    @ViewInject(R.id.product_all_price_txt)
    TextView product_all_price_txt;
    @ViewInject(R.id.postage_txt)
    TextView postage_txt;
    @ViewInject(R.id.postage_price_txt)
    TextView postage_price_txt;
    @ViewInject(R.id.blessing_switch)
    SwitchCompat blessing_switch;
    @ViewInject(R.id.blessing_deduction_txt)
    TextView blessing_deduction_txt;
    @ViewInject(R.id.blessing_price_txt)
    TextView blessing_price_txt;
    @ViewInject(R.id.pay_type_txt)
    TextView pay_type_txt;
    @ViewInject(R.id.pay_type_rg)
    RadioGroup pay_type_rg;
    @ViewInject(R.id.order_price_txt)
    TextView order_price_txt;
    @ViewInject(R.id.confirm_order_btn)
    Button confirm_order_btn;


    /**
     * Read from the arguments in onCreate and iterated in initViewsAndEvents, so it must be set
     * before the views are built.
     */
    private List<ProductSpecBean> productSpecBeans;
    /**
     * Null until the default-address request returns one; the confirm button refuses to create an
     * order while it is null, since createOrder reads its id.
     */
    private AddressBean2 addressBean2;
    /**
     * Null when no coupon is chosen; setOrderPrices parses its amount string and createOrder sends
     * its id only when it is set.
     */
    private StoreCouponBean couponBean;
    /**
     * Set by conFig before myBlessing is requested, because myBlessing reads its deduction ratio.
     */
    private ConfigBean configBean;

    /**
     * Slim copies of each pair holding only cart id, goods id, sku id and quantity; serialized
     * with Gson as the goods parameter of create-order.
     */
    List<ProductSpecBean> createOrderGoods = new ArrayList<>();
    private float allPrice = 0;//最终价
    private float price = 0;//原价
    private float postages = 0;//邮费
    private float blessingf = 0;//福气减免金额
    private int myBlessing = 0;//我的福气数
    /**
     * Order origin taken from the arguments and sent unchanged as the source parameter.
     */
    private int source = 0;

    /**
     * Single-product entry that wraps the product and its chosen spec in a one-element list.
     */
    public static ConfirmOrderFragment getInstance(ProductBean productBean, SpecBean specBeans, int source) {
        ArrayList<ProductSpecBean> productSpecBeans = new ArrayList<>();
        productSpecBeans.add(new ProductSpecBean(productBean, specBeans));
        return getInstance(productSpecBeans, source);
    }


    /**
     * Uses source 0 when the caller gives none.
     */
    public static ConfirmOrderFragment getInstance(ArrayList<ProductSpecBean> productSpecBeans) {
        return getInstance(productSpecBeans, 0);
    }


    /**
     * The source is stored under ProductDetailActivity's key so onCreate reads both values back
     * from the same bundle, including after recreation.
     */
    public static ConfirmOrderFragment getInstance(ArrayList<ProductSpecBean> productSpecBeans, int source) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_PRODUCTSPEC, productSpecBeans);
        args.putInt(ProductDetailActivity.EXTRA_SOURCE, source);
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productSpecBeans = getArguments().getParcelableArrayList(EXTRA_PRODUCTSPEC);
        source = getArguments().getInt(ProductDetailActivity.EXTRA_SOURCE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_confirm_order;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void ontUserFirsVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initViewsAndEvents() {

        CustomTitleViewUtil titleViewUtil = new CustomTitleViewUtil(view, R.string.confirm_order);
        ImageView right_img = titleViewUtil.getRight_img();
        right_img.setVisibility(View.VISIBLE);
        right_img.setImageResource(R.drawable.store_share_);
        right_img.setOnClickListener(v -> onShareClick());
        // The arrow is chosen from the visibility before the flip, so a hidden group gets the up
        // arrow as it opens.
        pay_type_txt.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
            pay_type_txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, pay_type_rg.getVisibility() == View.GONE ? R.drawable.indent_indent_arrows_up_ : R.drawable.indent_indent_arrows_down_, 0);
            pay_type_rg.setVisibility(pay_type_rg.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        });
        coupon_llt.setOnClickListener(v -> {
            // Passes the goods total before postage and deductions as a string, e.g. a float of
            // 25.0 becomes "25.0".
            if (getActivity() instanceof ConfirmOderProcedure) {
                ((ConfirmOderProcedure) getActivity()).goCouponSelect("" + price);
            }
        });
        confirm_order_btn.setOnClickListener(v -> {

            // Guards createOrder, which reads addressBean2.id without a null check.
            if (addressBean2 == null) {
                showToast("请选择收货地址");
                return;
            }
            createOrder();
        });
        address_clt.setOnClickListener(v -> {
            if (getActivity() instanceof ConfirmOderProcedure) {
                ((ConfirmOderProcedure) getActivity()).goAddressManager();
            }
        });
        // Any checked id other than online_rb is labelled cash on delivery.
        pay_type_rg.setOnCheckedChangeListener((group, checkedId) ->
                pay_type_txt.setText(checkedId == R.id.online_rb ? R.string.pay_online : R.string.cash_on_delivery));
        // Example: spec price "12.50", buyNum 2 and postage "5" add 25.0 to price and 5.0 to
        // postages; postage is added once per line, not multiplied by quantity. Float.parseFloat
        // throws on null or non-numeric strings.
        for (ProductSpecBean productSpecBean : productSpecBeans) {
            postages += Float.parseFloat(productSpecBean.productBean.postage);
            price += Float.parseFloat(productSpecBean.specBean.price) * productSpecBean.productBean.buyNum;
            createOrderGoods.add(new ProductSpecBean(productSpecBean.cart_id, productSpecBean.productBean.goods_id, productSpecBean.specBean.sku_id, productSpecBean.productBean.buyNum));
        }
        // A zero postage total shows the free-shipping text instead of an amount.
        postage_txt.setText(getString(R.string.postage_, postages > 0 ? "¥" + postages : "包邮"));
        product_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        product_rec.setAdapter(new BaseQuickAdapter<ProductSpecBean, BaseViewHolder>(R.layout.layout_product_order_rec_item, productSpecBeans) {
            @Override
            protected void convert(BaseViewHolder helper, ProductSpecBean item) {

                ImageView product_img = helper.getView(R.id.product_img);
                Glide.with(getActivity()).load(item.specBean.img).transform(new CornersTransform(getActivity(), 6)).placeholder(R.drawable.zhi_bo_32).into(product_img);
                helper.setText(R.id.product_name_txt, item.productBean.goods_name).setText(R.id.spec_txt, getString(R.string.already_select_, item.specBean.toString())).setText(R.id.price_txt, item.specBean.price).setText(R.id.product_num_txt, "X" + item.productBean.buyNum);
                // With this adapter library, setGone shows bottom_view when the flag is true, so
                // it appears on every row except the last.
                helper.setGone(R.id.bottom_view, helper.getLayoutPosition() != getItemCount() - 1);

            }
        });
        product_all_price_txt.setText("¥ " + String.format("%.2f", price));
        postage_price_txt.setText("¥ " + postages);
        // blessingf stays 0 until myBlessing succeeds with at least 1000 points, so toggling
        // earlier changes nothing; each toggle recomputes the total.
        blessing_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            blessing_price_txt.setText("-¥ " + (isChecked ? blessingf : 0));
            setOrderPrices();
        });
        // At this point there is no coupon and no blessing amount, so the total is goods price
        // plus postage.
        setOrderPrices();
        defaultAddress();
        conFig();
    }


    private void onShareClick() {
        ((BaseActivity) getActivity()).shareUtils.showPopListView();
    }


    /**
     * Rebuilds the total from the stored parts on each call, so repeated coupon or switch changes
     * never stack. Example: 25 + 5 - coupon 10 - blessing 10 = 10; if deductions exceed the sum,
     * the total is held at 0.
     */
    private void setOrderPrices() {

        allPrice = price;
        allPrice += postages;
        allPrice -= couponBean == null ? 0 : Float.parseFloat(couponBean.amount);
        allPrice -= blessing_switch.isChecked() ? blessingf : 0;
        if (allPrice < 0) allPrice = 0;
        order_price_txt.setText(StringUtils.formatPrice(allPrice));
    }

    /**
     * Fills the address card and hides the empty-address hint; the argument must be non-null
     * because its fields are read directly.
     */
    public void refreshAddress(AddressBean2 addressBean2) {
        this.addressBean2 = addressBean2;
        address_name_txt.setText(addressBean2.consignee);
        address_phone_txt.setText(addressBean2.phone);
        address_txt.setText(addressBean2.address);
        tv_empty_address.setVisibility(View.GONE);
    }


    /**
     * Shows the coupon's amount and recomputes the payable total.
     */
    public void refreshCoupon(StoreCouponBean couponBean) {
        this.couponBean = couponBean;
        coupon_deduction_txt.setText(getString(R.string.preferential_offer_, couponBean.amount));
        setOrderPrices();
    }

    public void defaultAddress() {
        HttpX.get("address-defaulta").execute(new SimpleCommonCallback<ResponsData<AddressBean2>>(this) {
            @Override
            public void onSuccess(ResponsData<AddressBean2> addressBean2ResponsData, Call call, Response response) {
                // An error value of 0 means success; any other value shows the server's message
                // and leaves the address empty.
                if (addressBean2ResponsData.error == 0) {
                    refreshAddress(addressBean2ResponsData.data);
                } else {
                    showToast(addressBean2ResponsData.message);
                }
            }
        }.setShowProgress(true));
    }

    public void conFig() {
        HttpX.get("config").execute(new SimpleCommonCallback<ResponsData<ConfigBean>>(this) {
            @Override
            public void onSuccess(ResponsData<ConfigBean> configBeanResponsData, Call call, Response response) {
                if (configBeanResponsData.error == 0) {
                    configBean = configBeanResponsData.data;
                    // Requested only after the config arrives, because the deduction rate lives in
                    // the config.
                    myBlessing();
                } else {
                    showToast(configBeanResponsData.message);
                }
            }
        }.setShowProgress(true));
    }

    public void myBlessing() {
        HttpX.get("my-usable").execute(new SimpleCommonCallback<ResponsData<Integer>>(this) {
            @Override
            public void onSuccess(ResponsData<Integer> integerResponsData, Call call, Response response) {
                if (integerResponsData.error == 0) {
                    myBlessing = integerResponsData.data;
                    // Only one block of 1000 points is ever used. Example: 2500 points with ratio
                    // "0.01" gives 10.0 off; under 1000 gives 0 and disables the switch.
                    blessingf = myBlessing >= 1000 ? 1000 * Float.parseFloat(configBean.score_deducted_ratio) : 0;//以福气抵扣算
                    if (myBlessing >= 1000) {
                        blessing_deduction_txt.setText("共" + myBlessing + "福气，可使用1000福气抵扣" + blessingf + "元");
                        blessing_switch.setEnabled(true);
                    } else {
                        blessing_switch.setEnabled(false);
                        blessing_deduction_txt.setText("共" + myBlessing + "福气,低于1000无法抵扣");
                    }

                } else {
                    showToast(integerResponsData.message);
                }
            }
        }.setShowProgress(true));
    }


    /**
     * pay_method is 1 for online and 3 otherwise, and use_score follows the switch.
     */
    public void createOrder() {
        Request request = HttpX.post("create-order")
                .params("goods", new Gson().toJson(createOrderGoods))
                .params("pay_method", pay_type_rg.getCheckedRadioButtonId() == R.id.online_rb ? 1 : 3)
                .params("address_id", addressBean2.id)
                .params("use_score", blessing_switch.isChecked() ? 1 : 0)
                .params("source", source);
        if (couponBean != null) {
            request.params("coupon_id", couponBean.id);
        }
        request.execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
            @Override
            public void onSuccess(ResponsData<Void> integerResponsData, Call call, Response response) {
                if (integerResponsData.error == 0) {
                    // On success, posts ShopCartNumEvent for cart-count subscribers, then opens
                    // the pay step with the order id and allPrice as it stood when submitted.
                    EventBus.getDefault().post(new ShopCartNumEvent());
                    if (getActivity() instanceof ConfirmOderProcedure) {
                        ((ConfirmOderProcedure) getActivity()).goPayCenter(integerResponsData.order_id, "" + allPrice);
                    }
                } else {
                    showToast(integerResponsData.message);
                }
            }
        }.setShowProgress(true));
    }
}
