/*
 * Holds a page of system messages: an error code and message around data with a count and a list
 * of entries. Each entry has an id, a title, a text and a creation time. Count and list are filled
 * separately, and nothing here keeps count equal to the list's size.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * System messages.
 */
public class MessageBean {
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
         * Null when the reply has no list, so check it before iterating.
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
            private int id;
            private String title;
            /**
             * Named text here, while MessageDetailBean names its body field content.
             */
            private String text;
            /**
             * Creation time kept as the received text and not parsed, so ordering by time needs
             * parsing first.
             */
            private String created_at;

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

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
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
