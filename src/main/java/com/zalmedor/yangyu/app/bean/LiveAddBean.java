/*
 * Holds the reply to starting a live broadcast: an error code and message around data with the new
 * room's id, channel, push address, view count and rank. It only stores values, and data stays
 * null if the reply has none, so check it before reading the stream details.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Result of starting a live broadcast.
 */
public class LiveAddBean {
    /**
     * The code field is named error here, not status as in ImgUploadBean and KnowledgeLiveBean.
     */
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

    public static class DataBean {
        private String room_id;
        private int channel_id;
        private String push_url;
        /**
         * Views is an int here but a string in KnowledgeLiveBean's live entries, so copying
         * between them needs a conversion.
         */
        private int views;
        private int rank;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
