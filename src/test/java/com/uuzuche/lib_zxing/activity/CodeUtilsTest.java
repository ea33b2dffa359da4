package com.uuzuche.lib_zxing.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code helper: its bitmap, with and without the logo in the middle, reads back as the text. */
@RunWith(RobolectricTestRunner.class)
public class CodeUtilsTest {

    @Test
    public void makesAQrCodeThatReadsBack() throws Exception {
        String url = "http://127.0.0.1:18185/h5/share?id=42&from=二维码";
        assertEquals(url, decode(CodeUtils.createImage(url, 400, 400, null)));

        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        assertEquals(url, decode(CodeUtils.createImage(url, 400, 400, logo)));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
