package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.server.bean.TitleBean;

import java.util.List;

/**
 * The read-history list: the news list of the search screen, with its pick-to-delete mode.
 */
public class ReadHistoryListAdapter extends SearchNewsListAdapter {

    public ReadHistoryListAdapter(Context context, List<TitleBean> objects, String mode) {
        super(context, objects, mode);
    }

    public interface OnClickCallBack extends SearchNewsListAdapter.OnClickCallBack {
    }
}
