/*
 * Holds int action codes for player controls and events; each is a distinct hex value with no
 * behavior attached.
 */
package com.draralio.sdk.player.message;

public class Message {
    public static final int ACTION_PAUSE = 0x102FD;// 暂停播放
    public static final int ACTION_PLAY = 0x102FE;// 播放
    public static final int ACTION_FULL_OR_SMALL = 0x102FF;  // 全屏切换
    public static final int ACTION_SEEK_BEGIN = 0x10301; // 正在拉动
    public static final int ACTION_SEEK_END = 0x10302; // 拉动结束
    public static final int ACTION_BACK = 0x10303;
    public static final int ACTION_ERROR_PLAY = 0x10304;
    public static final int ACTION_SHOW = 0x10305;
    public static final int ACTION_HIDE = 0x10306;
    public static final int ACTION_CLICK = 0x10307;
    public static final int ACTION_REPLAY = 0x1030B;
}
