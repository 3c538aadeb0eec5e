/*
 * Plain holder for a banner's image, title and url strings, with no logic.
 */
package com.zalmedor.yangyu.app.bean;

public class ShopBannerBean {

    public String img;
    public String title;
    public String url;
}
