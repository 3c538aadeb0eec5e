/*
 * Holds an error code, a message and a nested data object carrying one token string.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * IM / live cloud login token.
 */
public class CloudTokenBean {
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
         * Reached as getData().getToken(); data is null until set, so check it before reading the
         * token.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
