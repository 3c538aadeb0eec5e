package com.zalmedor.yangyu.app.bean;

/**
 * Status envelope read first from every response: 0 = ok, 401 = log in again,
 * -2 = set a pay password, -3 = real-name verification first.
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
