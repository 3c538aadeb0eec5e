/*
 * Pairs a product with one chosen spec and with cart data such as an id and a quantity; fastjson
 * maps the keys id, goods and sku onto cart_id, productBean and specBean. toString joins the
 * chosen spec values, and the Parcelable methods carry the cart id, product and spec between
 * components.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductSpecBean implements Parcelable {

    @JSONField(name = "id")
    public String cart_id;
    public String goods_id;
    public String sku_id;
    public int quantity;
    @JSONField(name = "goods")
    public ProductBean productBean;
    @JSONField(name = "sku")
    public SpecBean specBean;
    public List<SpecBean.SpecsBean> goods_sku_spec;
    private boolean isEdit;

    public ProductSpecBean(String cart_id, String goods_id, String id, int quantity) {
        this.cart_id = cart_id;
        this.goods_id = goods_id;
        this.sku_id = id;
        this.quantity = quantity;
    }

    public ProductSpecBean(ProductBean productBean, SpecBean specBean) {
        this.productBean = productBean;
        this.specBean = specBean;
    }
    public ProductSpecBean() {
    }
    @Override
    public String toString() {
        String tempSpec = "";
        // Joins spec value names with no separator, so "Red" and "L" give "RedL"; goods_sku_spec
        // must be non-null or the loop throws.
        for (SpecBean.SpecsBean specsBean : goods_sku_spec) {
            tempSpec = tempSpec + specsBean.spec_value_name;
        }
        return tempSpec;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only cart_id, productBean and specBean are parcelled, in this order, which the Parcel
        // constructor reads back the same way; goods_id, sku_id, quantity and goods_sku_spec
        // arrive as null or 0.
        dest.writeString(this.cart_id);
        dest.writeParcelable(this.productBean, flags);
        dest.writeParcelable(this.specBean, flags);
    }

    protected ProductSpecBean(Parcel in) {
        this.cart_id = in.readString();
        this.productBean = in.readParcelable(ProductBean.class.getClassLoader());
        this.specBean = in.readParcelable(SpecBean.class.getClassLoader());
    }

    public static final Creator<ProductSpecBean> CREATOR = new Creator<ProductSpecBean>() {
        @Override
        public ProductSpecBean createFromParcel(Parcel source) {
            return new ProductSpecBean(source);
        }

        @Override
        public ProductSpecBean[] newArray(int size) {
            return new ProductSpecBean[size];
        }
    };
}
