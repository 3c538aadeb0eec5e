/*
 * Holds the coupon reply: an error code and message around data with a count and a list of
 * CouponBean entries, held as given.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * My coupons.
 */
public class ReturnCouponBean {
    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Count is filled apart from the list, so it need not match the list's size.
         */
        private int count;
        private List<CouponBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }
    }
}
