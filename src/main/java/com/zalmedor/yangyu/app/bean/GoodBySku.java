/*
 * Maps the result of a scanned SKU lookup to a goods id, wrapped in the error, message and data
 * envelope.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Goods id of a scanned SKU.
 */
public class GoodBySku {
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
         * Held as a String rather than an int, so it can be passed on unchanged as text. It is
         * null when the data carries no goods id.
         */
        private String goods_id;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }
}
