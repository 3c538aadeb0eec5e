/*
 * Holds the reply to scanning a payment QR code: a status and message around data with the amount,
 * a to_seller flag and a nested collect record. Data and its collect record implement Parcelable
 * so they can be put in an Intent or Bundle. Each writes its fields to the Parcel, and its
 * protected Parcel constructor reads them back in the same order. The outer class is not
 * Parcelable, so only data can be passed this way.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payee of a scanned QR code.
 */
public class QrCodeScanBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String money;
        /**
         * A boolean here, where other beans use int flags; it goes through the Parcel as one byte.
         */
        private boolean to_seller;
        private CollectBean collect;

        public DataBean() {
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean getTo_seller() {
            return to_seller;
        }

        public void setTo_seller(boolean to_seller) {
            this.to_seller = to_seller;
        }

        public CollectBean getCollect() {
            return collect;
        }

        public void setCollect(CollectBean collect) {
            this.collect = collect;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is money, then the to_seller byte, then collect. DataBean(Parcel)
            // reads in that same order, so a new field must be added at the same position in both
            // or every later read shifts.
            dest.writeString(this.money);
            // Written as 1 for true and 0 for false; the reader treats any nonzero byte as true.
            dest.writeByte(this.to_seller ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name before the fields, and a null collect is
            // written as null and read back as null.
            dest.writeParcelable(this.collect, flags);
        }

        protected DataBean(Parcel in) {
            this.money = in.readString();
            this.to_seller = in.readByte() != 0;
            // The class loader lets readParcelable find the CollectBean class named in the Parcel.
            this.collect = in.readParcelable(CollectBean.class.getClassLoader());
        }

        /**
         * Android finds this public static CREATOR by name to rebuild DataBean from a Parcel;
         * newArray supplies typed arrays for array reads.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Nested payee record holding only an id, parcelled as one string.
         */
        public static class CollectBean implements Parcelable {
            private String id;

            public CollectBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
            }

            protected CollectBean(Parcel in) {
                this.id = in.readString();
            }

            public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
                @Override
                public CollectBean createFromParcel(Parcel source) {
                    return new CollectBean(source);
                }

                @Override
                public CollectBean[] newArray(int size) {
                    return new CollectBean[size];
                }
            };
        }
    }
}
