/*
 * Nothing happens until the confirm button asks for fine and coarse location; the answer decides
 * whether a single high-accuracy fix with an address is started. The listener sends the address to
 * the server and finishes on any response, so the page closes whether the server accepts it or
 * not. A failed fix only shows a toast and leaves the page open for another try.
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.NToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened after a WeChat sign-in when the app may not locate the user: asks for the location
 * permission; once it is given, the address found goes to api/Wechat/openLocation (as the sign-in
 * screen does) and the page closes. "暂不开启" closes it at once.
 */
public class LoginWxLocationActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's request.
     */
    private static final int REQUEST_LOCATION = 1;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx_location);
        setTitle("开启定位");
    }

    @Override
    public void initView() {
        findViewById(R.id.bt_sure).setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                break;
            case R.id.tv_skip:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result decides, which is fine location because it was requested
            // first. An empty result array, as when the request is interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                NToast.shortToast(mContext, "未开启定位权限");
            }
        }
    }

    private void startLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup is on so that getAddress has a value to send; the once-location option
        // makes the client deliver one result and stop.
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private final AMapLocationListener locationListener = location -> {
        // Error code 0 is taken as a usable fix; any other code, or a null location, shows 定位失败.
        if (location != null && location.getErrorCode() == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("location", location.getAddress());
            ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + Constant.WECHAT_OPENLOCATION, map);
            sc.serverListener = (ServerResult sr) -> finish();
            sc.startVolley();
        } else {
            NToast.shortToast(mContext, "定位失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null when the permission was never granted, because the client is created only in
        // startLocation.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
