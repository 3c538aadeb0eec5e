/*
 * Holds a status, a message and a list of card entries; each entry implements Parcelable so it can
 * be passed between Android components. An entry is written field by field into a Parcel and read
 * back in the same order by a protected constructor, with the boolean flag carried as a byte. The
 * outer class is not Parcelable, so only entries or lists of entries can travel that way.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The user's bank cards.
 */
public class BankListBean {
    private int status;
    private String message;
    /**
     * Null until set; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type 0 = bank card, 1 = other account (user_card then holds its rate);
     * rate and check are set on the client.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String bank_name;
        private String user_name;
        private String user_card;
        private int type;
        private int rate;
        private boolean check;

        /**
         * Needed because declaring the Parcel constructor removes the default one; leaves every
         * field at its zero value, with check false.
         */
        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_card() {
            return user_card;
        }

        public void setUser_card(String user_card) {
            this.user_card = user_card;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the parcel layout: id, bank_name, user_name, user_card, type, rate,
            // check. The Parcel constructor reads in exactly this sequence; swapping any two lines
            // on one side only shifts values into the wrong fields.
            dest.writeInt(this.id);
            dest.writeString(this.bank_name);
            dest.writeString(this.user_name);
            dest.writeString(this.user_card);
            dest.writeInt(this.type);
            dest.writeInt(this.rate);
            // The flag travels as one byte, 1 for true and 0 for false.
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.bank_name = in.readString();
            this.user_name = in.readString();
            this.user_card = in.readString();
            this.type = in.readInt();
            this.rate = in.readInt();
            // Any non-zero byte reads back as true, so a written 1 restores true and 0 restores
            // false.
            this.check = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild entries, for example from
         * an Intent extra.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the framework to fill.
                return new DataBean[size];
            }
        };
    }
}
