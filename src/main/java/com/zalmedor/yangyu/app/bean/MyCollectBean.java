/*
 * Holds a list of collected goods under data alone, with no status or message, so a failed reply
 * shows only as a null data or list. Each entry keeps its name, sale price and default image
 * address as strings.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Collected goods (older list).
 */
public class MyCollectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            /**
             * The price stays text, so totals need parsing first, and parsing throws on text that
             * is not a number.
             */
            private String sale_price;
            private String default_image;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getDefault_image() {
                return default_image;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }
        }
    }
}
