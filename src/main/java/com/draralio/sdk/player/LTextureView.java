package com.draralio.sdk.player;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface the player draws the video on.
 */
public class LTextureView extends TextureView {

    public LTextureView(Context context) {
        super(context);
    }
}
