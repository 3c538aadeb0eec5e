/*
 * Lists the user's earlier live sessions inside the error, message and data envelope, one row per
 * session with its id, title, cover image, sales figures and recorded audio URLs. Unlike the
 * general live list, these rows carry their own id, so a row can be matched back to one session.
 * The amount is text, while sales and views are whole numbers.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * My past lives with their sales.
 */
public class FuboShopLiveBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String cover_image;
            /**
             * Kept as a String, so summing amounts across rows means parsing each one first and
             * handling a null amount.
             */
            private String amount;
            /**
             * Sales and views are ints that read 0 when absent, so a 0 does not prove the session
             * had no sales or views.
             */
            private int sales;
            private int views;
            /**
             * Null when absent, as in the live list rows; it may hold more than one URL.
             */
            private List<String> audios;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover_image() {
                return cover_image;
            }

            public void setCover_image(String cover_image) {
                this.cover_image = cover_image;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public List<String> getAudios() {
                return audios;
            }

            public void setAudios(List<String> audios) {
                this.audios = audios;
            }
        }
    }
}
