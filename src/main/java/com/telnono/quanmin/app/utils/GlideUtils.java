/*
 * Wraps Glide image loads so they start only while the hosting activity is not finishing.
 * showasPhoto also requires the main thread and finds the activity by walking the context chain
 * through getIsDestory, while both loadImageGlide overloads cast the context straight to
 * BaseActivity.
 */
package com.telnono.quanmin.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;


public class GlideUtils {

    public static void showasPhoto(final Context context, String url, final ImageView imgv) {
        // When called from a background thread, the method returns without loading anything.
        if (!Util.isOnMainThread()) return;
        if (!getIsDestory(context)) {
            // Decodes the image as a bitmap and caches both source and transformed data on disk.
            // It shows one drawable while loading and another if the load fails.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.iv_tb_id)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.iv_cod_pich)
                    .into(imgv);
        }

    }

    /**
     * Unwraps ContextWrapper layers until it meets an Activity and returns whether that activity
     * is finishing. A null context, or one with no Activity beneath it such as the application
     * context, leaves the default true, so showasPhoto loads nothing.
     */
    private static boolean getIsDestory(Context context) {
        boolean destory = true;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                destory = ((Activity) context).isFinishing();
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return destory;
    }


    public static void loadImageGlide(Context mContext, String url, ImageView imageView) {
        if (!((BaseActivity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(url)
                    .into(imageView);
        }

    }

    /**
     * Works like the three-argument overload, but shows the given drawable resource while the
     * image loads.
     */
    public static void loadImageGlide(Context mContext, String url, int resouce_id, ImageView imageView) {
        if (!((BaseActivity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(resouce_id)
                    .into(imageView);
        }
    }
}
