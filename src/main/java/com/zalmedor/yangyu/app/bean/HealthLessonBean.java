/*
 * Plain data holder for a response with an error code, a message and a single lesson record. Its
 * getters and setters only read or write fields, which hold 0, false or null until they are set.
 */
package com.zalmedor.yangyu.app.bean;

public class HealthLessonBean {

    private int error;
    private String message;
    /**
     * Null until setData is called, so the lesson fields can be reached only after a null check.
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

    public static class DataBean {
        /**
         * Kept as raw text; this class does no date parsing.
         */
        private String created_at;
        /**
         * The lesson id is a String here, unlike the int id in HealthDetailBean's lesson record,
         * so ids from the two types must be converted before they are compared.
         */
        private String course_lesson_id;
        private String course_lesson_name;
        private int course_lesson_no;
        private String course_lesson_pic;
        private String course_lesson_mp3;
        private boolean is_collect;
        private boolean is_course_collect;
        /**
         * Int width here, so a duration above Integer.MAX_VALUE cannot be stored in this field.
         */
        private int course_lesson_mp3_time;
        /**
         * Content is stored as a single string with no processing.
         */
        private String course_lesson_content;
        /**
         * Counters are plain ints with no bounds or increment logic; they change only through
         * their setters.
         */
        private int num_collect;
        private int num_learned;

        public String getCourse_lesson_name() {
            return course_lesson_name;
        }

        public String getCourse_lesson_id() {
            return course_lesson_id;
        }

        public void setCourse_lesson_id(String course_lesson_id) {
            this.course_lesson_id = course_lesson_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public int getCourse_lesson_mp3_time() {
            return course_lesson_mp3_time;
        }

        public void setCourse_lesson_mp3_time(int course_lesson_mp3_time) {
            this.course_lesson_mp3_time = course_lesson_mp3_time;
        }

        public String getCourse_lesson_content() {
            return course_lesson_content;
        }

        public void setCourse_lesson_content(String course_lesson_content) {
            this.course_lesson_content = course_lesson_content;
        }

        public int getNum_collect() {
            return num_collect;
        }

        public void setNum_collect(int num_collect) {
            this.num_collect = num_collect;
        }

        public int getNum_learned() {
            return num_learned;
        }

        public void setNum_learned(int num_learned) {
            this.num_learned = num_learned;
        }

        public boolean isIs_collect() {
            return is_course_collect;
        }
        /**
         * Reads the course-level flag that setIs_course_collect writes.
         */
        public boolean isIs_course_collect() {
            return is_course_collect;
        }

        public void setIs_course_collect(boolean is_course_collect) {
            this.is_course_collect = is_course_collect;
        }
        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }
    }
}
