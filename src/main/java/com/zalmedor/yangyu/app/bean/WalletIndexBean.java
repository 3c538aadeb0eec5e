/*
 * Holds one page of the wallet bill: an error code and a message, and data with a count and a list
 * of entries. Each entry is an amount, a time, a genre and a type label.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Wallet bill.
 */
public class WalletIndexBean {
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
        /**
         * Not tied to list.size() here, so treat it as a number of its own.
         */
        private int count;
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

        /**
         * genre 1 = income; create_time in seconds.
         */
        public static class ListEntity {
            /**
             * Kept as text, so parse it before summing entries.
             */
            private String amount;
            /**
             * Stored as a long, so multiplying by 1000L to get milliseconds stays in range where
             * an int product could overflow; for example, 1500 seconds become 1,500,000 ms.
             */
            private long create_time;
            /**
             * Only the income value is named, setGenre accepts any int, and an unset field reads
             * as 0.
             */
            private int genre;
            private String type_text;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getGenre() {
                return genre;
            }

            public void setGenre(int genre) {
                this.genre = genre;
            }

            public String getType_text() {
                return type_text;
            }

            public void setType_text(String type_text) {
                this.type_text = type_text;
            }
        }
    }
}
