/*
 * Server response for an Alipay charge, carrying a status, a message and the order string.
 */
package com.zalmedor.yangyu.app.alipay;

/**
 * Alipay order string made by the server.
 */
public class ChargeBeanForAPay {
    /**
     * Status code of the response; message carries its text.
     */
    private int status;
    private String message;
    /**
     * The whole order arrives as a single string, not as a nested object.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
