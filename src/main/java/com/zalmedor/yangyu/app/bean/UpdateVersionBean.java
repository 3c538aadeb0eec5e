/*
 * Holds the latest app version: a status and a message, plus data with a version alias and an
 * explanation text.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Latest app version.
 */
public class UpdateVersionBean {
    private int status;
    private String message;
    /**
     * Stays null until it is set, so check it before reading version_alias.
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
         * This is a string, so comparing versions needs parsing: as text, "1.10" sorts before
         * "1.9".
         */
        private String version_alias;
        /**
         * Stays null until it is set, like every String field here.
         */
        private String explain;

        public String getVersion_alias() {
            return version_alias;
        }

        public void setVersion_alias(String version_alias) {
            this.version_alias = version_alias;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
