/*
 * Sends two statistics posts about a video and shows the share dialog that triggers one of them.
 * getShareVideo shows ShareFragmentDialog, and each share callback posts a share count.
 * setUpdateVideoPv posts a view hit from video lists. Both posts send only "movieId" to paths
 * under TopAction.getNewContentUrl() and leave the server result unused; only exceptions in the
 * callback are reported to Umeng.
 */
package com.telnono.quanmin.app.ui.management;

import android.app.FragmentManager;
import android.content.Context;

import com.android.volley.Request;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class VideoManage {

    public static void getShareVideo(FragmentManager fm, final Context mShareContext, final String movieId, String mShareTitle, String mShareContent, String mShareImageUrl, String mShareShort, String mShareType) {
        try {
            ShareFragmentDialog Dialog = ShareFragmentDialog.newInstance(movieId, mShareTitle, mShareContent, mShareImageUrl, mShareShort, mShareType);
            Dialog.show(fm, "video");
            // The listener is attached right after show() in the same call, so it is in place
            // before the user can tap. The share target passed to it is ignored.
            Dialog.setShareClickListen(new ShareFragmentDialog.ShareClickListen() {
                @Override
                public void setOnClickListen(String shareActivity) {
                    // Posts once per dialog callback, using the movie id captured when the dialog
                    // was opened.
                    setShareVideoReport(mShareContext, movieId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报统计
     */
    private static void setShareVideoReport(final Context mContext, String movieId) {
        Map<String, Object> map = new HashMap<>();
        map.put("movieId", movieId);
        // A Volley POST built by ServerControlNew, whose body carries only movieId.
        ServerControlNew control = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "movie/updateShareTimes", map);
        control.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // Both branches are empty, so success and failure are handled alike; only an
                    // exception thrown inside this callback reaches Umeng.
                    if (result.isContinue) {
                        //上报成功
                    } else {
                        //上报失败
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        // Returns at once; the result arrives later through serverListener, and the caller gets
        // nothing back.
        control.startVolley();
    }

    /**
     * 视频列表点击上报
     */
    public static void setUpdateVideoPv(final Context mContext, String mContentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("movieId", mContentId);
        // Same request shape as the share report, sent to "movie/updatePv" for the given content
        // id.
        ServerControlNew control = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "movie/updatePv", map);
        control.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        //上报成功
                    } else {
                        //上报失败
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        control.startVolley();
    }
}
