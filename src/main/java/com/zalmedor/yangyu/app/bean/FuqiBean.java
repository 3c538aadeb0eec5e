/*
 * Reads a points result through the error, message and data envelope, where data holds a single
 * score.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Points (福气) earned.
 */
public class FuqiBean {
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
         * The score is kept as text, so any comparison or addition needs parsing first, and it is
         * null when absent.
         */
        private String score;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
