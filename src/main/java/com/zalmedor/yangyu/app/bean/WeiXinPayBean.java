package com.zalmedor.yangyu.app.bean;

import com.zalmedor.yangyu.app.wxapi.ChargeBeanForWeixin;

/**
 * WeChat pay parameters sent by a web page.
 */
public class WeiXinPayBean {
    private ChargeBeanForWeixin.DataBean data;

    public ChargeBeanForWeixin.DataBean getData() {
        return data;
    }

    public void setData(ChargeBeanForWeixin.DataBean data) {
        this.data = data;
    }
}
