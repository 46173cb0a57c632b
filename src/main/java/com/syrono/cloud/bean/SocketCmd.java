/*
 * Holds the integer command codes for socket messages, plus a nested set of subtypes for system
 * messages. Several send and receive codes share one value, e.g. RESP_HEART and SEND_HEART are
 * both 33, so a code alone does not tell direction.
 */
package com.syrono.cloud.bean;

public class SocketCmd {
    /**
     * These two are negative, so they cannot clash with any of the positive codes below.
     */
    public static final int CONNECTED = -1;
    public static final int RECONNECT = -2;
    public static final int RESP_OFFLINE_MSG = 20;      //离线消息
    public static final int RESP_HEART = 33;//心跳
    public static final int SEND_HEART = 33;
    public static final int RESP_SIGN = 997;//签到
    public static final int SEND_SIGN = 997;
    public static final int SEND_ASK= 993;//提问
    public static final int ONLINE_COUNT=910;//在线人数
    public static final int RESP_ASK = 993;
    public static final int WARN_MSG=10994;//预警消息
    public static final int RESP_ASK_ANSWER= 996;//问题回答
    public static final int RESP_NORMAL = 11;//普通消息
    public static final int SEND_NORMAL = 11;
    public static final int RESP_SYSTEM=992;//系统消息
    public static final int SEND_VOTE=1003;//投票
    public static final int SEND_OFFLINE_MSG = 19;//上传离线消息
    /**
     * Subtype values 0 to 6 form their own numbering, separate from the command codes above.
     */
    public static class SystemMsgType{
        public static final int ONLINE=0;//上线状态
        public static final int SIGN_ALL=1;//签到所有人
        public static final int MUTE_OFF=2;
        public static final int MUTE_ON=3;
        public static final int INVITE=4;//邀请互动
        public static final int TEST=5;//测验
        public static final int VOTE=6;//发起投票
    }
}
