/*
 * Holds the per-video playback state: id, title, still image, duration, position, buffer percent,
 * chosen definition, playback entries, task and log ids and a decoder value. Apart from
 * getSelectedPlay, each method is a plain getter or setter with no checks. getSelectedPlay
 * combines playList and currentDefinition to pick the entry to play, so setting either one changes
 * its result.
 */
package com.draralio.sdk.player.entity;

import android.text.TextUtils;

import com.draralio.sdk.entity.Play;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 播放器播放数据相关的信息，比如播放地址列表等等
 */

public class PlayData implements Serializable {

    /**
     * Source kinds, each carrying a lowercase name returned by getName; no field of this class
     * stores a Type.
     */
    public enum Type {
        ONLINE("online"),
        LOCAL("local"),
        FEEDAD("feedad");
        private final String mType;

        Type(String type) {
            this.mType = type;
        }

        public String getName() {
            return mType;
        }
    }

    /**
     * Only the video id is set here; other fields keep their defaults (zero numbers, null strings
     * and list) until set.
     */
    public PlayData(String videoId) {
        this.videoId = videoId;
    }



    /***********************************************************************************************
     *
     *      基础信息
     *
     **********************************************************************************************/
    /**
     * 视频
     */
    private String videoId;

    /**
     * 标题
     */
    private String title;

    private String still;

    /**
     * 视频总时长
     */
    private long duration = 0;
    /**
     * 视频当前播放时长
     */
    private long currentPos = 0;
    /**
     * 视频当前缓冲时长百分比
     */
    private int bufferPercent = 0;
    /**
     * 视频当前播放的清晰度
     */
    private String currentDefinition;
    /**
     * 视频自身播放地址列表
     */
    private List<Play> playList;

    private String taskId;

    private String logId;

    /**
     * Kept as a plain int defaulting to 0; this class gives it no meaning.
     */
    private int decoder;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<Play> getPlayList() {
        return playList;
    }

    public void setPlayList(List<Play> playList) {
        this.playList = playList;
    }

    public void setCurrentDefinition(String currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    /**
     * Returns null when playList is null or empty. Otherwise it picks the first entry whose code
     * equals currentDefinition and whose uri is non-empty; TextUtils.equals treats two nulls as
     * equal, so a null definition matches a null code.
     */
    public Play getSelectedPlay() {
        Play mSelectedPlay = null;
        if (playList != null) {
            if (playList.size() != 0) {
                for (Play play : playList) {
                    if (TextUtils.equals(play.getCode(), currentDefinition) && !TextUtils.isEmpty(play.getUri())) {
                        mSelectedPlay = play;
                        break;
                    }
                }
                // The fallback takes the first entry without checking its uri: with entries hd
                // (empty uri) and sd (with uri) and definition hd, hd is skipped in the loop,
                // nothing else matches, and hd is returned anyway.
                if (mSelectedPlay == null) {
                    mSelectedPlay = playList.get(0);
                }
            }
        }

        return mSelectedPlay;
    }

    public String getStill() {
        return still;
    }

    public void setStill(String cover) {
        this.still = cover;
    }

    public int getDecoder() {
        return decoder;
    }

    public void setDecoder(int decoder) {
        this.decoder = decoder;
    }

}
