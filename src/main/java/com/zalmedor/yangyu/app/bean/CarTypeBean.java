/*
 * Holds a status, a message and a list of type entries, each with an id, a title and a subject,
 * all strings. It has the same status, message and data layout as the brand bean, but its entries
 * carry no selection flag and no field is checked.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Car types of a series.
 */
public class CarTypeBean {
    private int status;
    private String message;
    /**
     * Stored by reference and null until set; edits made through getData() show up here.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String subject;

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

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
