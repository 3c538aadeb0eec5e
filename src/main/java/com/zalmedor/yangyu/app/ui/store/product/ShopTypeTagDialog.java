/*
 * Bottom-sheet dialog that lets the user pick one product spec from tag chips and a quantity, then
 * hands both back through OnNextBtnClickListener. The chained setters store the spec list, image
 * URL, type and category, and initVoid reads them to fill the titles, image, tags and button
 * label, so they must be set before initVoid runs. Selecting a tag records its index and shows
 * that spec's image, label and price. The plus and minus buttons change the count. The confirm
 * button refuses to go on until a tag is chosen, then reports the index and count and dismisses.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.ui.base.BaseBottomSheetDialogFragment;
import com.zalmedor.yangyu.app.utils.CornersTransform;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ShopTypeTagDialog extends BaseBottomSheetDialogFragment {
    @BindView(R.id.shop_type_tag_lt)
    TagFlowLayout shop_type_tag_lt;
    @BindView(R.id.spec_prices_txt)
    TextView spec_prices_txt;
    @BindView(R.id.select_type_txt)
    TextView select_type_txt;
    @BindView(R.id.product_img)
    ImageView product_img;
    @BindView(R.id.close_img)
    ImageView close_img;
    @BindView(R.id.tv_num_title)
    TextView tv_num_title;
    @BindView(R.id.tv_type_title)
    TextView tv_type_title;
    @BindView(R.id.shop_type_btn)
    Button shop_type_btn;
    @BindView(R.id.num_txt)
    TextView num_txt;

    /**
     * Optional; the confirm button checks it for null and dismisses the dialog whether or not one
     * is set.
     */
    private OnNextBtnClickListener onNextBtnClickListener;

    public ShopTypeTagDialog setOnNextBtnClickListener(OnNextBtnClickListener onNextBtnClickListener) {
        this.onNextBtnClickListener = onNextBtnClickListener;
        return this;
    }

    TagAdapter<SpecBean> tagAdapter;
    List<SpecBean> specBeans;
    private int type;
    private String imageUrl;
    private int category;
    /**
     * Index of the chosen tag in specBeans; -1 means nothing is picked yet and makes the confirm
     * button show a toast instead of proceeding.
     */
    private int mPosition = -1;
    /**
     * Quantity passed to the listener; it starts at 1 and refreshNum never lets it drop below 1.
     */
    private int num = 1;

    @Override
    protected int mainLayout() {
        return R.layout.dialog_shop_type;
    }

    @Override
    protected void initVoid() {
        super.initVoid();
        // When category is 11, the count and selection titles are relabelled as traveller count
        // and departure date.
        if (category == 11) {
            tv_num_title.setText("出游人数");
            tv_type_title.setText("选择出发日期");
        }
        // Shows the product image first; selecting a tag replaces it with that spec's own image.
        Glide.with(getActivity())
                .load(imageUrl)
                .transform(new CornersTransform(getActivity(), 4))
                .placeholder(R.drawable.zhi_bo_32)
                .into(product_img);
        // Each tag is a view inflated from layout_shop_type_tag_item that shows the spec's
        // toString text.
        tagAdapter = new TagAdapter<SpecBean>(specBeans) {

            @Override
            public View getView(FlowLayout parent, int position, SpecBean s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_type_tag_item, parent, false);
                tv.setText(s.toString());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Remember the index, then show that spec's image, its label inside the
                // already_select_ string, and its price.
                mPosition = position;
                Glide.with(getActivity())
                        .load(tagAdapter.getItem(position).img)
                        .transform(new CornersTransform(getActivity(), 4))
                        .placeholder(R.drawable.zhi_bo_32)
                        .into(product_img);
                select_type_txt.setText(getString(R.string.already_select_, tagAdapter.getItem(position).toString()));
                spec_prices_txt.setText(tagAdapter.getItem(position).price);
            }
        };
        shop_type_tag_lt.setAdapter(tagAdapter);

        // A type of 1 labels the button as a next step; any other value labels it as add to cart.
        shop_type_btn.setText(type == 1 ? R.string.next_step : R.string.add_to_shop_car);
        shop_type_btn.setOnClickListener(v -> {
            if (mPosition == -1) {
                ToastUtils.showShort("请选择分类");
                return;
            }
            if (onNextBtnClickListener != null)
                onNextBtnClickListener.onClick(mPosition, num);
            dismiss();
        });
        close_img.setOnClickListener(v -> this.dismiss());
    }

    public ShopTypeTagDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ShopTypeTagDialog setSpecs(List<SpecBean> specBeans) {
        this.specBeans = specBeans;
        return this;
    }

    public ShopTypeTagDialog setImgUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShopTypeTagDialog setCategory(int category) {
        this.category = category;
        return this;
    }


    @OnClick({R.id.reduce_btn, R.id.add_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.reduce_btn:
                refreshNum(false);

                break;
            case R.id.add_btn:
                refreshNum(true);
                break;
        }
    }

    private void refreshNum(boolean isAdd) {
        // Steps by one and clamps. Pressing minus at 1 gives 0, which is reset to 1, so the shown
        // count never goes below 1.
        num = num + (isAdd ? 1 : -1);
        if (num < 1)
            num = 1;
        num_txt.setText("" + num);
    }

    public interface OnNextBtnClickListener {
        /**
         * position indexes the list given to setSpecs; num is the chosen count, always at least 1.
         */
        void onClick(int position, int num);
    }
}
