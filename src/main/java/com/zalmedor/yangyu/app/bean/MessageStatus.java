/*
 * Holds the reply for the push receive switch: an error code, a message and data with one int
 * flag, is_receive.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Push receive switch (is_receive).
 */
public class MessageStatus {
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
        /**
         * An int, not a boolean, so a reply that omits it reads as 0; which value means on is not
         * fixed here.
         */
        private int is_receive;

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }
    }
}
