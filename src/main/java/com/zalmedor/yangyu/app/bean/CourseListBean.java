/*
 * Holds one page of courses in a response envelope: an error code, a message, and a data object
 * whose list carries the course rows. Besides the usual accessors, the outer class repeats the
 * list through its own getList, so code that only has the top-level object can reach the rows
 * without going through DataBean. Every field starts at its Java default, so an absent number
 * reads 0 and an absent text or list reads null.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Course page (paged through HttpListCallBack).
 */
public class CourseListBean {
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

    /**
     * Read by HttpListCallBack through reflection, so it must be declared on this class.
     */
    public List<DataBean.ListBean> getList() {
        // Guards only against a missing data object. If data is null the result is null, and if
        // data is present but has no list the result is still null, so callers must check for null
        // rather than for an empty list.
        return data == null ? null : data.getList();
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
            private int course_id;
            private String course_name;
            private String course_pic;
            /**
             * The price is kept as a String, so any arithmetic or sorting on it needs parsing
             * first.
             */
            private String course_price;
            private String course_teacher;
            /**
             * num_attend and num_lesson are plain counts with no link between them, and nothing
             * here checks that they are non-negative.
             */
            private int num_attend;
            private int num_lesson;
            /** Course orders only: 1 paid, 0 not yet. */
            private int status;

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

            /**
             * An unset status reads 0, which is the same value as an unpaid order, so a row that
             * is not an order cannot be told apart from an unpaid one.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
