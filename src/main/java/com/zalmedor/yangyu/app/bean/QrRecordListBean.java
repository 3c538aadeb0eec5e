/*
 * Holds a page of QR payment records: a status and message around data with a list. Each entry
 * gives the amount, the receiving user's id and the update time, all as strings. Nothing here
 * parses or orders them, so sums of money or sorting by time need parsing first.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * QR payment records.
 */
public class QrRecordListBean {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
            private String money;
            /**
             * User id kept as a string while LoginBean's id is an int, so comparing them needs one
             * side converted.
             */
            private String to_user_id;
            private String updated_at;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTo_user_id() {
                return to_user_id;
            }

            public void setTo_user_id(String to_user_id) {
                this.to_user_id = to_user_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
