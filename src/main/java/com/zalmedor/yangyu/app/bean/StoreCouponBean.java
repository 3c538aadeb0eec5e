/*
 * Coupon record that can be passed between Android components as a Parcelable.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreCouponBean implements Parcelable {

    public int coupon_id;
    public String name;
    public String desc;
    /**
     * Money amounts are kept as strings, so this class does no rounding.
     */
    public String amount;
    public String satisfying_amount;
    public int id;
    public long start_time;
    public long end_time;
    public int used;
    public String used_time;
    public int mid;
    public int status;
    public String create_time;
    public String update_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, amount, satisfying_amount, start_time and end_time cross the parcel, in this
        // order, and the Parcel constructor reads them back in the same order; coupon_id, name,
        // status and the other fields come back at 0 or null.
        dest.writeInt(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.satisfying_amount);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
    }

    public StoreCouponBean() {
    }

    protected StoreCouponBean(Parcel in) {
        this.id = in.readInt();
        this.amount = in.readString();
        this.satisfying_amount = in.readString();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
    }

    public static final Parcelable.Creator<StoreCouponBean> CREATOR = new Parcelable.Creator<StoreCouponBean>() {
        @Override
        public StoreCouponBean createFromParcel(Parcel source) {
            return new StoreCouponBean(source);
        }

        @Override
        public StoreCouponBean[] newArray(int size) {
            return new StoreCouponBean[size];
        }
    };
}
