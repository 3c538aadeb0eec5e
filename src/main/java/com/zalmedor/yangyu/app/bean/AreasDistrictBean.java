/*
 * Wraps a list of region records in the field districts.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

public class AreasDistrictBean {
    public List<AreasBean> districts;
}
