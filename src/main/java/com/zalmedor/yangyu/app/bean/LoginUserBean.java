/*
 * Keeps the signed-in user's record as one process-wide instance and persists it in two ways. save
 * serialises the whole object to a file under AppConfig.BASE_CACHE_PATH, and writeToCache writes
 * only the inner user record as JSON to SharedPreferences. getInstance loads that file on first
 * use, or creates and saves a fresh object, and later calls return the same instance. Login state
 * is set by setDataBean, setLogin or getCache and cleared by reset. Most getters forward to the
 * inner record, so after reset they throw until a new record is set.
 */
package com.zalmedor.yangyu.app.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.nate.customlibrary.utils.SDCardUtils;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.config.AppConfig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.xutils.common.util.LogUtil;

public class LoginUserBean implements Serializable, Cloneable {

    public static final String USER_INFO = "user_info";
    public static final String TAG = "LoginUserBean";
    /**
     * Null until the first getInstance call; readResolve also reassigns it while deserialising.
     */
    private static LoginUserBean instance = null;
    /**
     * Starts as an empty record so that getters work before login; reset replaces it with null.
     */
    UserInfoBean.DataBean dataBean = new UserInfoBean.DataBean();
    private boolean isLogin;
    private static final long serialVersionUID = 1L;

    private boolean isCreateRoom;
    private String anchor;

    private LoginUserBean() {
    }

    public static LoginUserBean getInstance() {
        // Only the first call reads the file; later calls return the instance already held.
        if (instance == null) {

            Object tempObj = SDCardUtils.restoreObject(AppConfig.BASE_CACHE_PATH + "LoginUserBean");
            LogUtil.e("第一次启动，文件是否存在： " + tempObj);
            // When restoring yields null, a fresh logged-out instance is written at once so that
            // the next launch finds a file.
            if (tempObj == null) {
                tempObj = new LoginUserBean();
                SDCardUtils.saveObject(AppConfig.BASE_CACHE_PATH + "LoginUserBean", tempObj);
            }
            // The restored object is cast without a type check, so the file must hold a
            // LoginUserBean.
            instance = (LoginUserBean) tempObj;
            LogUtil.e("重新获取文件，是否登陆： " + instance.isLogin());
        }
        return instance;
    }

    /**
     * The positive button starts LoginActivity from the given activity; the negative button only
     * closes the dialog.
     */
    public static void showConfirmLogin(Activity context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("请先登录帐号").setPositiveButton("登录", (dialog, which) -> context.startActivity(new Intent(context, LoginActivity.class)))
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    public UserInfoBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Setting a record also marks the user as logged in, so callers do not need to call
     * setLogin(true) as well.
     */
    public void setDataBean(UserInfoBean.DataBean dataBean) {
        this.dataBean = dataBean;
        isLogin = true;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public int getId() {
        return dataBean.getId();
    }

    public String getMobile() {
        return dataBean.getMobile();
    }

    public String getNick_name() {
        return dataBean.getNick_name();
    }

    public String getNickname() {
        return dataBean.getNick_name();
    }

    public String getOpenid() {
        return dataBean.getOpenid();
    }

    public String getAvatar() {
        return dataBean.getAvatar();
    }

    public String getGender() {
        return dataBean.getGender();
    }

    public int getStatus() {
        return dataBean.getStatus();
    }

    public String getBalance() {
        return dataBean.getBalance();
    }

    public int getScore() {
        return dataBean.getScore();
    }

    public String getCountry() {
        return dataBean.getCountry();
    }

    public String getProvince() {
        return dataBean.getProvince();
    }

    public String getCity() {
        return dataBean.getCity();
    }

    public String getUnionid() {
        return dataBean.getUnionid();
    }

    public String getPrivilege() {
        return dataBean.getPrivilege();
    }

    public String getToken() {
        return dataBean.getToken();
    }

    public long getCreate_time() {
        return dataBean.getCreate_time();
    }

    public long getUpdate_time() {
        return dataBean.getUpdate_time();
    }

    public long getDelete_time() {
        return dataBean.getDelete_time();
    }

    /**
     * getPhone and getSign return the same values as getMobile and getToken.
     */
    public String getPhone() {
        return dataBean.getMobile();
    }

    public String getSign() {
        return dataBean.getToken();
    }

    /**
     * The only forwarding getter that tolerates a null record: it returns an empty string in that
     * case, and otherwise the numeric id as text, so id 42 gives "42".
     */
    public String getUserId() {
        return dataBean == null ? "" : dataBean.getId()+"";
    }

    public String getAvRoomId() {

        return "";
    }

    public String getTime() {

        return "";
    }

    public void setIdStatus(int status) {

    }

    public int getIdStatus() {
        return 1;
    }

    public void setAvRoomId(String avRoomId) {

    }

    /**
     * Stores the flag that isCreateRoom reads back.
     */
    public void setJoinRoomWay(boolean isCreateRoom) {
        this.isCreateRoom = isCreateRoom;
    }

    public void setChatRoomId(String setChatRoomId) {

    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchor() {
        return anchor;
    }

    public boolean isCreateRoom() {
        return isCreateRoom;
    }

    /**
     * Clears state in memory only; the file and SharedPreferences keep their data until save or
     * clearCache runs.
     */
    public void reset() {
        isLogin = false;
        dataBean = null;
        anchor = null;
    }

    /**
     * Overwrites the same file that getInstance reads, so calling this after a change makes the
     * change survive a restart.
     */
    public void save() {
        SDCardUtils.saveObject(AppConfig.BASE_CACHE_PATH + "LoginUserBean", this);
    }

    public void writeToCache(Context context) {//将用户信息写入缓存文件
        SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        // The record is stored as one JSON string under the key USER_INFO, in a private
        // preferences file that has the same name.
        editor.putString(USER_INFO, gson.toJson(dataBean));
        // commit writes synchronously and blocks until the write finishes.
        editor.commit();
    }

    public void clearCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key in that preferences file, not only USER_INFO.
        editor.clear();
        editor.commit();
    }

    public void getCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String userInfo = settings.getString(USER_INFO, null);
        // A missing or empty string leaves the current login state untouched.
        if (userInfo != null && userInfo.length() > 0) {//存在缓存用户信息
            Gson gson = new Gson();
            setDataBean(gson.fromJson(userInfo, UserInfoBean.DataBean.class));
            isLogin = true;
        }
    }

    /**
     * 反序列化
     */

    public LoginUserBean readResolve() throws ObjectStreamException, CloneNotSupportedException {
        // Replaces the static instance with a shallow clone of the object just read, so the
        // deserialised state becomes the one getInstance hands out; Object.clone succeeds because
        // the class implements Cloneable.
        instance = (LoginUserBean) this.clone();
        return instance;
    }

    /**
     * 反序列化读取
     */
    private void readObject(ObjectInputStream ois) throws IOException,
            ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * 浅拷贝
     */
    public Object Clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies only the mobile, nickname, avatar, like count, collect count and expert flag into the
     * existing record; every other field, including the token and the id, keeps its current value.
     * It needs a non-null record, so it cannot follow reset unless setDataBean runs first.
     */
    public void setDataBean2(UserInfoBean.DataBean dataBean2) {
        dataBean.setMobile(dataBean2.getMobile());
        dataBean.setNick_name(dataBean2.getNick_name());
        dataBean.setAvatar(dataBean2.getAvatar());
        dataBean.setLike_num(dataBean2.getLike_num());
        dataBean.setCollect_num(dataBean2.getCollect_num());
        dataBean.setIs_expert(dataBean2.getIs_expert());
    }
}
