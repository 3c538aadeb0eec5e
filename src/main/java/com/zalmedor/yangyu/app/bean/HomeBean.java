/*
 * Models the home page response as the error, message and data envelope, where data holds three
 * separate lists for banners, health news and courses. Each list has its own row type even where
 * the rows resemble those of the standalone pages: HealthNewsBean lacks the voice size and time of
 * the news page rows, and CourseBean lacks the status of the course page rows. Any of the three
 * lists can be null on its own, so each section needs its own null check.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Home page: banner, health news and courses.
 */
public class HomeBean {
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
        private List<BannerBean> banner;
        private List<HealthNewsBean> health_news;
        private List<CourseBean> course;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<HealthNewsBean> getHealth_news() {
            return health_news;
        }

        public void setHealth_news(List<HealthNewsBean> health_news) {
            this.health_news = health_news;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        public static class BannerBean {
            private String img;
            private String title;
            /**
             * Banner rows hold an image, a title and a url, all as plain text, and nothing here
             * checks their form; each is null when absent.
             */
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * play is set on the client while the item is playing.
         */
        public static class HealthNewsBean {
            /**
             * Holds the same kinds of values as the news page rows, but the types are not shared,
             * so a row from here cannot be passed where a HealthNewsListBean row is expected.
             */
            private int id;
            private String title;
            private String thumbnail;
            private String voice_url;
            /**
             * Starts false for each row. Since it lives on a separate class, setting it here does
             * not change the matching news page row.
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

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }

        /**
         * Has the same fields as the course page row apart from status, so copying between the two
         * must be done field by field.
         */
        public static class CourseBean {
            private int course_id;
            private String course_name;
            private String course_pic;
            /**
             * The price is text, so sorting or totalling courses needs parsing first.
             */
            private String course_price;
            private String course_teacher;
            /**
             * Both counts read 0 when absent.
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
    }
}
