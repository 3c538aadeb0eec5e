/*
 * Wraps a page of health news items in the error, message and data envelope, and exposes the rows
 * through a top-level getList as well as through the data object. Each row carries an id, title,
 * thumbnail, voice URL, voice size and voice time, plus a play flag. Size and time are longs, so
 * values beyond the int range still fit.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Health news page (paged through HttpListCallBack).
 */
public class HealthNewsListBean {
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
     * Read by HttpListCallBack through reflection, so it must be declared on this class.
     */
    public List<DataBean.ListBean> getList() {
        // Returns null when data is null and otherwise whatever list data holds, which can itself
        // be null. An empty page may therefore arrive as null rather than as an empty list.
        return data == null ? null : data.getList();
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * play is set on the client while the item is playing.
         */
        public static class ListBean {
            private int id;
            private String title;
            private String thumbnail;
            private String voice_url;
            private long voice_size;
            /**
             * voice_size and voice_time read 0 when absent, so a 0 can mean the value was never
             * sent.
             */
            private long voice_time;
            /**
             * Starts false on every new row, so each row of a freshly loaded page begins as not
             * playing until the flag is set.
             */
            private boolean play;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }

            public long getVoice_size() {
                return voice_size;
            }

            public void setVoice_size(long voice_size) {
                this.voice_size = voice_size;
            }

            public long getVoice_time() {
                return voice_time;
            }

            public void setVoice_time(long voice_time) {
                this.voice_time = voice_time;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
