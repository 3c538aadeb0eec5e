/*
 * Builds the store home page: a single RecyclerView whose header holds a banner, a paged category
 * grid, search, scan and message shortcuts, and a horizontal coupon strip, followed by a
 * two-column grid of goods. initViewsAndEvents wires the views and fires five loads, plus the cart
 * count when logged in, and pull-to-refresh repeats them. Each callback stops the refresh spinner
 * when it answers. The chosen-goods and liked-goods results are cached in fields, and both
 * callbacks rebuild the shared productBeans list from whichever caches are present, so either
 * request may finish first. EventBus events for cart changes and login re-fetch the cart badge
 * count.
 */
package com.zalmedor.yangyu.app.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseActivity;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.CustomWebViewActivity;
import com.zalmedor.yangyu.app.activity.fubo.FuboLiveActivity;
import com.zalmedor.yangyu.app.activity.im.ConversationListActivity;
import com.zalmedor.yangyu.app.adapter.SortButtonAdapter;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.ShopBannerBean;
import com.zalmedor.yangyu.app.bean.ShopCategoryBean;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.event.HomeGoEvent;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.ShopCartNumEvent;
import com.zalmedor.yangyu.app.fragment.HomeFragment;
import com.zalmedor.yangyu.app.health.my.CaptureActivity;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.image.GlideImageLoader;
import com.zalmedor.yangyu.app.ui.adapter.StoreAdapter;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;
import com.zalmedor.yangyu.app.ui.store.product.ShopCartActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import fj.mtsortbutton.lib.DynamicSoreView;
import fj.mtsortbutton.lib.Interface.IDynamicSore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ProductFragment extends BaseFragment implements IDynamicSore, OnBannerListener {

    @ViewInject(R.id.rec_view)
    RecyclerView rec_view;

    @ViewInject(R.id.cart_bottom_img)
    ImageView cart_bottom_img;

    @ViewInject(R.id.swip_rl)
    SwipeRefreshLayout swip_rl;

    /**
     * Backing list handed to storeAdapter. The two goods callbacks clear and refill it in place,
     * so the adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<ProductBean> productBeans;
    private StoreAdapter storeAdapter;
    /**
     * Kept from the last banner load so OnBannerClick can map a banner index back to its link.
     */
    private List<ShopBannerBean> shopBannerBeans;
    private Banner banner2;
    private DynamicSoreView dynamicSoreView;
    private Badge badge;

    /**
     * Last non-empty results of the chosen and liked requests, or null when the latest answer was
     * empty. Each goods callback reads the other's field to rebuild the full list.
     */
    private List<ProductBean> siftProductBeans, likeProductBeans;

    private LinearLayout coupon_llt;
    private RecyclerView coupon_rec;
    /**
     * Each item is a pair of coupons shown as the left and right halves of one cell; the second
     * slot may be null.
     */
    private BaseQuickAdapter<StoreCouponBean[], BaseViewHolder> couponAdapter;
    /**
     * Request code for the QR scanner launch; onActivityResult hands it on together with the
     * result data.
     */
    private static final int REQUEST_CODE_For_Sao = 555;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_store;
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
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        QBadgeView qBadgeView = new QBadgeView(getActivity());
        // The badge is bound to the cart icon and later updated by refreshCartNum.
        badge = qBadgeView.bindTarget(cart_bottom_img);

        cart_bottom_img.setOnClickListener(v -> {
            // A logged-out user gets a login prompt instead of the cart.
            if (!LoginUserBean.getInstance().isLogin()) {
                LoginUserBean.showConfirmLogin(getActivity());
                return;
            }
            go(ShopCartActivity.class);
        });
        swip_rl.setColorSchemeResources(R.color.color_theme, R.color.media_item_icon_playing, R.color.colorSendName6);

        productBeans = new ArrayList<>();
        storeAdapter = new StoreAdapter(productBeans);
        rec_view.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The span size for each entry comes from the ProductBean itself, so separator entries and
        // goods can take different widths in the two-column grid.
        storeAdapter.setSpanSizeLookup((gridLayoutManager, i) -> productBeans.get(i).getSpanSize());
        rec_view.setAdapter(storeAdapter);
        storeAdapter.addHeaderView(initHeaderView());
        // Pull-to-refresh reruns the same loads as the first open; the cart count is only fetched
        // when logged in.
        swip_rl.setOnRefreshListener(() -> {
            refreshBanner();
            refreshCategory();
            refreshCoupon();
            refreshChoooseGoods();
            refreshLikeGoods();
            if (LoginUserBean.getInstance().isLogin()) {
                refreshCartNum();
            }
        });

        refreshBanner();
        refreshCategory();
        refreshCoupon();
        refreshChoooseGoods();
        refreshLikeGoods();
        if (LoginUserBean.getInstance().isLogin()) {
            refreshCartNum();
        }
    }

    private View initHeaderView() {
        // Inflated with rec_view as the parent but not attached, so its layout params suit the
        // list; the adapter attaches it as a header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_store_header, rec_view, false);
        banner2 = view.findViewById(R.id.banner2);
        banner2.setImageLoader(new GlideImageLoader());
        banner2.setOnBannerListener(this);
        // The banner starts with no images; refreshBanner supplies them later through update.
        banner2.start();
        dynamicSoreView = view.findViewById(R.id.dynamicSoreView);
        // The fragment is registered as the view's callback, through which setGridView fills each
        // category page.
        dynamicSoreView.setiDynamicSore(this);
        dynamicSoreView.setGridView(R.layout.viewpager_page);
        view.findViewById(R.id.tv_search).setOnClickListener(v -> go(ProductSearchActivity.class));
        // The scanner is opened for a result so that onActivityResult receives the scanned data.
        view.findViewById(R.id.iv_qr).setOnClickListener(v -> goForResult(CaptureActivity.class, REQUEST_CODE_For_Sao));
        view.findViewById(R.id.iv_message).setOnClickListener(v -> go(ConversationListActivity.class));

        coupon_llt = view.findViewById(R.id.coupon_llt);
        coupon_rec = view.findViewById(R.id.conpou_rec);
        coupon_rec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        couponAdapter = new BaseQuickAdapter<StoreCouponBean[], BaseViewHolder>(R.layout.layout_coupon_receive_item) {
            @Override
            protected void convert(BaseViewHolder helper, StoreCouponBean[] item) {
                // The left slot always holds a coupon, because refreshCoupon fills slot 0 of every
                // pair before adding it.
                StoreCouponBean couponLeftBean = item[0];
                // The four right-half views are shown only when a second coupon exists, so with an
                // odd total the last cell shows only its left coupon.
                helper.setText(R.id.coupon_left_amount_txt, couponLeftBean.amount).setText(R.id.coupon_left_satisfying_amount_txt,
                        getString(R.string.satisfying_amount_, couponLeftBean.satisfying_amount))
                        .setGone(R.id.coupon_right_unit_txt, item.length > 1 && item[1] != null)
                        .setGone(R.id.coupon_right_amount_txt, item.length > 1 && item[1] != null)
                        .setGone(R.id.coupon_right_satisfying_amount_txt, item.length > 1 && item[1] != null)
                        .setGone(R.id.coupon_right_receive_txt, item.length > 1 && item[1] != null);
                if (item.length > 1 && item[1] != null) {
                    StoreCouponBean couponRightBean = item[1];
                    helper.setText(R.id.coupon_right_amount_txt, couponRightBean.amount)
                            .setText(R.id.coupon_right_satisfying_amount_txt, getString(R.string.satisfying_amount_, couponRightBean.satisfying_amount));
                    // Each half opens CouponReceiveActivity with its own coupon in the Bundle.
                    helper.getView(R.id.coupon_right_receive_txt).setOnClickListener(v -> go(CouponReceiveActivity.class, CouponReceiveActivity.getBundle(couponRightBean)));
                }
                helper.getView(R.id.coupon_left_receive_txt).setOnClickListener(v -> go(CouponReceiveActivity.class, CouponReceiveActivity.getBundle(couponLeftBean)));

            }
        };
        coupon_rec.setAdapter(couponAdapter);
        // The snap helper settles the horizontal strip on one cell after a fling.
        new LinearSnapHelper().attachToRecyclerView(coupon_rec);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is tied to onStart and onStop, so the banner cycles only while the fragment is
        // started.
        banner2.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner2.stopAutoPlay();
    }

    private void refreshBanner() {
        HttpX.get("mall-banner")
                .execute(new SimpleCommonCallback<ResponsData<List<ShopBannerBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<List<ShopBannerBean>> listResponsData, Call call, Response response) {
                        // Every answer, success or not, ends the pull-to-refresh spinner. Since
                        // each load does this, the spinner stops as soon as the first one returns.
                        swip_rl.setRefreshing(false);
                        if (listResponsData.error == 0) {
                            List<String> list = new ArrayList<>();
                            // Stored in the same order as the image list, so a banner index from
                            // OnBannerClick finds its bean.
                            shopBannerBeans = listResponsData.data;
                            for (ShopBannerBean shopBannerBean : listResponsData.data) {
                                list.add(shopBannerBean.img);
                            }
                            banner2.update(list);
                        } else {
                            showToast(listResponsData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                }.setShowProgress(true));
    }

    private void refreshCategory() {
        HttpX.get("mall-category")
                .execute(new SimpleCommonCallback<ResponsData<List<ShopCategoryBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<List<ShopCategoryBean>> listResponsData, Call call,
                                          Response response) {
                        swip_rl.setRefreshing(false);
                        if (listResponsData.error == 0) {
                            boolean twoPage, twoLine;
                            // More than 10 categories turns on the page indicator and more than 5
                            // a second row. For example, 4 gives one row, 7 gives two rows, and 12
                            // gives two rows plus the indicator.
                            if (listResponsData.data.size() > 10) {
                                twoPage = true;
                            } else {
                                twoPage = false;
                            }

                            if (listResponsData.data.size() > 5) {
                                twoLine = true;
                            } else {
                                twoLine = false;
                            }

                            dynamicSoreView.findViewById(R.id.llIndicator).setVisibility(twoPage ? View.VISIBLE : View.GONE);

                            ViewGroup.LayoutParams params = dynamicSoreView.getLayoutParams();
                            // Cell width is the screen width less 15dp, split into five columns.
                            // One cell layout is measured at exactly that width, with an
                            // unspecified height spec, to learn its natural height.
                            int w = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(15)) / 5;
                            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_shop_category_rec_item2, null);
                            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), 0);
                            int spaceH = DensityUtil.dip2px(10);
                            int h = v.getMeasuredHeight();
                            int indicatorH = DensityUtil.dip2px(20);
                            // Height is rows times cell height, plus 10dp between two rows and
                            // 20dp for the indicator. For example, 12 categories with a 60px cell
                            // at density 1 give 60*2+10+20 = 150px. The params object is changed
                            // in place before init builds the pages.
                            params.height = h * (twoLine ? 2 : 1) + (twoLine ? spaceH : 0) + (twoPage ? indicatorH : 0);

                            dynamicSoreView.init(listResponsData.data);
                        } else {
                            showToast(listResponsData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                }.setShowProgress(true));
    }

    private void refreshCoupon() {
        HttpX.get("mall-coupon")
                .execute(new SimpleCommonCallback<ResponsData<List<StoreCouponBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<List<StoreCouponBean>> listResponsData, Call call,
                                          Response response) {
                        swip_rl.setRefreshing(false);
                        if (listResponsData.error == 0) {
                            // The strip is hidden when there are no coupons.
                            coupon_llt.setVisibility(listResponsData.data.isEmpty() ? View.GONE : View.VISIBLE);
                            StoreCouponBean[] dataArr = null;
                            List<StoreCouponBean[]> data = new ArrayList<>();
                            // Group the coupons in pairs, one pair per item
                            for (int i = 0; i < listResponsData.data.size(); i++) {
                                // An even index starts a new pair and an odd index completes and
                                // adds it; a last coupon at an even index is added alone. For
                                // example, 5 coupons give [c0,c1], [c2,c3], [c4,null].
                                if (i % 2 == 0) {
                                    dataArr = new StoreCouponBean[2];
                                    dataArr[0] = listResponsData.data.get(i);
                                    if (i == listResponsData.data.size() - 1) {
                                        data.add(dataArr);
                                    }
                                } else {
                                    // dataArr is set here because the previous index was even and
                                    // created it.
                                    dataArr[1] = listResponsData.data.get(i);
                                    data.add(dataArr);
                                }
                            }
                            couponAdapter.setNewData(data);
                        } else {
                            showToast(listResponsData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                }.setShowProgress(true));
    }

    private void refreshChoooseGoods() {
        HttpX.get("choice-goods")
                .execute(new SimpleCommonCallback<ResponsData<List<ProductBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<List<ProductBean>> listResponsData, Call call, Response response) {
                        swip_rl.setRefreshing(false);
                        if (listResponsData.error == 0) {
                            // The list is rebuilt from scratch: a ProductBean(1) entry and the
                            // chosen goods, then, if cached, another ProductBean(1) and the liked
                            // goods. refreshLikeGoods builds the same order, so the result does
                            // not depend on which request returned last.
                            productBeans.clear();
                            if (!listResponsData.data.isEmpty()) {
                                productBeans.add(new ProductBean(1));
                                siftProductBeans = listResponsData.data;
                                productBeans.addAll(siftProductBeans);
                                if (likeProductBeans == null) {
                                    storeAdapter.notifyDataSetChanged();
                                } else {
                                    productBeans.add(new ProductBean(1));
                                    productBeans.addAll(likeProductBeans);
                                    storeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty answer clears the cache, so a later liked-goods rebuild
                                // leaves the chosen group out.
                                siftProductBeans = null;
                                if (likeProductBeans != null) {
                                    productBeans.add(new ProductBean(1));
                                    productBeans.addAll(likeProductBeans);
                                }
                                storeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(listResponsData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                }.setShowProgress(true));
    }

    private void refreshLikeGoods() {
        HttpX.get("like-goods")
                .execute(new SimpleCommonCallback<ResponsData<List<ProductBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<List<ProductBean>> listResponsData,
                                          Call call, Response response) {
                        swip_rl.setRefreshing(false);
                        if (listResponsData.error == 0) {
                            // Mirrors refreshChoooseGoods: the chosen group comes first when
                            // cached, then the liked group, each preceded by a ProductBean(1)
                            // entry.
                            productBeans.clear();
                            if (!listResponsData.data.isEmpty()) {
                                if (siftProductBeans != null) {
                                    productBeans.add(new ProductBean(1));
                                    productBeans.addAll(siftProductBeans);
                                }
                                productBeans.add(new ProductBean(1));
                                likeProductBeans = listResponsData.data;
                                productBeans.addAll(likeProductBeans);
                                storeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty answer clears the cache, so a later chosen-goods
                                // rebuild leaves the liked group out.
                                likeProductBeans = null;
                                if (siftProductBeans != null) {
                                    productBeans.add(new ProductBean(1));
                                    productBeans.addAll(siftProductBeans);
                                }
                                storeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(listResponsData.message);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                }.setShowProgress(true));
    }

    private void refreshCartNum() {
        // Unlike the other loads, this runs without setShowProgress; it is also triggered by the
        // two events below.
        HttpX.get("cart-num")
                .execute(new SimpleCommonCallback<ResponsData<Integer>>(this) {
                    @Override
                    public void onSuccess(ResponsData<Integer> integerResponsData, Call call,
                                          Response response) {
                        swip_rl.setRefreshing(false);
                        if (integerResponsData.error == 0) {
                            // The returned count goes straight onto the cart-icon badge.
                            badge.setBadgeNumber(integerResponsData.data);
                        } else {
                            showToast(integerResponsData.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swip_rl.setRefreshing(false);
                    }

                });
    }

    /**
     * Re-fetches the badge count when a cart change is posted.
     */
    public void onEventMainThread(ShopCartNumEvent shopCartNumEvent) {
        refreshCartNum();
    }

    /**
     * After a login the cart count becomes available, so the badge is fetched again.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        refreshCartNum();
    }

    @Override
    public void setGridView(View view, int position, List data) {
        GridView gridView = view.findViewById(R.id.gridView);
        dynamicSoreView.setNumColumns(gridView);
        List<ShopCategoryBean> buttonModels = data;
        SortButtonAdapter sortButtonAdapter = new SortButtonAdapter(getActivity(), buttonModels);
        gridView.setAdapter(sortButtonAdapter);
        gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
            ShopCategoryBean shopCategoryBean = buttonModels.get(i);
            go(PromoteProductActivity.class, PromoteProductActivity.getBundle(shopCategoryBean.category_id
                    , shopCategoryBean.category_name));
        });
    }

    @Override
    public void OnBannerClick(int i) {
        // Index i maps into shopBannerBeans, which was filled alongside the images; an empty url
        // does nothing.
        ShopBannerBean shopBannerBean = shopBannerBeans.get(i);
        String url = shopBannerBean.url;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("goods-detail")) {
                // The goods id is the text after the last '=' in the url; a live room id is taken
                // the same way below.
                String id = url.substring(url.lastIndexOf("=") + 1);
                Intent it = new Intent(getActivity(), ProductDetailActivity.class);
                it.putExtras(ProductDetailActivity.getBundle(id));
                ActivityCompat.startActivity(getActivity(), it, null);
            } else if (url.contains("live/in")) {
                String roomId = url.substring(url.lastIndexOf("=") + 1);
                FuboLiveActivity.enterRoom((BaseActivity) getActivity(), roomId);
            } else if (url.contains("fvideo-lst")) {
                // Video-list links post HomeGoEvent(1) for a subscriber to handle, instead of
                // opening a page here.
                EventBus.getDefault().post(new HomeGoEvent(1));
            } else {
                // Any other url opens in the in-app web view, passed under the "url" key.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                go(CustomWebViewActivity.class, bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed on with that code and its data;
        // resultCode is not passed.
        HomeFragment.onSaoQrSuccess((BaseActivity) getActivity(), requestCode, data);
    }
}
