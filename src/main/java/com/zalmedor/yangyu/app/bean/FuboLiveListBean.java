/*
 * Wraps a list of live sessions in the error, message and data envelope. Each row has a title, a
 * cover image, a like count, an anchor holding only an avatar, a status, a chat room id and a list
 * of audio URLs. The status number decides how the rest of the row is read, as the type's own note
 * describes.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Live list; status 1 = live now, otherwise a replay in audios.
 */
public class FuboLiveListBean {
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
            private String title;
            private String cover_image;
            private int likes;
            private AnchorBean anchor;
            /**
             * Any value other than 1 counts as a replay, including the 0 left by an absent status,
             * so a row with no status is treated as a replay.
             */
            private int status;
            /**
             * Stored as an int, so an absent chat room id reads 0.
             */
            private int chat_room_id;
            /**
             * Null when absent. Because it is a list, a row may hold several URLs, so readers
             * should not assume exactly one.
             */
            private List<String> audios;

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

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public AnchorBean getAnchor() {
                return anchor;
            }

            public void setAnchor(AnchorBean anchor) {
                this.anchor = anchor;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getChat_room_id() {
                return chat_room_id;
            }

            public void setChat_room_id(int chat_room_id) {
                this.chat_room_id = chat_room_id;
            }

            public List<String> getAudios() {
                return audios;
            }

            public void setAudios(List<String> audios) {
                this.audios = audios;
            }

            /**
             * Keeps only an avatar. A null anchor and a null avatar inside a present anchor are
             * two separate cases that both need checking.
             */
            public static class AnchorBean {
                private String avatar;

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
