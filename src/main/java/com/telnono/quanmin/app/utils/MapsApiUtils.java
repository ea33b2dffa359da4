/*
 * Provides device location and Google geocoding lookups. getLatlng(Context) reads the last network
 * fix as a "lat,lng" string, which callers can pass to getAddress or getLocationCity. These build
 * a request URL and hand it to a getJSONData overload, which fetches it on a new thread. On the
 * type "2" path, the third address component's long name goes through the handler, which posts it
 * on RxBus; getLocationCity instead matches the name against the stored city table and reports
 * matches to CityPicker. All lookups share the one instance and its handler.
 */
package com.telnono.quanmin.app.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.google.gson.Gson;
import com.telnono.quanmin.app.db.CityLocation;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.LocalCityEvent;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.GoogleLocationBean;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.widget.city.CityPicker;
import com.telnono.quanmin.app.ui.widget.city.model.LocatedCity;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MapsApiUtils {

    //单例模式
    private static MapsApiUtils mapsApiUtils = new MapsApiUtils();

    /**
     * Returns the instance built when the class loads. Building it also creates the handler field,
     * so the handler binds to the Looper of whichever thread first loads this class.
     */
    public static synchronized MapsApiUtils getInstance() {
        return mapsApiUtils;
    }

    /**
     * Returns the last network-provider fix as latitude and longitude joined by a comma, e.g. 39.9
     * and 116.4 give "39.9,116.4". It returns an empty string when neither location permission is
     * granted or there is no cached fix. It also returns one when an exception occurs, which is
     * first reported to MobclickAgent.
     */
    public String getLatlng(Context context) {
        String latlng = "";
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);//获取系统LocationManager服务
            // Either permission is enough; the method bails out only when both are missing.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return latlng;
            }

            assert lm != null;
            // getLastKnownLocation does not request a new fix, so it returns null when the network
            // provider has none cached.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);//从网络获取最近的定位信息
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();

                latlng = lat + "," + lng;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(context, e);
        }
        return latlng;
    }

    /*
         添加开线程获取网络数据
     */
    private void getJSONData(final String type, final Context mContext, final String urlPath) {
        // Each call starts its own thread for a single GET. The type tag chooses the handling: for
        // "2" the body is parsed and the name is sent to the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Each read may block for at most 5000 ms; a stalled read throws an
                    // IOException, which the outer catch prints and reports.
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");

                    // Any status other than 200 skips reading the body and goes straight to
                    // disconnect.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        InputStreamReader isr = new InputStreamReader(inputStream);
                        BufferedReader br = new BufferedReader(isr);
                        StringBuffer jsonSb = new StringBuffer();
                        String temp;
                        // readLine drops line breaks, so the lines are joined into one string,
                        // which Gson still parses because JSON needs no breaks between tokens.
                        while ((temp = br.readLine()) != null) {
                            jsonSb.append(temp);
                        }
                        br.close();

                        //将获取的json字符串转化为实体类对象.
                        if (type.equals("2")) {
                            GoogleLocationBean googleLocationBean = null;
                            try {
                                Gson gson = new Gson();
                                googleLocationBean = gson.fromJson(jsonSb.toString(), GoogleLocationBean.class);
                                // Only the first result is used, and only when it has at least
                                // four address components; the third one (index 2) supplies the
                                // name. A null results list or a parse error lands in the inner
                                // catch, which prints the trace but does not report it.
                                if (googleLocationBean.getResults().size() > 0) {
                                    GoogleLocationBean.ResultsBean resultsBean = googleLocationBean.getResults().get(0);
                                    if (resultsBean.getAddress_components().size() > 3) {
                                        GoogleLocationBean.ResultsBean.AddressComponentsBean addressComponentsBean = resultsBean.getAddress_components().get(2);
                                        // The name travels in the message, which handleMessage
                                        // reads.
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = addressComponentsBean.getLong_name();
                                        // sendMessage queues the message on the handler's Looper,
                                        // so the RxBus post runs there rather than on this worker
                                        // thread.
                                        handler.sendMessage(msg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    httpURLConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        }.start();
    }

    /**
     * Message 0 posts the name in msg.obj to RxBus, tagged "local", on the Looper thread this
     * Handler was created on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    RxBus.getDefault().post(new LocalCityEvent((String) msg.obj, "local"));
                    break;
            }
        }
    };

    /**
     * 重载
     */
    private void getJSONData(final Context mContext, final String urlPath) {
        // Performs the same fetch as the typed overload. It matches the resulting name against the
        // city table instead of posting it on RxBus.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");

                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        InputStreamReader isr = new InputStreamReader(inputStream);
                        BufferedReader br = new BufferedReader(isr);
                        StringBuffer jsonSb = new StringBuffer();
                        String temp;
                        while ((temp = br.readLine()) != null) {
                            jsonSb.append(temp);
                        }
                        br.close();

                        //将获取的json字符串转化为实体类对象.

                        try {
                            Gson gson = new Gson();
                            GoogleLocationBean googleLocationBean = gson.fromJson(jsonSb.toString(), GoogleLocationBean.class);
                            if (googleLocationBean.getResults().size() > 0) {
                                GoogleLocationBean.ResultsBean resultsBean = googleLocationBean.getResults().get(0);
                                if (resultsBean.getAddress_components().size() > 3) {
                                    GoogleLocationBean.ResultsBean.AddressComponentsBean addressComponentsBean = resultsBean.getAddress_components().get(2);
                                    String long_name = addressComponentsBean.getLong_name();
                                    if (long_name != null) {
                                        // Drops the final character of the name before matching,
                                        // e.g. a three-character name keeps its first two. An
                                        // empty name makes substring throw, and the inner catch
                                        // absorbs that.
                                        String location_city = long_name.substring(0, long_name.length() - 1);
                                        // Loads every stored CityLocation through the
                                        // application-wide DBManager and compares names exactly.
                                        // Each match, not only the first, is passed to
                                        // CityPicker.locateComplete with the trimmed name and the
                                        // stored code.
                                        List<CityLocation> cityLocationList = DBManager.getInstance(BaseApplication.mApplication).getDaoSession().getCityLocationDao().loadAll();
                                        for (int i = 0; i < cityLocationList.size(); i++) {
                                            if (cityLocationList.get(i).getName().equals(location_city)) {
                                                CityPicker.getInstance().locateComplete(new LocatedCity(location_city, cityLocationList.get(i).getCode()),
                                                        132);
                                            }
                                        }
                                    } else {
                                        // When the long name is null, a fixed default city name
                                        // and code are stored through SetData instead of notifying
                                        // CityPicker.
                                        SetData.setLocationCity("北京");
                                        SetData.setLocationCityCode("101010100");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    httpURLConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        }.start();
    }

    /**
     * 规划路线(根据经纬度解析路线)
     *
     * @param origin      起点地址
     * @param destination 终点地址
     */
    public void getRoutes(Context mContext, String origin, String destination, String mode, String sensor) {
        // origin, destination, mode and sensor are concatenated unencoded, so callers must pass
        // them already URL-ready; the request is tagged "1".
        String urlPath = "https://maps.googleapis.cn/maps/api/directions/json?origin=" + origin + "&destination=" + destination + "&sensor=" + sensor + "&mode=" + mode + "&region=zh";
        getJSONData("1", mContext, urlPath);
    }

    /**
     * 解析地址(通过经纬度解析具体的位置)
     */
    public void getAddress(Context mContext, String latlng) {
        // latlng is expected in the "lat,lng" form returned by getLatlng(Context). The result
        // arrives later as a LocalCityEvent on RxBus, not as a return value.
        String urlPath = "https://maps.google.cn/maps/api/geocode/json?latlng=" + latlng + "&sensor=false&language=zh-CN&key=YOUR_GOOGLE_MAPS_API_KEY";
        getJSONData("2", mContext, urlPath);
    }

    /**
     * 根据位置获取城市的名字
     */
    public void getLocationCity(Context mContext, String latlng) {
        // Sends the same geocode request as getAddress, but the untyped overload handles it and
        // resolves the name to a stored city code.
        String urlPath = "https://maps.google.cn/maps/api/geocode/json?latlng=" + latlng + "&sensor=false&language=zh-CN&key=YOUR_GOOGLE_MAPS_API_KEY";
        getJSONData(mContext, urlPath);
    }


    /**
     * 解析经纬度(根据具体位置解析经纬度)
     */
    public void getLatlng(Context mContext, String str) {
        // Unlike the other builders, this one passes the free-text address through Uri.encode, so
        // spaces and non-ASCII characters are percent-encoded in the query.
        String urlPath = "https://maps.google.cn/maps/api/geocode/json?address=" + Uri.encode(str) + "&sensor=false&language=zh-CN&key=YOUR_GOOGLE_MAPS_API_KEY";
        getJSONData("3", mContext, urlPath);
    }

}
