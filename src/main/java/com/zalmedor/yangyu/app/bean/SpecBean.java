/*
 * Describes one SKU through public fields and can be written to and rebuilt from an Android
 * Parcel, including its list of spec values. The nested SpecsBean is itself Parcelable, so the
 * list can go through writeTypedList and createTypedArrayList. toString turns the spec values into
 * a single display string.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One SKU of a product: its image, price and the spec values that pick it.
 */
public class SpecBean implements Parcelable {

    /**
     * These public fields are read and written directly, with no getters and no checks.
     */
    public String img;
    /**
     * A decimal string such as "19.90"; callers parse it with Float.parseFloat.
     */
    public String price;
    public String sku_id;
    public List<SpecsBean> specs;

    public SpecBean() {
    }

    /**
     * Joins each spec_value_name with no separator, like ProductSpecBean; no specs give "".
     */
    @Override
    public String toString() {
        // For example, specs "Red" followed by "XL" give "RedXL", and an entry whose
        // spec_value_name is null adds the text "null".
        String tempSpec = "";
        if (specs != null) {
            for (SpecsBean specsBean : specs) {
                tempSpec = tempSpec + specsBean.spec_value_name;
            }
        }
        return tempSpec;
    }

    public static class SpecsBean implements Parcelable {

        public String spec_value_name;

        public SpecsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.spec_value_name);
        }

        protected SpecsBean(Parcel in) {
            this.spec_value_name = in.readString();
        }

        public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
            @Override
            public SpecsBean createFromParcel(Parcel source) {
                return new SpecsBean(source);
            }

            @Override
            public SpecsBean[] newArray(int size) {
                return new SpecsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads img, price, sku_id and specs in this same order, so
        // changing one side alone mismatches every later field.
        dest.writeString(this.img);
        dest.writeString(this.price);
        dest.writeString(this.sku_id);
        // A null specs list is written as a marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.specs);
    }

    protected SpecBean(Parcel in) {
        this.img = in.readString();
        this.price = in.readString();
        this.sku_id = in.readString();
        this.specs = in.createTypedArrayList(SpecsBean.CREATOR);
    }

    /**
     * Android finds this static field by name in order to unparcel SpecBean.
     */
    public static final Creator<SpecBean> CREATOR = new Creator<SpecBean>() {
        @Override
        public SpecBean createFromParcel(Parcel source) {
            return new SpecBean(source);
        }

        @Override
        public SpecBean[] newArray(int size) {
            return new SpecBean[size];
        }
    };
}
