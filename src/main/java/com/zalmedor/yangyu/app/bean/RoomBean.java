/*
 * Holds the reply for entering a live room: an error code and message around data with the title,
 * views, chat room id, collect and like flags, the anchor and the play address. Data, its anchor
 * and its play address implement Parcelable so the whole room can travel in an Intent. Each class
 * writes its fields in one order, and its protected Parcel constructor reads them back in that
 * same order. Nested objects go through writeParcelable, so a null anchor or play_url comes back
 * null.
 */
package com.zalmedor.yangyu.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Live room entry data.
 */
public class RoomBean {
    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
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

    /**
     * Room data, handed to the live room in an Intent.
     */
    public static class DataBean implements Parcelable {
        private String title;
        private int views;
        /**
         * Chat room id as an int, so a missing key reads as 0.
         */
        private int chat_room_id;
        private boolean is_collect;
        private boolean is_like;
        private AnchorBean anchor;
        private PlayUrlBean play_url;

        public DataBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getChat_room_id() {
            return chat_room_id;
        }

        public void setChat_room_id(int chat_room_id) {
            this.chat_room_id = chat_room_id;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public void setIs_like(boolean is_like) {
            this.is_like = is_like;
        }

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        public PlayUrlBean getPlay_url() {
            return play_url;
        }

        public void setPlay_url(PlayUrlBean play_url) {
            this.play_url = play_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is title, views, chat_room_id, is_collect, is_like, anchor,
            // play_url. DataBean(Parcel) reads in exactly this order, so a field added to one must
            // be added at the same place in the other.
            dest.writeString(this.title);
            dest.writeInt(this.views);
            dest.writeInt(this.chat_room_id);
            // Each boolean goes out as one byte, 1 or 0, and comes back true for any nonzero byte.
            dest.writeByte(this.is_collect ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
            // writeParcelable records the class name before the fields, which is why the reader
            // passes a class loader.
            dest.writeParcelable(this.anchor, flags);
            dest.writeParcelable(this.play_url, flags);
        }

        protected DataBean(Parcel in) {
            this.title = in.readString();
            this.views = in.readInt();
            this.chat_room_id = in.readInt();
            this.is_collect = in.readByte() != 0;
            this.is_like = in.readByte() != 0;
            // Each read uses the nested class's own loader so the class named in the Parcel can be
            // found.
            this.anchor = in.readParcelable(AnchorBean.class.getClassLoader());
            this.play_url = in.readParcelable(PlayUrlBean.class.getClassLoader());
        }

        /**
         * Android finds this public static CREATOR by name to rebuild DataBean; newArray gives a
         * typed array for Parcel array reads.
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
         * Anchor carried into the room, keeping only an int id, while KnowledgeLiveBean's anchor
         * ids are strings.
         */
        public static class AnchorBean implements Parcelable {
            private int id;

            public AnchorBean() {
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
            }

            protected AnchorBean(Parcel in) {
                this.id = in.readInt();
            }

            public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
                @Override
                public AnchorBean createFromParcel(Parcel source) {
                    return new AnchorBean(source);
                }

                @Override
                public AnchorBean[] newArray(int size) {
                    return new AnchorBean[size];
                }
            };
        }

        /**
         * Play address holder with only the flv address; writeString and readString carry a null
         * flv through as null.
         */
        public static class PlayUrlBean implements Parcelable {
            private String flv;

            public PlayUrlBean() {
            }

            public String getFlv() {
                return flv;
            }

            public void setFlv(String flv) {
                this.flv = flv;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.flv);
            }

            protected PlayUrlBean(Parcel in) {
                this.flv = in.readString();
            }

            public static final Creator<PlayUrlBean> CREATOR = new Creator<PlayUrlBean>() {
                @Override
                public PlayUrlBean createFromParcel(Parcel source) {
                    return new PlayUrlBean(source);
                }

                @Override
                public PlayUrlBean[] newArray(int size) {
                    return new PlayUrlBean[size];
                }
            };
        }
    }
}
