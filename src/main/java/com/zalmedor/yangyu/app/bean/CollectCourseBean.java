/*
 * Holds an error code, a message and one data object with a count and a list of course entries.
 * Each entry has an int course id, string name, picture, price and teacher, and an int lesson
 * count. Price stays a string, so numeric use needs parsing, and the count sits beside the list
 * with nothing here keeping the two in step.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Collected courses.
 */
public class CollectCourseBean {
    private int error;
    private String message;
    /**
     * Null until set; callers go through getData().getList() and must check both levels for null.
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
        private int count;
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

        public static class ListEntity {
            /**
             * An int here, while the goods and travel collection entries keep their ids as
             * strings, so ids from them can't be compared without conversion.
             */
            private int course_id;
            private String course_name;
            private String course_pic;
            private String course_price;
            private String course_teacher;
            /**
             * Defaults to 0 if never set, which reads the same as a course with no lessons.
             */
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

            public int getNum_lesson() {
                return num_lesson;
            }

            public void setNum_lesson(int num_lesson) {
                this.num_lesson = num_lesson;
            }
        }
    }
}
