/*
 * Holds the status of an anchor application: an int status and a message, plus data with its own
 * string status and the applicant's nickname and mobile number.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Anchor application status: status 0 = an application exists, 1 = none yet;
 * data.status "1" pending, "2" approved, "3" rejected.
 */
public class ShopStatusBean {
    private int status;
    private String message;
    /**
     * Stays null when no data was set, so check it before reading the inner status.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is a string, unlike the outer int status, so compare it with "2".equals(status)
         * rather than ==, which tests object identity.
         */
        private String status;
        private String nickname;
        private String mobi;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobi() {
            return mobi;
        }

        public void setMobi(String mobi) {
            this.mobi = mobi;
        }
    }
}
