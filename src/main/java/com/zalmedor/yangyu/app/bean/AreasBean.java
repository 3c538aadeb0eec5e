/*
 * One region with an id, a name and a parent id, all strings.
 */
package com.zalmedor.yangyu.app.bean;

public class AreasBean {
    public String id;
    public String name;
    public String parent_id;
}
