/*
 * Holds one detail response: an error code, a message and a DataBean with the item's counters,
 * flags, author and list of URLs. Every field is private and reached through plain getters and
 * setters. The field names match the JSON keys in the sample comments, so a mapper that matches
 * names can fill the object directly. Nothing here checks or derives values, and each getter
 * returns exactly what was last set.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class FuboDetailBean {

    /**
     * error : 0
     * message : success
     * data : {"fv_id":2,"fv_mid":1,"fv_title":"时尚达人","fv_type":2,"fv_time":5,"fv_size":7,"fv_pic_num":2,"fv_like_num":2,"fv_comment_num":0,"fv_share_num":2,"fv_url":["http://baidu.com/fv-1.jpg","http://baidu.com/fv-2.jpg"],"is_collection":2,"is_like":0,"member":{"id":1,"nick_name":"昵称","avatar":"头像"}}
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

    /**
     * Returns null until data is set, and a response without a data object leaves it null, so
     * check it before reading counters.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static, so it can be created without an enclosing FuboDetailBean.
     */
    public static class DataBean {
        /**
         * fv_id : 2
         * fv_mid : 1
         * fv_title : 时尚达人
         * fv_type : 2
         * fv_time : 5
         * fv_size : 7
         * fv_pic_num : 2
         * fv_like_num : 2
         * fv_comment_num : 0
         * fv_share_num : 2
         * fv_url : ["http://baidu.com/fv-1.jpg","http://baidu.com/fv-2.jpg"]
         * is_collection : 2
         * is_like : 0
         * member : {"id":1,"nick_name":"昵称","avatar":"头像"}
         */

        private int fv_id;
        private int fv_mid;
        private String fv_title;
        private int fv_type;
        private int fv_time;
        private int fv_size;
        private int fv_pic_num;
        private int fv_like_num;
        private int fv_comment_num;
        private int fv_share_num;
        private int is_collection;
        private int is_like;
        private MemberBean member;
        private List<String> fv_url;

        public int getFv_id() {
            return fv_id;
        }

        public void setFv_id(int fv_id) {
            this.fv_id = fv_id;
        }

        public int getFv_mid() {
            return fv_mid;
        }

        public void setFv_mid(int fv_mid) {
            this.fv_mid = fv_mid;
        }

        public String getFv_title() {
            return fv_title;
        }

        public void setFv_title(String fv_title) {
            this.fv_title = fv_title;
        }

        public int getFv_type() {
            return fv_type;
        }

        public void setFv_type(int fv_type) {
            this.fv_type = fv_type;
        }

        public int getFv_time() {
            return fv_time;
        }

        public void setFv_time(int fv_time) {
            this.fv_time = fv_time;
        }

        public int getFv_size() {
            return fv_size;
        }

        public void setFv_size(int fv_size) {
            this.fv_size = fv_size;
        }

        public int getFv_pic_num() {
            return fv_pic_num;
        }

        public void setFv_pic_num(int fv_pic_num) {
            this.fv_pic_num = fv_pic_num;
        }

        /**
         * An unset int reads 0, so a missing like count looks the same as zero likes.
         */
        public int getFv_like_num() {
            return fv_like_num;
        }

        /**
         * Only stores the value, and nothing here keeps it in step with is_like.
         */
        public void setFv_like_num(int fv_like_num) {
            this.fv_like_num = fv_like_num;
        }

        public int getFv_comment_num() {
            return fv_comment_num;
        }

        public void setFv_comment_num(int fv_comment_num) {
            this.fv_comment_num = fv_comment_num;
        }

        public int getFv_share_num() {
            return fv_share_num;
        }

        public void setFv_share_num(int fv_share_num) {
            this.fv_share_num = fv_share_num;
        }

        /**
         * Kept as a raw int. The sample holds 2, so it is not limited to 0 and 1.
         */
        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        /**
         * A raw int flag, 0 in the sample, with no conversion to a boolean here.
         */
        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        /**
         * May be null when no member object was set.
         */
        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean. In the sample its two URLs match fv_pic_num of 2, but nothing here enforces that.
         */
        public List<String> getFv_url() {
            return fv_url;
        }

        public void setFv_url(List<String> fv_url) {
            this.fv_url = fv_url;
        }

        /**
         * An author summary with id, nick name and avatar. It is static, so it is built without an
         * outer instance.
         */
        public static class MemberBean {
            /**
             * id : 1
             * nick_name : 昵称
             * avatar : 头像
             */

            private int id;
            private String nick_name;
            private String avatar;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            /**
             * Returned as stored, with no check that it is a usable address.
             */
            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
