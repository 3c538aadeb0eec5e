/*
 * Carries only an error code and a message, with no data payload, as plain fields behind getters
 * and setters.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Plain "error" ack.
 */
public class SimpleBean {
    private int error;
    private String message;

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
}
