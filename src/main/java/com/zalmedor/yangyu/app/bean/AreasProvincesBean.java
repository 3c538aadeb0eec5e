/*
 * Wraps a list of region records in the field provinces.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class AreasProvincesBean {
    public List<AreasBean> provinces;
}
