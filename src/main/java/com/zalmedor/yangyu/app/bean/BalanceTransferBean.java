/*
 * Carries a numeric status and a message through plain accessors; nothing here interprets the
 * status or checks the message.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Result of paying from the balance.
 */
public class BalanceTransferBean {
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
