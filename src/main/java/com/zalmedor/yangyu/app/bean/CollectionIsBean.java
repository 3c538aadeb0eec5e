/*
 * Holds an error code, a message and a boolean answer; isData returns false both when the item
 * isn't collected and when data was never set.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Whether the item is in my collection.
 */
public class CollectionIsBean {
    private int error;
    private String message;
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
