/*
 * Holds the current room in static fields, so every screen reads and writes one shared copy for
 * the whole process, with no locking. A value changes only through its setter, so any field not
 * set for a new room keeps the previous room's value.
 */
package com.zalmedor.yangyu.app.presenters.model;

/**
 * The live room being entered or broadcast, filled in before LiveActivity starts.
 */
public class CurLiveInfo {

    private static String title;
    private static String hostID;
    private static String roomNum;
    /**
     * Defaults to 0 until set.
     */
    private static int members;
    private static String push_url;
    private static String coverurl;

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(String roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static String getPush_url() {
        return push_url;
    }

    public static void setPush_url(String push_url) {
        CurLiveInfo.push_url = push_url;
    }

    public static String getCoverurl() {
        return coverurl;
    }

    public static void setCoverurl(String coverurl) {
        CurLiveInfo.coverurl = coverurl;
    }
}
