/*
 * Response for an anchor's profile page. data holds a hasFans flag, the anchor's user record, the
 * current broadcast under liveing, and past lives under live.list. Each part is a separate nested
 * class, read through its own getter.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Anchor (seller) profile with the current live and the past lives.
 */
public class AnchorBean {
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
         * hasFans is an int, not a boolean; this class does not define what its values mean.
         */
        private int hasFans;
        private UserBean user;
        /**
         * liveing and live are separate objects: the current broadcast's title, views and chat
         * room, versus the list of past lives.
         */
        private LiveingBean liveing;
        private LiveBean live;

        public int getHasFans() {
            return hasFans;
        }

        public void setHasFans(int hasFans) {
            this.hasFans = hasFans;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public LiveingBean getLiveing() {
            return liveing;
        }

        public void setLiveing(LiveingBean liveing) {
            this.liveing = liveing;
        }

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        /**
         * The anchor's own account fields.
         */
        public static class UserBean {
            private String id;
            private String nickname;
            private String header;
            /**
             * fans and follow are ints, while gold_in and gold_out are strings.
             */
            private int fans;
            private int follow;
            private String gold_in;
            private String gold_out;
            /**
             * A second identifier kept alongside id, held as a String.
             */
            private String pretty_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public String getGold_in() {
                return gold_in;
            }

            public void setGold_in(String gold_in) {
                this.gold_in = gold_in;
            }

            public String getGold_out() {
                return gold_out;
            }

            public void setGold_out(String gold_out) {
                this.gold_out = gold_out;
            }

            public String getPretty_id() {
                return pretty_id;
            }

            public void setPretty_id(String pretty_id) {
                this.pretty_id = pretty_id;
            }
        }

        /**
         * The broadcast in progress, with its title and viewer count.
         */
        public static class LiveingBean {
            private String title;
            private int views;
            /**
             * Chat room id of the current broadcast.
             */
            private String chat_room_id;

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

            public String getChat_room_id() {
                return chat_room_id;
            }

            public void setChat_room_id(String chat_room_id) {
                this.chat_room_id = chat_room_id;
            }
        }

        /**
         * Wraps the list of past lives in an extra level of nesting.
         */
        public static class LiveBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Past-live entries here carry no id or updated_at, unlike ActorRecordListBean's
             * records.
             */
            public static class ListBean {
                private String title;
                private String cover_image;
                private String play_times;
                /**
                 * Playback address of the past live.
                 */
                private String video_url;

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

                public String getVideo_url() {
                    return video_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }
            }
        }
    }
}
