/*
 * Wraps one data object holding a nickname, a header string, an int count, a num string and a list
 * of grab entries, each with an id, nickname, header and amount. Amounts and num are kept as
 * strings, so any arithmetic on them needs parsing by the caller.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Red packet and who grabbed it.
 */
public class BagBean {
    /**
     * Null until set, so callers must check getData() before reaching the nested list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickname;
        private String header;
        /**
         * Kept apart from list; nothing here keeps it equal to list.size().
         */
        private int count;
        private String num;
        /**
         * May be null or empty; getList returns this same list, so edits made through it change
         * this object.
         */
        private List<ListBean> list;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String nickname;
            private String header;
            /**
             * Text as set, never parsed here; convert it before summing grabbed amounts or
             * comparing them.
             */
            private String amount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeader() {
                return header;
            }

            public void setHeader(String header) {
                this.header = header;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
