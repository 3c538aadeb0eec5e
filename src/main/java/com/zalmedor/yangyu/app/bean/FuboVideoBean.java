/*
 * Describes a feed of short posts inside the error, message and data envelope. Each row holds two
 * ids, a type, a title, like, comment and share counts, two per-viewer flags, an author object and
 * a list of URLs. The type decides how the URL list is read, as the row type's note describes. The
 * flags is_like and is_collection are ints rather than booleans, so callers compare them to
 * numbers.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Short-video (fubo) feed.
 */
public class FuboVideoBean {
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

        /**
         * fv_type 0 = video, 1 = images; fv_url holds the video or image URLs.
         */
        public static class ListBean {
            /**
             * fv_id and fv_mid are both ints that read 0 when absent, so 0 cannot be taken as a
             * real id.
             */
            private int fv_id;
            private int fv_mid;
            /**
             * Only 0 and 1 have a stated meaning. An absent type reads 0 and is therefore handled
             * the same as a video post.
             */
            private int fv_type;
            private String fv_title;
            /**
             * The like, comment and share counts are stored exactly as sent and each has its own
             * setter. Nothing here keeps them in step with is_like or is_collection, so a client
             * that changes a flag must also update the matching count.
             */
            private int fv_like_num;
            private int fv_comment_num;
            private int fv_share_num;
            /**
             * Reads 0 when absent, so a flag that was never sent looks the same as an explicit 0.
             */
            private int is_like;
            private int is_collection;
            /**
             * May be null, and nick_name and avatar inside it may each be null as well.
             */
            private MemberBean member;
            /**
             * Null when absent. Being a list, it may hold several URLs, so an image post is not
             * limited to one entry.
             */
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

            public int getFv_type() {
                return fv_type;
            }

            public void setFv_type(int fv_type) {
                this.fv_type = fv_type;
            }

            public String getFv_title() {
                return fv_title;
            }

            public void setFv_title(String fv_title) {
                this.fv_title = fv_title;
            }

            public int getFv_like_num() {
                return fv_like_num;
            }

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

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getIs_collection() {
                return is_collection;
            }

            public void setIs_collection(int is_collection) {
                this.is_collection = is_collection;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public List<String> getFv_url() {
                return fv_url;
            }

            public void setFv_url(List<String> fv_url) {
                this.fv_url = fv_url;
            }

            public static class MemberBean {
                private String nick_name;
                private String avatar;

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }
        }
    }
}
