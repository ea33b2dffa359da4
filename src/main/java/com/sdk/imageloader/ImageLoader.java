/*
 * Wraps one Glide request per call behind a single shared instance.
 */
package com.sdk.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 网络图片加载：交给 Glide；cache 为 false 时不用缓存
 */
public class ImageLoader {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView view, boolean cache) {
        // The application context ties the request to the app's lifecycle rather than an
        // Activity's. With cache false, both the disk cache and the memory cache are skipped.
        Glide.with(view.getContext().getApplicationContext()).load(url)
                .diskCacheStrategy(cache ? DiskCacheStrategy.SOURCE : DiskCacheStrategy.NONE)
                .skipMemoryCache(!cache).into(view);
    }
}
