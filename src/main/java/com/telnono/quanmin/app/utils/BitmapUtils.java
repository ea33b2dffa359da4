package com.telnono.quanmin.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.widget.NToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images the share screens hand on: written out as JPEG files, saved to the gallery, or decoded
 * from the Base64 text a page gives.
 */
public class BitmapUtils {

    /**
     * Writes the image as a JPEG into the app's share folder and returns the file, or null when it
     * can't be written.
     */
    public static File bitMap2File(Bitmap bitmap) {
        File dir = BaseApplication.mApplication.getExternalFilesDir("share");
        if (dir == null) {
            dir = new File(BaseApplication.mApplication.getFilesDir(), "share");
        }
        return write(bitmap, dir);
    }

    /**
     * Saves the image into the device's picture folder, tells the gallery of it and the user that
     * it was saved; returns the file, or null when it can't be written.
     */
    public static File bitMap2File(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "quanmin");
        File file = write(bitmap, dir);
        if (file == null) {
            NToast.shortToast(context, "图片保存失败");
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        NToast.shortToast(context, "图片已保存到相册");
        return file;
    }

    /** Decodes Base64 image data, with or without a "data:image/...;base64," head. */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        int comma = base64Data.indexOf("base64,");
        if (comma >= 0) {
            base64Data = base64Data.substring(comma + "base64,".length());
        }
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static File write(Bitmap bitmap, File dir) {
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
