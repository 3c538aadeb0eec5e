/*
 * Holds one page of withdrawal history: a status and a message, and data with a count and a list
 * of records. Each record is an amount, a bank name, a card and a creation time, all stored as
 * strings.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Withdrawal history.
 */
public class WithDrawListBean {
    /**
     * Named status here, where some other response beans in this package use an error field
     * instead.
     */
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
        /**
         * Kept apart from list.size(), and nothing here checks that the two agree.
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
            /**
             * Text, like the wallet amounts, so parse it before any arithmetic.
             */
            private String amount;
            private String bank_name;
            /**
             * Stored exactly as set, with no masking or formatting here.
             */
            private String user_card;
            /**
             * This is a string, unlike WalletIndexBean's long create_time, so sorting by time
             * needs parsing rather than plain arithmetic.
             */
            private String created_at;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getUser_card() {
                return user_card;
            }

            public void setUser_card(String user_card) {
                this.user_card = user_card;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
