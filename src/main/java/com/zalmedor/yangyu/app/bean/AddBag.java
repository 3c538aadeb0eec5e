/*
 * Response to creating a red packet: status, message and the new packet's id, amount and count.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Red packet created.
 */
public class AddBag {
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
         * bag_id and amount are strings, while num is an int.
         */
        private String bag_id;
        private String amount;
        /**
         * Number of shares in the packet.
         */
        private int num;

        public String getBag_id() {
            return bag_id;
        }

        public void setBag_id(String bag_id) {
            this.bag_id = bag_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
