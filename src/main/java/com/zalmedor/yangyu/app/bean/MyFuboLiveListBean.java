/*
 * Holds a list of the user's fubo posts: an error code and message around data with a list of
 * entries. Each entry carries an id, a cover image, a like count and an is_like flag. The like
 * count and is_like are set independently, so nothing here keeps them in step when one changes.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * My fubo posts.
 */
public class MyFuboLiveListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int fv_id;
            private String fv_cover;
            /**
             * Like count as an int, so a missing key reads as 0.
             */
            private int fv_like_num;
            /**
             * An int flag, unlike the boolean is_like in RoomBean's data, so code reading both
             * needs to convert one form to the other.
             */
            private int is_like;

            public int getFv_id() {
                return fv_id;
            }

            public void setFv_id(int fv_id) {
                this.fv_id = fv_id;
            }

            public String getFv_cover() {
                return fv_cover;
            }

            public void setFv_cover(String fv_cover) {
                this.fv_cover = fv_cover;
            }

            public int getFv_like_num() {
                return fv_like_num;
            }

            public void setFv_like_num(int fv_like_num) {
                this.fv_like_num = fv_like_num;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }
        }
    }
}
