/*
 * Holds shared constants for the live-streaming and chat features. They cover SDK identifiers,
 * permission request codes, broadcast actions, group-message command codes, member roles and
 * custom-message keys. The same numeric values appear in several groups, so a value is only
 * meaningful together with the field or message it is read from.
 */
package com.zalmedor.yangyu.app.utils;

public class TCConstants {
    private static final String PACKAGE = "com.zalmedor.yangyu.app";

    /*SDK APPID，腾讯云基础服务颁发给开发者的应用唯一标识*/
    // 正式
    public static final int IMSDK_APPID = 0;
    // 正式
    public static final int IMSDK_ACCOUNT_TYPE = 36862;

    /**
     * Intent extra key that tells the live screen whether it opens a live or an on-demand stream.
     */
    public static final String PLAY_TYPE = "play_type"; //DEMO live入口区分是直播还是点播（连麦跳到直播）

    /**
     * The request codes are distinct so that permission results can be told apart in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_REQ_CODE   = 1; //地理位置权限申请返回标识
    public static final int WRITE_PERMISSION_REQ_CODE  = 2; //写sd卡（读取背景音乐）申请返回标识

    public static final String BD_EXIT_APP  = "bd_sxb_exit";

    //视频连接类型
    public static final String FLD                = "FLD";
    public static final String FSD                = "FSD";
    public static final String FHD                = "FHD";
    public static final String FLD2               = "FLD2";
    public static final String FSD2               = "FSD2";
    public static final String FHD2               = "FHD2";
    public static final int VIDEO_VIEW_MAX = 4;


    /**
     * Audio mode value used for voice chat.
     */
    public static final int AUDIO_VOICE_CHAT_MODE = 0;

    //重试机制相关
    public static final int NETTYPE_NONE = 1;                           //无网
    public static final int NETTYPE_WIFI = 0;                           //wifi
    public static final int NETTYPE_2G = 2;                             //2g
    public static final int NETTYPE_3G = 3;                             //3g
    public static final int NETTYPE_4G = 4;                             //4g

    /**
     * Values carried in group messages to mark a follow or an unfollow.
     */
    public static final String CMD_LIVE_DISCOLLECT       = "discollect";             //"取消关注"群组消息给自己
    public static final String CMD_LIVE_COLLECT      = "collect";                    // "增加关注"群组消息给自己

    public static final int TEXT_TYPE            = 0;           // 文本类型
    /**
     * Result codes treated as "already joined" cases when entering a room or group.
     */
    public static final int IS_ALREADY_IN_ROOM   = 10025;
    public static final int IS_ALREADY_MEMBER    = 10013;

    /**
     * DEMO_ERROR_NULL_POINTER works out to -99999998. Further error codes are meant to be offset
     * from the same base.
     */
    public static final int DEMO_ERROR_BASE       = -99999999;
    public static final int DEMO_ERROR_NULL_POINTER          = DEMO_ERROR_BASE + 1; //空指针,使用前先检查

    //连麦广播常量
    public static final String ACTION_SWITCH_VIDEO                                  = "com.zalmedor.yangyu.app.ACTION_SWITCH_VIDEO";                      //请求跟谁连麦
    public static final String ACTION_CLOSE_CONTEXT_COMPLETE = "com.zalmedor.yangyu.app.ACTION_CLOSE_CONTEXT_COMPLETE";               //主播请求退房/观众主动断开
    public static final String ACTION_HOST_LEAVE                                    = "com.zalmedor.yangyu.app.ACTION_HOST_LEAVE";
    public static final String ACTION_HOST_ENTER                                     = "com.zalmedor.yangyu.app.ACTION_HOST_ENTER";
    public static final String ACTION_SURFACE_CREATED                              = "com.zalmedor.yangyu.app.ACTION_SURFACE_CREATED";
    public static final String ACTION_CAMERA_OPEN_IN_LIVE                          = "com.zalmedor.yangyu.app.ACTION_CAMERA_OPEN_IN_LIVE";               //主播预览界面：摄像头打开
    public static final String ACTION_CAMERA_CLOSE_IN_LIVE                         = "com.zalmedor.yangyu.app.ACTION_CAMERA_CLOSE_IN_LIVE";              //主播预览界面：摄像头关闭
    public static final String ACTION_SCREEN_SHARE_IN_LIVE                         = "com.zalmedor.yangyu.app.ACTION_SCREEN_SHARE_IN_LIVE";              //主播预览界面：录屏分享


