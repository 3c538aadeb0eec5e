/*
 * Holds a list of car series, each an id and a title, together with a status and a message; each
 * row also has a boolean checked flag that holds its selection state.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Car series of a brand.
 */
public class SerialBean {
    private int status;
    private String message;
    /**
     * Stays null until it is set, so callers check it before iterating.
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

    /**
     * checked is set on the client for the selected row.
     */
    public static class DataBean {
        private String id;
        private String title;
        /**
         * False on each new instance. Nothing here keeps only one row checked, so selecting a row
         * means clearing the flag on the others.
         */
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
