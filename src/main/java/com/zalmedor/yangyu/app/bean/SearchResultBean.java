/*
 * Holds one search response that groups matches into four lists: courses, health news, goods and
 * videos, each with its own nested entity type. Besides getters and setters, the video entity
 * derives a liked flag from is_like and can shift its own like count in place. The health news
 * entity carries a boolean play flag. Any of the four lists may stay null when it is not set, so
 * code that shows them side by side checks each one.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Search results: courses, health news, goods and fubo videos.
 */
public class SearchResultBean {
    private int error;
    private String message;
    /**
     * Stays null until it is set, so callers check it before reading any of the lists.
     */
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
        /**
         * Each list is independent, so an empty course list says nothing about the other three.
         */
        private List<CourseEntity> course;
        private List<HealthNewsEntity> health_news;
        private List<GoodsEntity> goods;
        private List<FuboVideoEntity> fubo_video;

        public List<CourseEntity> getCourse() {
            return course;
        }

        public void setCourse(List<CourseEntity> course) {
            this.course = course;
        }

        public List<HealthNewsEntity> getHealth_news() {
            return health_news;
        }

        public void setHealth_news(List<HealthNewsEntity> health_news) {
            this.health_news = health_news;
        }

        public List<GoodsEntity> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsEntity> goods) {
            this.goods = goods;
        }

        public List<FuboVideoEntity> getFubo_video() {
            return fubo_video;
        }

        public void setFubo_video(List<FuboVideoEntity> fubo_video) {
            this.fubo_video = fubo_video;
        }

        public static class CourseEntity {
            /**
             * course_id is an int while the goods and video ids are strings, so ids from different
             * lists cannot be compared directly.
             */
            private int course_id;
            private String course_name;
            private String course_pic;
            /**
             * Kept as text rather than a number, so it must be parsed before any arithmetic or
             * sorting by price.
             */
            private String course_price;
            private String course_teacher;
            /**
             * Primitive ints default to 0, so a missing count reads as 0 rather than as absent.
             */
            private int num_attend;
            private int num_lesson;

            public int getCourse_id() {
                return course_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_pic() {
                return course_pic;
            }

            public void setCourse_pic(String course_pic) {
                this.course_pic = course_pic;
            }

            public String getCourse_price() {
                return course_price;
            }

            public void setCourse_price(String course_price) {
                this.course_price = course_price;
            }

            public String getCourse_teacher() {
                return course_teacher;
            }

            public void setCourse_teacher(String course_teacher) {
                this.course_teacher = course_teacher;
            }

            public int getNum_attend() {
                return num_attend;
            }

            public void setNum_attend(int num_attend) {
                this.num_attend = num_attend;
            }

            public int getNum_lesson() {
                return num_lesson;
            }

            public void setNum_lesson(int num_lesson) {
                this.num_lesson = num_lesson;
            }
        }

        /**
         * play is set on the client while the item is playing.
         */
        public static class HealthNewsEntity {
            private String id;
            private String title;
            private String thumbnail;
            private String voice_url;
            /**
             * Starts false on every new instance. Nothing here keeps only one item playing, so
             * code that sets it on one item must clear it on the others.
             */
            private boolean play;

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

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }

        public static class GoodsEntity {
            private String goods_id;
            private String goods_name;
            /**
             * A string price like course_price, so convert it before comparing: as text, "9.90"
             * sorts after "10.00".
             */
            private String goods_price;
            private String main_img;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getMain_img() {
                return main_img;
            }

            public void setMain_img(String main_img) {
                this.main_img = main_img;
            }
        }

        public static class FuboVideoEntity {
            private String fv_id;
            private String fv_cover;
            /**
             * offsetFv_like_num can change this in place, so it may differ from the value first
             * set.
             */
            private int fv_like_num;
            /**
             * Only isLike interprets this field, and setIs_like stores any int, so a toggle must
             * write the intended value explicitly.
             */
            private int is_like;

            public String getFv_id() {
                return fv_id;
            }

            public void setFv_id(String fv_id) {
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

            /**
             * Liked when is_like is 1.
             */
            public boolean isLike() {
                // Uses an exact comparison: is_like 1 gives true, while 0, 2 or -1 all give false.
                return is_like == 1;
            }

            /**
             * Adds the offset with no clamping: a count of 10 becomes 11 with offset 1 and 9 with
             * offset -1, and a count of 0 with offset -1 becomes -1. It does not touch is_like, so
             * the caller updates both together to keep isLike and the count in step.
             */
            public void offsetFv_like_num(int offset) {
                this.fv_like_num += offset;
            }
        }
    }
}
