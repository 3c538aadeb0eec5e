/*
 * Models the live home page reply as a status and message around one data object. That object
 * carries four separate lists: banner ads, anchors, live entries and the anchor ranking. The
 * nested classes only hold values, share no state and need no call order; each getter returns
 * whatever was last stored. Any list the reply leaves out stays null rather than empty, so a
 * caller should check each list before iterating.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Live home page: ads, anchors, lives (live_status 1 live, 2 replay) and the anchor ranking.
 */
public class KnowledgeLiveBean {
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

    /**
     * The four lists are independent and may differ in length, so an index in one list does not
     * point at the same anchor in another.
     */
    public static class DataBean {
        private List<AdBean> ad;
        private List<AnchorBean> anchor;
        private List<LiveBean> live;
        private List<AnchorRankBean> anchor_rank;

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<AnchorBean> getAnchor() {
            return anchor;
        }

        public void setAnchor(List<AnchorBean> anchor) {
            this.anchor = anchor;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        public List<AnchorRankBean> getAnchor_rank() {
            return anchor_rank;
        }

        public void setAnchor_rank(List<AnchorRankBean> anchor_rank) {
            this.anchor_rank = anchor_rank;
        }

        /**
         * One banner: an image address and the link paired with it, both kept as plain strings.
         */
        public static class AdBean {
            private String image;
            private String link;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * Anchor entry whose id is a string, while RoomBean's anchor id is an int, so comparing
         * the two needs one side converted first.
         */
        public static class AnchorBean {
            private String id;
            private String header;
            private String nickname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * One entry of the live list, covering both live and replay items; the caller tells them
         * apart by live_status.
         */
        public static class LiveBean {
            private String title;
            private String cover_image;
            /**
             * By the class comment 1 is live and 2 is replay; any other value, including 0 when
             * the key is missing, matches neither.
             */
            private int live_status;
            private String nickname;
            /**
             * Room key kept as text, the same type as room_id in LiveAddBean's data.
             */
            private String room_id;
            private String tag_name;
            private String video_url;
            /**
             * Views arrive as a string here, so sorting or arithmetic needs Integer.parseInt,
             * which throws on text that is not a number.
             */
            private String views;
            /**
             * Anchor id as text, the same type as AnchorBean's id, so the two compare directly
             * with equals.
             */
            private String anchor_uid;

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

            public int getLive_status() {
                return live_status;
            }

            public void setLive_status(int live_status) {
                this.live_status = live_status;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getAnchor_uid() {
                return anchor_uid;
            }

            public void setAnchor_uid(String anchor_uid) {
                this.anchor_uid = anchor_uid;
            }
        }

        /**
         * One ranking row: AnchorBean's fields plus a fan count and a summary. The list keeps the
         * order it was received in; nothing here sorts it.
         */
        public static class AnchorRankBean {
            private String id;
            private String header;
            private String nickname;
            /**
             * An int, so a row without a fans key reads as 0, not null.
             */
            private int fans;
            private String summary;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getFans() {
                return fans;
            }

            public void setFans(int fans) {
                this.fans = fans;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }
}
