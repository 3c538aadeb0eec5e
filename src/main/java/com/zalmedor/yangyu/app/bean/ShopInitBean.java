/*
 * Holds the option lists for a shop application form: colors and topics, each an id with a label
 * or a name, wrapped with a status and a message. Color entries are Parcelable, so a chosen color
 * can be put into an Android Intent or Bundle. Topic entries are not Parcelable and cannot travel
 * that way as they are.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Options of the shop application form.
 */
public class ShopInitBean {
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

    public static class DataBean {
        /**
         * Either list may be null when it is not set.
         */
        private List<ColorBean> color;
        private List<TopicBean> topic;

        public List<ColorBean> getColor() {
            return color;
        }

        public void setColor(List<ColorBean> color) {
            this.color = color;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public void setTopic(List<TopicBean> topic) {
            this.topic = topic;
        }

        public static class ColorBean implements Parcelable {
            private int id;
            private String label;

            /**
             * Needed next to the Parcel constructor so that an instance can still be created empty
             * and then filled through its setters.
             */
            public ColorBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            @Override
            public int describeContents() {
                // Returning 0 means the parcel holds no file descriptors, since id and label are
                // plain values.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id and then label, and the Parcel constructor must read them in the same
                // order or the values come back mismatched.
                dest.writeInt(this.id);
                dest.writeString(this.label);
            }

            protected ColorBean(Parcel in) {
                this.id = in.readInt();
                this.label = in.readString();
            }

            /**
             * Android looks up this static field by name to rebuild ColorBean objects from a
             * Parcel, so removing or renaming it makes unparceling fail.
             */
            public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
                @Override
                public ColorBean createFromParcel(Parcel source) {
                    return new ColorBean(source);
                }

                @Override
                public ColorBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new ColorBean[size];
                }
            };
        }

        /**
         * Unlike ColorBean, this class is not Parcelable, so it cannot be written into a Parcel as
         * it is.
         */
        public static class TopicBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
