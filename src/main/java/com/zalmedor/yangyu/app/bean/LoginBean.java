/*
 * Holds a login reply flat: the error code, message, user id, access token, avatar, mobile and
 * nickname all sit on one object with no nested data. It only stores values. Whatever the reply
 * omits stays null for strings and 0 for error and id.
 */
package com.zalmedor.yangyu.app.bean;

/**
 * Login result (WeChat login also gives the user's id); the fields sit beside error and message, not under data.
 */
public class LoginBean {
    private int error;
    /**
     * An int, so a reply without an id reads as 0, which looks the same as a real id of 0.
     */
    private int id;
    private String message;
    private String access_token;
    private String avatar;
    private String mobile;
    private String nick_name;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
