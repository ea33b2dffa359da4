package com.telnono.quanmin.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.CzData;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.NToast;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫 for the H5 pages ("YZ_ScanQRCode" / "CZ_ScanQRCode" as the "type" extra): the picture
 * comes from the system camera (MediaStore.ACTION_IMAGE_CAPTURE), ZXing reads the QR code in it,
 * and the text goes on the bus as CzData, which FoundWebViewActivity hands to the page's
 * window.funScanIt.setReceive; both page types take the text that way. A picture without a readable
 * code can be taken again.
 */
public class ScanQRCodeActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;

    public static void startScanQRCodeActivity(Context context, String type) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        setTitle("扫一扫");
        findViewById(R.id.bt_scan).setOnClickListener(this);
        if (savedInstanceState == null) {
            takePicture();
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            NToast.shortToast(mContext, "没有可用的相机");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_scan) {
            takePicture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        String text = decode((Bitmap) data.getExtras().get("data"));
        if (text == null) {
            NToast.shortToast(mContext, "未识别到二维码，请重新扫描");
            return;
        }
        CzData czData = new CzData();
        czData.setCzValue(text);
        RxBus.getDefault().post(czData);
        finish();
    }

    /**
     * The text of the QR code in the picture, or null when there is none that reads.
     */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
