/*
 * Holds the reply to an image upload as a status, a message and two places where the file address
 * can arrive. A caller reads url or data's file_url, depending on which upload it made; any field
 * the reply leaves unset stays null.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Upload result: url for /upload, data.file_url for the base64 upload.
 */
public class ImgUploadBean {
    private int status;
    private String message;
    private String url;
    /**
     * Null unless the reply carried a data object, so check it before calling getFile_url.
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }
}
