package com.zalmedor.yangyu.app.bean;

/**
 * Alipay order string sent by a web page.
 */
public class AliPayBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
