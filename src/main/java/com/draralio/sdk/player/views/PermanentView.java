/*
 * Keeps a back button over the player that stays visible when the other overlays are hidden,
 * because hide does nothing here. A tap on the button sends message 66307. Its visibility follows
 * the layout state: state 100 always shows it, and other states use the flag from
 * setSmallBackVisibility.
 */
package com.draralio.sdk.player.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralio.sdk.player.R;

public class PermanentView extends AbstractPlayView implements View.OnClickListener {

    private ImageView mTopBack;


    private boolean mSmallVisiable = true;

    public PermanentView() {
    }

    @Override
    protected View initViews(ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout and returns the parent, so the
        // lookups search the whole parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_mp_layout_control_view_per, parent);
        mTopBack = (ImageView) view.findViewById(R.id.per_player_goback);
        mTopBack.setOnClickListener(this);
        return parent.findViewById(R.id.player_per_ctrl_layout);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.per_player_goback) {
            sendMessage(66307);
        }
    }

    public void setSmallBackVisibility(boolean visibility) {
        mSmallVisiable = visibility;
        if (mTopBack != null) {
            mTopBack.setVisibility(mSmallVisiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hide() {
        // 常驻视图，不随其他视图隐藏
    }

    @Override
    public void setLayoutState(int layoutState) {
        super.setLayoutState(layoutState);
        // mTopBack is used without a null check, so this must run after init.
        if (mLayoutState == 100) {
            mTopBack.setVisibility(View.VISIBLE);
        } else {
            mTopBack.setVisibility(mSmallVisiable ? View.VISIBLE : View.GONE);
        }
    }
}
