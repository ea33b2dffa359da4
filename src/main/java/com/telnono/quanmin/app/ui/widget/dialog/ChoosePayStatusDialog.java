/*
 * A plain Dialog pinned to the bottom of the screen at full width. The save choice loads the image
 * at url through Glide as a bitmap and hands it to BitmapUtils, which writes it to the picture
 * folder and toasts the result. Either choice closes the dialog at once.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.BitmapUtils;

/**
 * The choice offered on a long press of an image in the image viewer: save the image to the
 * gallery, or cancel.
 */
public class ChoosePayStatusDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for Glide and for the toast BitmapUtils shows after the save, which can arrive after
     * the dialog is gone.
     */
    private final Context context;
    private final String url;

    public ChoosePayStatusDialog(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_pay_status);
        findViewById(R.id.tv_save_image).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_image) {
            // The load is asynchronous: dismiss below runs right away, and the file is written
            // later, when Glide delivers the bitmap on the main thread.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    BitmapUtils.bitMap2File(context, bitmap);
                }
            });
        }
        dismiss();
    }
}
