/*
 * Carries a list of search words along with an error code and a message, and the words stay in the
 * order the list holds them.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Hot or related search words.
 */
public class SearchBean {
    private int error;
    private String message;
    /**
     * Stays null if it is never set.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
