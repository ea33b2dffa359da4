/*
 * Buffering overlay with no logic of its own: it inflates its layout into the parent and returns
 * the container found by id, which show and hide then toggle.
 */
package com.draralio.sdk.player.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.R;

public class PlayBufferingView extends AbstractPlayView {

    @Override
    protected View initViews(ViewGroup parent) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_mp_layout_control_view_buffering, parent);
        return parent.findViewById(R.id.player_buffering_ctrl_layout);
    }

    @Override
    public void reset() {

    }

}
