package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** STAND-IN for Umeng share and sign-in (a service that can't be had here): an image to share: a URL, a drawable resource, a bitmap or a file. */
public class UMImage extends BaseMediaObject {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, File file) {
    }
}
