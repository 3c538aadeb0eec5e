/*
 * Holds two settings, each kept as a string, not a number.
 */
package com.zalmedor.yangyu.app.bean;

public class ConfigBean {
    public String score_deducted_ratio;//积分抵扣比例（例：2，即为2：1）
    public String consumer_hotline;//客服电话
}
