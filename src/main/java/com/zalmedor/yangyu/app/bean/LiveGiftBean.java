/*
 * Holds the gift list as a bare data array with no status or message, so the only sign of an empty
 * or failed reply is a null or empty list. Each entry keeps its title, image address, amount and
 * exchange type as strings.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Live gifts.
 */
public class LiveGiftBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String img;
        /**
         * Amount is text, so any total needs parsing first.
         */
        private String amount;
        private String exchange_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExchange_type() {
            return exchange_type;
        }

        public void setExchange_type(String exchange_type) {
            this.exchange_type = exchange_type;
        }
    }
}
