/*
 * Binds a grid of ProductBean rows of two kinds: product cards (type 0) and section title images
 * (type 1). A product card loads its main image with Glide, fills in its name and price, and opens
 * ProductDetailActivity for its goods_id when tapped. A title row shows one image for the first
 * data position and another for every later one. Margins are set through
 * GridLayoutManager.LayoutParams, so the RecyclerView must use a grid layout manager.
 */
package com.zalmedor.yangyu.app.ui.adapter;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.ui.store.product.ProductDetailActivity;

import java.util.List;

public class StoreAdapter extends BaseMultiItemQuickAdapter<ProductBean, BaseViewHolder> {

    public StoreAdapter() {
        // Starts with no rows; data is supplied later through the adapter's data methods.
        this(null);
    }

    public StoreAdapter(List<ProductBean> data) {
        super(data);
        // 0：商品，1：标题
        addItemType(0, R.layout.layout_store_product_rec_item);
        addItemType(1, R.layout.layout_store_title_rec_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Layout position minus header count gives the index into getData(). With 1 header
                // and 5 items, position 5 maps to index 4, the last item, which gets a 40 px
                // bottom margin. Other cards copy their top margin, and that reset matters because
                // a recycled view may still carry the 40.
                if (helper.getLayoutPosition() - getHeaderLayoutCount() == (getData().size() - 1)) {
                    ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = 40;
                } else {
                    ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).bottomMargin = ((GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).topMargin;
                }
                ImageView product_img = helper.getView(R.id.product_img);
                Glide.with(product_img.getContext())
                        .load(item.main_img)
                        .placeholder(R.drawable.zhi_bo_32)
                        .into(product_img);
                helper.setText(R.id.product_name_txt, item.goods_name)
                        .setText(R.id.product_price_txt, item.goods_price);
                // The listener is set again on every bind so the tap opens the item now bound, not
                // the one a recycled view held before.
                helper.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
                    intent.putExtras(ProductDetailActivity.getBundle(item.goods_id));
                    ActivityCompat.startActivity(v.getContext(), intent, null);
                });
                break;
            case 1:
                // Only the title row at data index 0 gets store_sift_; any other title row gets
                // store_like_.
                if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                    helper.setImageResource(R.id.title_img, R.drawable.store_sift_);
                } else helper.setImageResource(R.id.title_img, R.drawable.store_like_);
                break;
        }
    }
}
