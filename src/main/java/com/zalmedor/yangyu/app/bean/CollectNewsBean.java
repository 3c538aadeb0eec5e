/*
 * Holds an error code, a message and one data object with a count and a list of news entries. Each
 * entry has an int id, a title, a thumbnail, a voice url, a long voice size and a long voice time,
 * plus a play flag. The flag starts false, and setting it on one entry leaves every other entry
 * unchanged, so allowing only one item to play at a time is up to the caller.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Collected health news.
 */
public class CollectNewsBean {
    private int error;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private int count;
        /**
         * Null until set; getList returns this same list, so edits through it change this object.
         */
        private List<ListEntity> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * play is set on the client while the item is playing.
         */
        public static class ListEntity {
            private int news_id;
            private String title;
            private String thumbnail;
            private String voice_url;
            /**
             * A long, so sizes above the int range don't overflow; nothing here states or converts
             * its unit.
             */
            private long voice_size;
            /**
             * Also a long; its unit is whatever was set, and nothing here converts it.
             */
            private long voice_time;
            /**
             * False for each new entry; nothing here clears it on other entries when one starts
             * playing.
             */
            private boolean play;

            public int getNews_id() {
                return news_id;
            }

            public void setNews_id(int news_id) {
                this.news_id = news_id;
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
