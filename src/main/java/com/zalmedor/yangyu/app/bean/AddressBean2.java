/*
 * Carries one delivery address between Android components by writing its thirteen fields into a
 * Parcel and reading them back in the same order.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean2 implements Parcelable {

    public int id;
    public int mid;
    public String consignee;
    public String phone;
    public int province;
    public String province_name;
    public int city_id;
    public String city_name;
    public int district;
    public String district_name;
    public String address;
    public String zipcode;
    public int is_default;

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents flag is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is read by position, so this write order must match the read order in the
        // Parcel constructor field for field, or values land in the wrong fields. A new field must
        // be added at the same place in both.
        dest.writeInt(this.id);
        dest.writeInt(this.mid);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeInt(this.province);
        dest.writeString(this.province_name);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        dest.writeInt(this.district);
        dest.writeString(this.district_name);
        dest.writeString(this.address);
        dest.writeString(this.zipcode);
        dest.writeInt(this.is_default);
    }

    public AddressBean2() {
    }

    protected AddressBean2(Parcel in) {
        this.id = in.readInt();
        this.mid = in.readInt();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.province = in.readInt();
        this.province_name = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.district = in.readInt();
        this.district_name = in.readString();
        this.address = in.readString();
        this.zipcode = in.readString();
        this.is_default = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AddressBean2 objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AddressBean2> CREATOR = new Parcelable.Creator<AddressBean2>() {
        @Override
        public AddressBean2 createFromParcel(Parcel source) {
            return new AddressBean2(source);
        }

        @Override
        public AddressBean2[] newArray(int size) {
            return new AddressBean2[size];
        }
    };
}
