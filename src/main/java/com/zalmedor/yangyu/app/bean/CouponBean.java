/*
 * A coupon record for a member with amount, validity, usage and timestamps, plus a helper that
 * turns a seconds timestamp string into date text.
 */
package com.zalmedor.yangyu.app.bean;

import com.zalmedor.yangyu.app.utils.DateUtil;

import java.util.Date;

public class CouponBean {
    public int member_id;
    public String member_mobile;
    public String member_nick_name;
    public int mid;

    public String coupon_amount;//上车礼
    public String coupon_start_time;//上车礼时间
    public String coupon_end_time;//上车礼时间
    public String coupon_name;//上车礼名称
    public String coupon_desc;//上车礼描述
    public String coupon_satisfying_amount;//满足金钱
    public int used;//是否使用(0：否 1：是)
    public String used_time;//使用时间
    public int coupon_id;
    public String create_time;
    public String update_time;
    public int id;

    // 秒级时间戳转为日期字符串，无法解析时原样返回
    public static String getFormatTime(String str){
        String res = str;
        try{
            long times = Long.parseLong(str);
            // Seconds are multiplied by 1000 to give milliseconds for Date, so "1536125731"
            // becomes 1536125731000. A null or non-numeric string throws NumberFormatException and
            // comes back unchanged.
            res = DateUtil.date2Str(new Date(times*1000),"yyyy-MM-dd HH:mm:ss");
        }catch (NumberFormatException e){}
        return res;
    }
}