    //群消息
    public static final int AVIMCMD_TEXT                   = -1;           // 文本消息
    public static final int AVIMCMD_NONE                   = 0;            // 无事件
    public static final int AVIMCMD_ENTERLIVE              = 1;            // 用户加入直播
    public static final int AVIMCMD_EXITLIVE               = 2;            // 用户离开直播
    public static final int AVIMCMD_PRAISE                 = 3;            // 点赞消息
    public static final int AVIMCMD_HOST_LEAVE             = 4;            // 主播临时离开
    public static final int AVIMCMD_HOST_BACK              = 5;            // 主播回来了
    public static final int AVIMCMD_MULTI                        = 0x800;       // 多人互动消息类型
    public static final int AVIMCMD_MUlTI_HOST_INVITE            = 0x801;       // 多主播邀请
    public static final int AVIMCMD_MULTI_CANCEL_INTERACT                  = 0x802;      //观众请求下麦、主播关闭视频、下麦
    public static final int AVIMCMD_MUlTI_JOIN                   = 0X803;      // 观众同意邀请
    public static final int AVIMCMD_MUlTI_REFUSE                   = 0X804;      // 观众拒绝邀请

    /**
     * Sent by the host to control an audience member's mic or camera. Enabling allows that member
     * to turn it on, and disabling turns it off if the member is connected.
     */
    public  static final int AVIMCMD_MULTI_HOST_ENABLEINTERACTMIC  = 0x805;      //允许观众连麦(收到该消息的观众，可以上麦说话)

    public  static final int AVIMCMD_MULTI_HOST_DISABLEINTERACTMIC      = 0x806;      //禁止观众发言(如果该观众在连麦，则自动退麦，观众主动下麦)

    public  static final int AVIMCMD_MULTI_HOST_ENABLEINTERACTCAMERA = 0x807;      //允许观众摄像头(收到该消息的观众，可以打开自己的摄像头)

    public  static final int AVIMCMD_MULTI_HOST_DISABLEINTERACTCAMERA = 0x808;      //禁止观众使用摄像(如果该观众在连麦，则自动关闭摄像头)

    public  static final int AVIMCMD_MULTI_HOST_CANCELINVITE       = 0x809;      //取消邀请观众上麦

    public  static final int AVIMCMD_MULTI_HOST_CONTROLL_CAMERA       = 0x80a;      //主动控制小主播的后置摄像头
    public  static final int AVIMCMD_MULTI_HOST_CONTROLL_MIC           = 0x80b;      //主动控制小主播的麦克风

    /**
     * Codes for gift animation, backpack push and viewer count messages, which share the
     * 0x80c–0x80f range.
     */
    public static final int AVIMCMD_MEMBER_GIFT                   = 0x80c;      //礼物动画
    public static final int AVIMCMD_BAG                   = 0x80e;      //背包推送
    public static final int AVIMCMD_VIEWS                   = 0x80f;      //观看数量


    //群角色
    public static final String HOST_ROLE                        = "LiveMaster";              // 直播群主播角色
    public static final String NORMAL_MEMBER_ROLE               = "Guest";                  // 直播群成员角色
    public static final String VIDEO_MEMBER_ROLE                = "LiveGuest";              // 直播群视频成员角色

    public static final String ID_STATUS       = "id_status";      //连麦返回的字段


    //直播间成员变化通知
    public static final String CMD_KEY                        = "userAction";         //自定义message的key
    public static final String CMD_PARAM                   = "actionParam";            //自定义message的参数

    public static final String CMD_LIVE_ENTER       = "enter";                       //用户进群
    public static final String CMD_LIVE_EXIT      = "exit";                                // 用户退群
    public static final String CMD_LIVE_LIKE                  = "like";                           //点赞
    public static final String CMD_LIVE_DISLIKE          = "dislike";                            //取消点赞
    public static final String CMD_LIVE_USER                = "user";                             //获取用户信息
    public static final String CMD_LIVE_CLOSE              = "close";                             // 关闭


    public static final String EXTRA_IDENTIFIER             = "identifier";

    //普通直播观众身份
    public static final int HOST = 1; //主播
    public static final int MEMBER = 0;//成员
    public static final int MEMBER_ENTER = 1;
    public static final int MEMBER_EXIT = 2;
    public static final int HOST_LEAVE = 3;
    public static final int HOST_BACK = 4;


    //申请加入聊天室
    public static final String APPLY_CHATROOM = "申请加入";  //申请加入消息



}
