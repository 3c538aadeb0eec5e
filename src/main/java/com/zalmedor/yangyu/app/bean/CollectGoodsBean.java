/*
 * Holds an error code, a message and one data object with a count and a list of goods entries,
 * each with an id, name, price and main image, all strings. It matches the travel collection bean
 * field for field, but the two are separate types with Entity versus Bean names, so a list of one
 * can't be passed where the other is expected.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Collected goods.
 */
public class CollectGoodsBean {
    private int error;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private int count;
        /**
         * Returned as the stored reference and null until set.
         */
        private List<ListEntity> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {
            private String goods_id;
            private String goods_name;
            /**
             * Price as text; parse it before any arithmetic or numeric comparison.
             */
            private String goods_price;
            private String main_img;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getMain_img() {
                return main_img;
            }

            public void setMain_img(String main_img) {
                this.main_img = main_img;
            }
        }
    }
}
