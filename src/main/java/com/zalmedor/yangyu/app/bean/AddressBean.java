/*
 * One region entry: an id and a display name.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * A province, city or district.
 */
public class AddressBean {
    /**
     * Kept as a String rather than a number.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
