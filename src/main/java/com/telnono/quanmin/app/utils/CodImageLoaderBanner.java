/*
 * Loads each banner slide image with Glide, showing a placeholder drawable until it arrives, and
 * skips loading when the context is null or its activity is finishing.
 */
package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.youth.banner.loader.ImageLoader;

/**
 * Description：轮播图的图片加载器
 */

public class CodImageLoaderBanner extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Null is tested first, so the cast to BaseActivity is never reached with a null context.
        if (context == null || ((BaseActivity) context).isFinishing()) {
            return;
        }
        Glide.with(context)
                .load(path)

                .placeholder(R.drawable.iv_cod_pich)
                .into(imageView);
    }
}
