/*
 * Wraps a list of region records in the field citys.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class AreasCityBean {
    public List<AreasBean> citys;
}
