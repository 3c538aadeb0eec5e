package com.zalmedor.yangyu.app.image;

/**
 * One entry of a drop-down filter list: the id sent to the server and the title shown.
 */
public class SelectBean {
    private String id;
    private String title;

    public SelectBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
