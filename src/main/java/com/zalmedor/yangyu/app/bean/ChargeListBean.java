/*
 * Holds a status, a message and one data object with a count and a list of entries, each recording
 * an order number, an amount, a real amount and an update time, all as strings. No conversion
 * happens here, so sorting by time or summing amounts needs parsing by the caller.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Recharge history.
 */
public class ChargeListBean {
    private int status;
    private String message;
    /**
     * Null until set; check it before calling getList().
     */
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
        /**
         * Kept apart from list; nothing here keeps it equal to list.size().
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String order_sn;
            private String amount;
            /**
             * Its own string beside amount; no relation between the two is computed here.
             */
            private String real_amount;
            /**
             * Raw time string in whatever format was set; nothing here parses or orders it.
             */
            private String updated_at;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public void setReal_amount(String real_amount) {
                this.real_amount = real_amount;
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
