package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Puts one banner picture (a URL) into the banner's ImageView with Glide, showing the default
 * picture until it arrives or when it fails.
 */
public class ImageLoaderBanner extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.kh_img_default)
                .error(R.drawable.kh_img_default)
                .into(imageView);
    }
}
