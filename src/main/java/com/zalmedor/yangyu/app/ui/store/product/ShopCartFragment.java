/*
 * Shows the user's cart from the cart-index request and lets the user tick items to check out or,
 * in edit mode, change quantities and delete. Ticked items live in selectProductSpecBeans keyed by
 * adapter position, and every change to ticks or quantities goes through setAllprice, which
 * recomputes the total and the button label. Leaving edit mode sends cart-edit for rows whose
 * quantity changed, and a deletion posts a ShopCartNumEvent that this fragment also receives,
 * which reloads the list and resets the selection. The select-all box's listener is detached
 * around programmatic changes so that syncing it never clears or refills the selection.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ListData;
import com.zalmedor.yangyu.app.bean.ProductSpecBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.event.ShopCartNumEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

public class ShopCartFragment extends BaseFragment {
    @ViewInject(R.id.swip_rl)
    protected SwipeRefreshLayout srl_view;
    @ViewInject(R.id.swip_rec)
    protected SwipeRecyclerView swip_rec;
    @ViewInject(R.id.all_price_txt)
    protected TextView all_price_txt;
    @ViewInject(R.id.sure_btn)
    protected Button sure_btn;
    @ViewInject(R.id.all_check)
    protected CheckBox all_check;

    private BaseQuickAdapter<ProductSpecBean,BaseViewHolder> mAdapter;

    /**
     * Selected rows keyed by layout position; cleared on every reload because positions are only
     * valid for the list they were taken from.
     */
    private SparseArray<ProductSpecBean> selectProductSpecBeans;

    /**
     * Reused buffer that the settle button fills; it is an ArrayList, so the cast to ArrayList
     * when passing it to goConfirmOrder holds.
     */
    private List<ProductSpecBean> specBeans = new ArrayList<>();

    private CustomTitleViewUtil customTitleViewUtil;

    /**
     * True in edit mode: quantity controls show, swipe delete is on and the bottom button deletes
     * instead of settling.
     */
    private boolean isEdit;

    /**
     * Kept so the select-all listener can be reattached after being detached for silent setChecked
     * calls.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_shoping_cart;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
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
    protected void initViewsAndEvents() {
        selectProductSpecBeans = new SparseArray<>();
        // Title starts with a count of 0 and gets the real count once the list loads.
        customTitleViewUtil = new CustomTitleViewUtil(view,getString(R.string.shop_cart_,0));
        customTitleViewUtil.getRight_tv().setVisibility(View.VISIBLE);
        customTitleViewUtil.getRight_tv().setText("编辑");
        customTitleViewUtil.getRight_tv().setOnClickListener((v)->{
            isEdit = !isEdit;
            customTitleViewUtil.getRight_tv().setText(isEdit ? "完成" : "编辑");
            mAdapter.notifyDataSetChanged();
            sure_btn.setText(isEdit?"删除":getString(R.string.settlement_, selectProductSpecBeans.size()));
            // Quantity changes reach the server only when edit mode is left, through completeEdit.
            if(!isEdit) completeEdit();
            swip_rec.setSwipeItemMenuEnabled(isEdit);
        });

        srl_view.setColorSchemeResources(R.color.color_theme,
                R.color.media_item_icon_playing,
                R.color.colorSendName6);

        mAdapter = new BaseQuickAdapter<ProductSpecBean, BaseViewHolder>(R.layout.layout_product_order_rec_item) {
            @Override
            protected void convert(BaseViewHolder helper, ProductSpecBean item) {
                ImageView product_img = helper.getView(R.id.product_img);
                // Image falls back from the spec image to the product main image to an empty
                // string, e.g. a spec with an empty img shows productBean.main_img.
                Glide.with(getActivity())
                        .load((item.specBean==null||TextUtils.isEmpty(item.specBean.img)) ? item.productBean==null?"":item.productBean.main_img : item.specBean.img)
                        .transform(new CornersTransform(getActivity(),6))
                        .placeholder(R.drawable.zhi_bo_32)
                        .into(product_img);

                helper.setText(R.id.product_name_txt,item.productBean==null?"":item.productBean.goods_name)
                        .setText(R.id.spec_txt,getString(R.string.already_select_,item.toString()))
                        .setText(R.id.price_txt,item.specBean==null?"":item.specBean.price)
                        .setText(R.id.product_num_txt,"X"+item.quantity)
                        .setText(R.id.num_txt,""+item.quantity);

                // The condition is true on every row except the last.
                helper.setGone(R.id.bottom_view,helper.getLayoutPosition() != getItemCount()-1);

                helper.setVisible(R.id.product_name_txt,!isEdit)
                        .setGone(R.id.num_clt,isEdit);

                TextView num_txt = helper.getView(R.id.num_txt);
                TextView product_num_txt = helper.getView(R.id.product_num_txt);
                helper.getView(R.id.reduce_btn).setOnClickListener((v)->{
                    refreshNum(false,item,num_txt,product_num_txt);
                });
                helper.getView(R.id.add_btn).setOnClickListener((v)->{
                    refreshNum(true,item,num_txt,product_num_txt);
                });

                CheckBox product_cb =  helper.getView(R.id.product_cb);
                product_cb.setVisibility(View.VISIBLE);
                // The listener is removed before setChecked because a recycled holder still
                // carries the previous row's listener, which would put or remove a wrong entry
                // during binding.
                product_cb.setOnCheckedChangeListener(null);
                product_cb.setChecked(isItemSelect(helper.getLayoutPosition()));
                product_cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Keyed by the position at click time, which matches the keys isItemSelect
                    // reads while binding.
                    if(isChecked) selectProductSpecBeans.put(helper.getLayoutPosition(),item);
                    else selectProductSpecBeans.remove(helper.getLayoutPosition());
                    setAllprice();
                    // Detached while syncing, since the select-all listener would otherwise clear
                    // the whole selection or tick every row; e.g. with 3 rows and 3 ticked the box
                    // turns on silently.
                    all_check.setOnCheckedChangeListener(null);
                    all_check.setChecked(selectProductSpecBeans.size() == getItemCount());
                    all_check.setOnCheckedChangeListener(onCheckedChangeListener);
                });

                helper.itemView.setOnClickListener((v)->{
                    // Tapping the row toggles the checkbox, which runs the listener above.
                    product_cb.setChecked(!product_cb.isChecked());
                });
            }

            // Remembers the original quantity in buyNum so completeEdit() can detect changes
            private void refreshNum(boolean isAdd,ProductSpecBean item,TextView num_txt,TextView product_num_txt){
                // A null productBean throws on the next line; the catch swallows it and the
                // quantity stays unchanged.
                try {
                    // buyNum records the server quantity only on the first change, so later taps
                    // keep the original for completeEdit to compare.
                    if(item.productBean.buyNum==0) item.productBean.buyNum = item.quantity;
                    item.quantity+=isAdd?1:-1;
                    // Floor of 1: e.g. quantity 1 and minus gives 0, which is reset to 1.
                    if(item.quantity < 1){
                        item.quantity = 1;
                    }
                    // Updates the two labels directly instead of rebinding the row.
                    num_txt.setText(""+item.quantity);
                    product_num_txt.setText("X"+item.quantity);
                    setAllprice();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductSpecBean bean = (ProductSpecBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
                intent.putExtras(ProductDetailActivity.getBundle(bean.goods_id));
                ActivityCompat.startActivity(getActivity(),intent,null);
            }
        });

        swip_rec.setSwipeMenuCreator((leftMenu,rightMenu, position) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
            deleteItem.setBackgroundColorResource(R.color.color_theme);
            deleteItem.setText("删除");
            deleteItem.setTextColorResource(R.color.white);
            deleteItem.setTextSize(18);
            deleteItem.setTextTypeface(Typeface.DEFAULT_BOLD);
            // Width in pixels as given; height fills the row.
            deleteItem.setWidth(185);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        });
        swip_rec.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            // Deletes only this row's cart id; the list reloads through the ShopCartNumEvent
            // posted on success.
            cartDel(mAdapter.getItem(adapterPosition).cart_id);
        });
        // Off until the title button turns edit mode on.
        swip_rec.setSwipeItemMenuEnabled(false);

        swip_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        swip_rec.setAdapter(mAdapter);

        srl_view.setOnRefreshListener(this::cartList);

        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears every selection and resets the total and count directly
                // instead of going through setAllprice.
                if(!isChecked){
                    if(selectProductSpecBeans!=null) selectProductSpecBeans.clear();
                    mAdapter.notifyDataSetChanged();
                    all_price_txt.setText("¥0");
                    sure_btn.setText(getString(R.string.settlement_, 0));
                }else {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        // append with ascending keys 0 to n-1 makes the map match the rows, so its
                        // size equals getItemCount and every row rebinds ticked.
                        selectProductSpecBeans.append(i,mAdapter.getItem(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    setAllprice();
                }
            }
        };
        all_check.setOnCheckedChangeListener(onCheckedChangeListener);
        sure_btn.setOnClickListener((v)->{
            try {
                specBeans.clear();
                // Builds a comma-separated id list in ascending position order, e.g. cart ids 12
                // and 15 give "12,15".
                String tempId = "";
                for (int i = 0; i < selectProductSpecBeans.size(); i++) {
                    ProductSpecBean tempBean = selectProductSpecBeans.valueAt(i);
                    if(selectProductSpecBeans.size() != (i+1)){
                        tempId+=tempBean.cart_id+",";
                    }else {
                        tempId+=tempBean.cart_id;
                    }
                    // An empty spec is created when missing and the row's sku spec is copied into
                    // it before the rows are handed on.
                    if(tempBean.specBean == null) tempBean.specBean = new SpecBean();
                    tempBean.specBean.specs = tempBean.goods_sku_spec;
                    // Rows without a product are left out of checkout but kept for deletion; their
                    // id is already in tempId either way.
                    if(tempBean.productBean != null) tempBean.productBean.buyNum = tempBean.quantity;
                    else if(!isEdit) continue;
                    specBeans.add(tempBean);
                }
                // Also empty when, outside edit mode, every selected row lacked a product.
                if (specBeans.isEmpty()) showToast("请选择产品");
                else if (isEdit){
                    // In edit mode all selected rows are deleted in one request.
                    cartDel(tempId);
                }else if(getActivity() instanceof ShopCartProcedure) {
                    ((ShopCartProcedure) getActivity()).goConfirmOrder((ArrayList<ProductSpecBean>) specBeans);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,swip_rec,false);
        mAdapter.setEmptyView(empty);
    }

    private void setAllprice(){
        // Sums price times quantity over selected rows only, and a missing spec adds nothing; e.g.
        // "12.50" × 3 and "4" × 2 give 45.50, shown as ¥45.50.
        BigDecimal tempPrice=BigDecimal.ZERO;
        for (int i = 0; i < selectProductSpecBeans.size(); i++) {
            SpecBean specBean = selectProductSpecBeans.valueAt(i).specBean;
            if(specBean == null){
                tempPrice = tempPrice.add(BigDecimal.ZERO);
            }else {
                // price must parse as a decimal after trimming; BigDecimal keeps cents exact.
                tempPrice = tempPrice.add(new BigDecimal(specBean.price.trim()).multiply(BigDecimal.valueOf(selectProductSpecBeans.valueAt(i).quantity)));
            }
        }
        all_price_txt.setText("¥"+tempPrice.toPlainString());
        // Keeps the button label in step: the delete label in edit mode, otherwise settlement with
        // the selected count.
        sure_btn.setText(isEdit? "删除":getString(R.string.settlement_, selectProductSpecBeans.size()));
    }

    private void completeEdit(){
        for (ProductSpecBean productSpecBean : mAdapter.getData()) {
            // buyNum 0 means the row was never changed; e.g. buyNum 2 and quantity 4 send
            // cart-edit with 4, while stepping back to 2 sends nothing.
            if(productSpecBean.productBean!=null && (productSpecBean.productBean.buyNum != 0 && productSpecBean.productBean.buyNum != productSpecBean.quantity)){
                cartEdit(productSpecBean.cart_id,productSpecBean.quantity);
            }
        }
    }

    private boolean isItemSelect(int position){
        // A row counts as selected when its position has a key.
        return selectProductSpecBeans.get(position) != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, e.g. when coming back from product detail, which also drops the
        // selection.
        refreshData();
    }

    private void refreshData(){
        // The spinner is turned on by hand because only a pull gesture shows it on its own.
        srl_view.setRefreshing(true);
        cartList();
    }

    //购物车列表
    private void cartList() {
        HttpX.get("cart-index")
                .execute(new SimpleCommonCallback<ResponsData<ListData<ProductSpecBean>>>(this) {
                    @Override
                    public void onSuccess(ResponsData<ListData<ProductSpecBean>> result, Call call, Response response) {
                        if(result.error == 0){
                            customTitleViewUtil.getTitle_tv().setText(getString(R.string.shop_cart_,result.data.list.size()));
                            // Selection is cleared before the new data arrives, since its position
                            // keys would point into the old list.
                            selectProductSpecBeans.clear();
                            all_check.setOnCheckedChangeListener(null);
                            all_check.setChecked(false);
                            all_check.setOnCheckedChangeListener(onCheckedChangeListener);
                            // With the selection empty this shows ¥0 and the zero-count label.
                            setAllprice();
                            mAdapter.setNewData(result.data.list);
                        }else {
                            showToast(result.message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The view may already be gone when the reply arrives, hence the null
                        // check.
                        if(srl_view!=null) srl_view.setRefreshing(false);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResponsData<ListData<ProductSpecBean>>> response) {
                        super.onError(response);
                        if(srl_view!=null) srl_view.setRefreshing(false);
                    }
                });
    }

    //购物车编辑
    private void cartEdit(String id,int quantity){
        // Sent once per changed row from completeEdit; a failure only shows the server message,
        // and the local quantity stays as edited.
        HttpX.post("cart-edit")
                .params("id",id)
                .params("quantity",quantity)
                .execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
                    @Override
                    public void onSuccess(ResponsData<Void> result, Call call, Response response) {
                        if(result.error == 0){
                            showToast("编辑成功");
                        }else {
                            showToast(result.message);
                        }
                    }
                }.setShowProgress(true));
    }

    //购物车删除
    private void cartDel(String ids){
        // ids is a single cart id or the comma-separated list from the settle button.
        HttpX.post("cart-del")
                .params("id",ids)
                .execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
                    @Override
                    public void onSuccess(ResponsData<Void> result, Call call, Response response) {
                        if(result.error == 0){
                            showToast("删除成功");
                            // This fragment is registered on EventBus, so it receives this event
                            // too and reloads.
                            EventBus.getDefault().post(new ShopCartNumEvent());
                        }else {
                            showToast(result.message);
                        }
                    }
                }.setShowProgress(true));
    }

    /**
     * 购物车数量变化时刷新列表
     * @param event
     */
    public void onEventMainThread(ShopCartNumEvent event){
        // Shows the spinner and reloads, which also resets the selection and select-all.
        refreshData();
    }

}
