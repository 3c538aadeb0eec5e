/*
 * Response for an anchor's recorded lives. The top level carries status, message and data, and
 * data holds a count alongside the list of records. Each record keeps its id, title, cover image,
 * play count, update time and video url, all as strings.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * The anchor's recorded lives.
 */
public class ActorRecordListBean {
    /**
     * Status code of the response; message goes with it.
     */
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
         * count is a separate field from list, so it need not match the list's size.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Every record field is a String, including id and play_times, so numeric values
             * arrive as text.
             */
            private String id;
            private String title;
            private String cover_image;
            private String play_times;
            private String updated_at;
            /**
             * The recording's playback address.
             */
            private String video_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getPlay_times() {
                return play_times;
            }

            public void setPlay_times(String play_times) {
                this.play_times = play_times;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
