/*
 * Product record that doubles as a list item: getItemType and getSpanSize let a multi-type adapter
 * tell a header row from a product cell. Parcelable support lets the object pass between Android
 * components. Only some fields cross a parcel; the others come back at their defaults.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductBean implements MultiItemEntity, Parcelable {

    /**
     * Item type values: a HEAD row spans two grid columns and any other type spans one.
     */
    public static final int PRODUCT = 0;
    public static final int HEAD = 1;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String main_img;
    public String goods_desc;
    public String goods_detail;
    /**
     * Starts as "0" for every object built here, unless a parcel or a mapper overwrites it.
     */
    public String postage = "0";
    public String nominal_price;
    public int sales;
    public int goods_category;
    public int itemType;
    public CommentBean comment;
    public List<ImgsBean> imgs;
    public boolean is_collected;
    public int buyNum;

    public ProductBean() {
    }

    /**
     * Builds an item that carries only its type; every product field stays at its default.
     */
    public ProductBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * In a two-column grid, a HEAD item returns 2 and fills the whole row, while any other type
     * returns 1.
     */
    public int getSpanSize() {
        return itemType == HEAD ? 2 : 1;
    }

    public static class ImgsBean {

        public int file_id;
        public String file_url;
        public int type;
        /**
         * Gson binds the JSON key goods_id to goods_idX, which keeps it apart from the outer
         * String goods_id.
         */
        @SerializedName("goods_id")
        public int goods_idX;
        public int create_time;
        public int update_time;
    }



    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field;
        // goods_category, comment and imgs are not written, so they are 0 or null after
        // unparcelling.
        dest.writeInt(this.itemType);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.main_img);
        dest.writeString(this.goods_desc);
        dest.writeString(this.goods_detail);
        dest.writeString(this.postage);
        dest.writeString(this.nominal_price);
        dest.writeInt(this.sales);
        // The boolean is packed as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte(this.is_collected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.buyNum);
    }

    protected ProductBean(Parcel in) {
        this.itemType = in.readInt();
        this.goods_id = in.readString();
        this.goods_name = in.readString();
        this.goods_price = in.readString();
        this.main_img = in.readString();
        this.goods_desc = in.readString();
        this.goods_detail = in.readString();
        this.postage = in.readString();
        this.nominal_price = in.readString();
        this.sales = in.readInt();
        this.is_collected = in.readByte() != 0;
        this.buyNum = in.readInt();
    }


}
