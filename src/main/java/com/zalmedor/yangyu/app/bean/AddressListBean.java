/*
 * Response listing the regions under a parent, each as an AddressBean.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Regions under one parent id.
 */
public class AddressListBean {
    /**
     * Status code of the response, with message alongside.
     */
    private int status;
    private String message;
    /**
     * The regions under one parent.
     */
    private List<AddressBean> data;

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

    public List<AddressBean> getData() {
        return data;
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
    }
}
