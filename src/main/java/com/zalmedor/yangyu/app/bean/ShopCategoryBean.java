/*
 * Plain holder for a category's id, name and image strings, with no logic.
 */
package com.zalmedor.yangyu.app.bean;

public class ShopCategoryBean {

    public String category_id;
    public String category_name;
    public String img;
}
