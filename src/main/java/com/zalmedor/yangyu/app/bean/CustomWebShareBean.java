/*
 * Carries the three text fields of a share request (title, description and link URL) with no
 * envelope or nested data. Each one stays null until set, so a caller must check all three before
 * building a share.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Share content sent by a web page.
 */
public class CustomWebShareBean {
    private String title;
    private String description;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
