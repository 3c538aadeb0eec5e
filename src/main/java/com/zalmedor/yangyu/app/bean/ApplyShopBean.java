/*
 * Carries a numeric status and a message through plain getter and setter pairs; no code here gives
 * either value a meaning or checks it.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Plain "status" result of a form submit.
 */
public class ApplyShopBean {
    private int status;
    private String message;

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
}
