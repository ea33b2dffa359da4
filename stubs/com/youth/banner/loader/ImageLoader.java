package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * REPLACEMENT for youth Banner's ImageLoader (not served): the app's way of putting one banner
 * image (a URL or other path the app gave to Banner.setImages) into the ImageView Banner made.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
