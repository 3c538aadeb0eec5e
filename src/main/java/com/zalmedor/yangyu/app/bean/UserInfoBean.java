/*
 * Holds a user profile response: an error code, a message, and a data object with the user's
 * account, wallet, location, social-login and counter fields. Only the nested data class is
 * Serializable, so it can be stored or passed on its own while the envelope cannot. Every field is
 * a plain value behind a getter and setter with no checks. Object fields stay null until they are
 * set, and numbers default to 0.
 */
package com.zalmedor.yangyu.app.bean;

import java.io.Serializable;

/**
 * User profile response.
 */
public class UserInfoBean {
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

    /**
     * The user's profile. Kept inside LoginUserBean, so it is Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Fixes the stream version, so changing it makes data serialized earlier fail to read
         * back. Adding or removing fields keeps old data readable, but changing a field's type
         * does not.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Every non-static, non-transient field below is part of the serialized form.
         */
        private int id;
        private String mobile;
        private String nick_name;
        private String openid;
        private String avatar;
        private String gender;
        /**
         * Separate from the envelope's error code, and both default to 0.
         */
        private int status;
        /**
         * Kept as text, so any arithmetic needs parsing first. Parsing into a double brings
         * rounding, as 0.1 + 0.2 gives 0.30000000000000004.
         */
        private String balance;
        /**
         * Uses the same text form as balance but holds a separate amount.
         */
        private String dist_balance;
        /**
         * This is an int, unlike the String balances, so it can be used directly in arithmetic.
         */
        private int score;
        private String country;
        private String province;
        private String city;
        private String unionid;
        private String privilege;
        /**
         * As a plain field, it is written out with everything else whenever the object is
         * serialized.
         */
        private String token;
        /**
         * Stored as a long, as are update_time and delete_time, and a missing value reads as 0.
         */
        private long create_time;
        private long update_time;
        private long delete_time;
        /**
         * The counters default to 0 and change only through their setters.
         */
        private int like_num;
        private int collect_num;
        /**
         * An int flag with no boolean helper here, so callers compare the value themselves.
         */
        private int is_expert;
        /**
         * This is a string, unlike the long time fields, so its format is whatever the setter was
         * given.
         */
        private String birthday;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDist_balance() {
            return dist_balance;
        }

        public void setDist_balance(String dist_balance) {
            this.dist_balance = dist_balance;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getPrivilege() {
            return privilege;
        }

        public void setPrivilege(String privilege) {
            this.privilege = privilege;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public long getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(long delete_time) {
            this.delete_time = delete_time;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public int getIs_expert() {
            return is_expert;
        }

        public void setIs_expert(int is_expert) {
            this.is_expert = is_expert;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
