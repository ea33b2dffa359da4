/*
 * Keeps one shared, static list of LittleVideoListBean.DataBean entries, which getListAll
 * recreates empty whenever it is null.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoDataList {

    public static List<LittleVideoListBean.DataBean> listAll = new ArrayList<>();

    public static List<LittleVideoListBean.DataBean> getListAll() {

        if (listAll == null) {
            listAll = new ArrayList<>();
            return listAll;
        } else {
            return listAll;
        }

    }

    public static void clearList() {
        if (listAll != null) {
            listAll.clear();
        }
    }

    /**
     * Unlike clearList, this drops the reference, so lists held elsewhere keep the old, emptied
     * instance.
     */
    public static void destroyList() {
        if (listAll != null) {
            listAll.clear();
            listAll = null;
        }
    }
}
