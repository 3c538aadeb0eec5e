/*
 * Holds one page of a points history response: an error code and message, and a data object with a
 * count and a list of entries. Each entry is a score with its type, mode and creation time. All
 * fields are plain values that are read and written through getters and setters, with no checks.
 */
package com.zalmedor.yangyu.app.bean;

import java.util.List;

/**
 * Points history.
 */
public class ScoreBean {
    private int error;
    private String message;
    /**
     * Stays null until it is set, like every object field here, so callers check it before reading
     * count or list.
     */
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
        /**
         * This is a separate number from the list, and nothing here ties it to list.size(), so a
         * page can hold fewer entries than count.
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
            private int score;
            private String type;
            private String mode;
            private String create_time;

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
