/*
 * Plain data holder for a response made of an error code, a message and one nested course record,
 * which in turn owns a list of lesson records. No method does more than read or write one field,
 * so these objects enforce no rules of their own. Every int defaults to 0, every boolean to false
 * and every reference to null until a setter or a mapper fills it. Callers read downward: getData
 * gives the course, getLesson gives its lessons, and each lesson is read through its own getters.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class HealthDetailBean {

    /**
     * Stays 0 when never set, so a 0 here cannot tell an unset object from one that was set to 0.
     */
    private int error;
    private String message;
    /**
     * Null until setData is called, so callers must check it before reading any course field.
     */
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

    /**
     * Course record nested inside the response; being static, it can be built without an outer
     * instance.
     */
    public static class DataBean {

        private int course_id;
        /**
         * Boolean fields with an is_ prefix get accessors named isIs_collect and setIs_collect,
         * following the JavaBeans rule of is or set plus the capitalised field name.
         */
        private boolean is_collect;
        private String course_name;
        private String course_description;
        private String course_pic;
        private String course_teacher;
        private String course_strengths;
        /**
         * The price is kept as text, so this class does no rounding or parsing; any arithmetic
         * must parse it first.
         */
        private String course_price;
        /**
         * Counts are plain ints with no range check, so a negative value that is set here is
         * returned unchanged.
         */
        private int num_attend;
        private int num_lesson;
        private boolean is_bought;
        /**
         * getLesson returns this same list reference and setLesson stores the caller's reference,
         * so a change made through either side shows in both; it is null until set.
         */
        private List<LessonBean> lesson;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public boolean isIs_bought() {
            return is_bought;
        }

        public void setIs_bought(boolean is_bought) {
            this.is_bought = is_bought;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_description() {
            return course_description;
        }

        public void setCourse_description(String course_description) {
            this.course_description = course_description;
        }

        public String getCourse_pic() {
            return course_pic;
        }

        public void setCourse_pic(String course_pic) {
            this.course_pic = course_pic;
        }

        public String getCourse_teacher() {
            return course_teacher;
        }

        public void setCourse_teacher(String course_teacher) {
            this.course_teacher = course_teacher;
        }

        public String getCourse_strengths() {
            return course_strengths;
        }

        public void setCourse_strengths(String course_strengths) {
            this.course_strengths = course_strengths;
        }

        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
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

        public List<LessonBean> getLesson() {
            return lesson;
        }

        public void setLesson(List<LessonBean> lesson) {
            this.lesson = lesson;
        }

        /**
         * One lesson within the course, nested statically inside the course record.
         */
        public static class LessonBean {

            private int course_lesson_id;
            private String course_lesson_mp3;
            private String course_lesson_name;
            private String course_lesson_pic;
            /**
             * Held as a long here, while HealthLessonBean.DataBean keeps a field of the same name
             * as an int, so copying from this one into that one needs a narrowing cast.
             */
            private long course_lesson_mp3_time;
            private int course_lesson_no;
            private int num_learned;
            /**
             * Stored as an int rather than a boolean, so callers test its number; this class gives
             * no meaning to any particular value.
             */
            private int allow_try;
            /**
             * The field is named isPlay, but its accessors are isPlay and setPlay, so bean-style
             * tools see a property called play.
             */
            private boolean isPlay;

            public boolean isPlay() {
                return isPlay;
            }

            /**
             * Only setter for the play flag; nothing else in the class changes it.
             */
            public void setPlay(boolean play) {
                isPlay = play;
            }

            public long getCourse_lesson_mp3_time() {
                return course_lesson_mp3_time;
            }

            public void setCourse_lesson_mp3_time(long course_lesson_mp3_time) {
                this.course_lesson_mp3_time = course_lesson_mp3_time;
            }

            public String getCourse_lesson_pic() {
                return course_lesson_pic;
            }

            public void setCourse_lesson_pic(String course_lesson_pic) {
                this.course_lesson_pic = course_lesson_pic;
            }

            public String getCourse_lesson_mp3() {
                return course_lesson_mp3;
            }

            public void setCourse_lesson_mp3(String course_lesson_mp3) {
                this.course_lesson_mp3 = course_lesson_mp3;
            }

            public int getNum_learned() {
                return num_learned;
            }

            public void setNum_learned(int num_learned) {
                this.num_learned = num_learned;
            }

            public int getCourse_lesson_id() {
                return course_lesson_id;
            }

            public void setCourse_lesson_id(int course_lesson_id) {
                this.course_lesson_id = course_lesson_id;
            }

            public String getCourse_lesson_name() {
                return course_lesson_name;
            }

            public void setCourse_lesson_name(String course_lesson_name) {
                this.course_lesson_name = course_lesson_name;
            }

            public int getCourse_lesson_no() {
                return course_lesson_no;
            }

            public void setCourse_lesson_no(int course_lesson_no) {
                this.course_lesson_no = course_lesson_no;
            }

            public int getAllow_try() {
                return allow_try;
            }

            public void setAllow_try(int allow_try) {
                this.allow_try = allow_try;
            }
        }
    }
}
