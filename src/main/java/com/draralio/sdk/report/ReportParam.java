/*
 * Builds and signs the common parameter map sent with each report. init captures fixed device
 * values once. getBaseParams adds operator, network type and user id into a key-sorted map on each
 * call. getParams merges caller values, the load id and a timestamp, then adds an MD5 signature
 * under "m". The instance is shared, so the load id set by newLoadId goes into every later request
 * until it is replaced.
 */
package com.draralio.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSDigest;
import com.draralio.sdk.common.util.FSUdid;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class ReportParam {

    private static ReportParam _instance = null;
    private Map<String, String> mReportParam;
    private Context context;
    private long start = 13149876L;
    private long end = 98761314L;
    private String loadId;

    public static ReportParam instance() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // creating an instance.
        if (_instance == null) {
            synchronized (ReportParam.class) {
                if (_instance == null) {
                    _instance = new ReportParam();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        // context 不能传入 activity 内存会溢出
        this.context = context.getApplicationContext();
        // Only the first call builds the fixed values; later calls just replace the context.
        if (mReportParam == null) {
            mReportParam = new HashMap<>();
            mReportParam.put("access_key", FSDevice.Client.getAccessKey());
            String mac = FSDevice.Wifi.getMacAddress(context);
            // A missing MAC becomes an empty string so toUpperCase is never called on null.
            if (TextUtils.isEmpty(mac)) {
                mac = "";
            }
            mReportParam.put("mac", mac.toUpperCase());
            mReportParam.put("rver", "2");
            mReportParam.put("ver", FSDevice.Client.getVersion());
            mReportParam.put("udid", FSUdid.getInstance().get());
            mReportParam.put("sid", FSDevice.Client.getSid());
            mReportParam.put("model", FSDevice.OS.getModel());
        }
    }

    /**
     * Base parameters sorted by key: the fixed device parameters plus
     * telecom, nt and uid.
     *
     * @return map
     */
    private Map<String, String> getBaseParams() {
        Map<String, String> param = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        if (mReportParam != null) {
            param.putAll(mReportParam);
        }
        param.put("telecom", "" + FSDevice.Network.getOperation(context).getId());
        param.put("nt", "" + FSDevice.Network.getDetailType(context).getId());
        param.put("uid", "" + FSDevice.Client.getUid());
        return param;
    }

    public Map getParams(Map param) {
        Map<String, String> baseParams = getBaseParams();
        if (param != null) {
            // Caller values overwrite base values that have the same key.
            baseParams.putAll(param);
        }
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(start));
        baseParams.put("loadid", loadId);
        baseParams.put("sn", "" + System.currentTimeMillis());
        // The signed string is start, then key=value pairs in key order with no separator, then
        // end; with only a=1 and b=null it is start + "a=1b=" + end. Replacing an existing key's
        // value during the loop is not a structural change, so iteration continues.
        for (String key : baseParams.keySet()) {
            Object value = baseParams.get(key);
            if (value == null) {
                baseParams.put(key, "");
                value = "";
            }
            stringBuilder.append(key + "=" + value.toString());
        }
        stringBuilder.append(String.valueOf(end));
        String m = FSDigest.md5(stringBuilder.toString());
        // m is added after hashing, so it is not part of its own input; a caller-supplied m is
        // signed and then overwritten.
        baseParams.put("m", m);
        return baseParams;
    }

    public void newLoadId() {
        // Until this runs, loadId is null, which getParams turns into an empty string.
        UUID uuid = UUID.randomUUID();
        loadId = uuid.toString();
    }
}
