/*
 * Lists the products of one category in a two-column grid, with a cart button that carries a badge
 * showing the cart count. A caller builds the extras with getBundle; getBundleExtras reads back
 * the category id, sent as the category query parameter, and the title shown in the custom title
 * bar. Setup binds the badge to the cart image and loads the cart count only when a user is logged
 * in. It then starts the first data load itself, because isResumeRefresh returns false. Event bus
 * callbacks for cart changes and for login fetch the count again.
 */
package com.zalmedor.yangyu.app.ui.store;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.nate.customlibrary.baseui.BaseActivity;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.ShopCartNumEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCallback;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.adapter.StoreAdapter;
import com.zalmedor.yangyu.app.ui.base.RecyViewActivity;
import com.zalmedor.yangyu.app.ui.store.product.ShopCartActivity;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;

import io.reactivex.Observable;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class PromoteProductActivity  extends RecyViewActivity<ProductBean> {
    private Badge badge;

    private static String EXTRA_ID = "extra_id";
    private static String EXTRA_TITLE = "extra_title";

    /**
     * The keys here must match the ones read in getBundleExtras. A null id or title is stored as
     * is and comes back as null.
     */
    public static Bundle getBundle(String id,String title){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ID,id);
        bundle.putString(EXTRA_TITLE,title);

        return bundle;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_promote_product;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    private String id;
    private String  title;
    @Override
    protected void getBundleExtras(Bundle extras) {
       id = extras.getString(EXTRA_ID);
        title = extras.getString(EXTRA_TITLE);
    }

    @Override
    protected boolean isCustomPendingTransition() {
        return false;
    }

    @Override
    protected BaseActivity.TransitionMode getCustomPendingTransitionType() {
        return null;
    }
    /**
     * Returns false, so the first load is started explicitly at the end of initViewsAndEvents.
     */
    @Override
    protected  boolean isResumeRefresh(){
        return false;
    }
    @ViewInject(R.id.cart_bottom_img)
    ImageView cart_bottom_img;
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
       new CustomTitleViewUtil(this,title);
        QBadgeView badgeView = new QBadgeView(this);
        // The badge must be bound before refreshCartNum can run, because its callback writes the
        // count through this field.
        badge = badgeView.bindTarget(cart_bottom_img);
        cart_bottom_img.setOnClickListener((v)->{
            // Logged-out users get a login prompt instead of the cart screen.
            if(!LoginUserBean.getInstance().isLogin()){
                LoginUserBean.showConfirmLogin(this);
            }else{
                go(ShopCartActivity.class);
            }

        });
        // The empty view may be absent, so the lookup is null-checked before its placeholder text
        // is set.
        if(findViewById(R.id.empty_tv)!=null){
            ((TextView)findViewById(R.id.empty_tv)).  setText("即将上架，敬请期待");
        }

        // This runs after super.initViewsAndEvents, so the two-column grid is the manager rec_view
        // ends up with.
        rec_view.setLayoutManager(new GridLayoutManager(this,2));
        if(LoginUserBean.getInstance().isLogin()){
            refreshCartNum();
        }

        refreshData();
    }
    @Override
    protected Observable<ResponsData<ListData<ProductBean>>> createDataOb() {
        return OkGo.<ResponsData<ListData<ProductBean>>>get("https://shop.example/v1/api/goods").params("page",page).params("page_size",pageSize)
                .params("category",id)
            .converter(new SimpleCallback<ResponsData<ListData<ProductBean>>>(new TypeToken<ResponsData<ListData<ProductBean>>>(){}.getType()))
            .adapt(new ObservableBody<ResponsData<ListData<ProductBean>>>());
    }


    @Override
    protected BaseQuickAdapter<ProductBean, BaseViewHolder> getAdapter() {
        return  new StoreAdapter();
    }
    /**
     * Fetches the cart count. When error is 0, the badge shows data; otherwise the server message
     * is toasted. For example, a response with error 0 and data 3 sets the badge to 3.
     */
    private void refreshCartNum(){
        HttpX.get("cart-num").execute(new SimpleCommonCallback<ResponsData<Integer>>(this) {
            @Override
            public void onSuccess(ResponsData<Integer> integerResponsData, Call call, Response response) {
                if(integerResponsData.error==0){
                    badge.setBadgeNumber(integerResponsData.data);
                }else{
                    showToast(integerResponsData.message);
                }
            }

        });
    }
    /**
     * Both handlers only fetch the count again. They are delivered through the event bus
     * registration that isBindEventBus enables, on the main thread as the method name requires.
     */
    public void onEventMainThread(ShopCartNumEvent event){
        refreshCartNum();
    }

    public void  onEventMainThread(LoginSuccessEvent event){
        refreshCartNum();
    }

}
