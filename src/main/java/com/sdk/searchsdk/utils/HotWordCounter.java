/*
 * Stores keyword lists per numeric type as one JSON array string in SpUtils, under the key
 * "APP_WORDS_" plus the type, and rebuilds KeyWordEntity lists from it. save and load are the
 * write and read halves of the same key, and count reads type 1. Instances hold only the
 * application Context, so each get call makes a fresh but interchangeable object.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的应用词：type 1 为应用热词，type 2 为应用搜索关键词
 */
public class HotWordCounter {

    private final Context context;

    private HotWordCounter(Context context) {
        // Keeps the application Context instead of the caller's, so an instance never holds on to
        // an Activity.
        this.context = context.getApplicationContext();
    }

    public static HotWordCounter get(Context context) {
        return new HotWordCounter(context);
    }

    /**
     * 本地应用热词的数量
     */
    public int count() {
        return load(1).size();
    }

    public void save(int type, List<KeyWordEntity> words) {
        JSONArray array = new JSONArray();
        try {
            for (KeyWordEntity w : words) {
                // Only these seven fields are written; type is not, because load sets it from its
                // own argument.
                array.put(new JSONObject().put("text", w.text).put("url", w.url).put("icon", w.icon).put("pr", w.pr)
                        .put("cl", w.cl).put("isFixedPosition", w.isFixedPosition).put("attribute", w.attribute));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building stopped midway, saving the entries added before the exception.
        // An empty list saves "[]".
        SpUtils.put(context, "APP_WORDS_" + type, array.toString());
    }

    public List<KeyWordEntity> load(int type) {
        List<KeyWordEntity> list = new ArrayList<>();
        JSONArray array;
        try {
            // A missing key falls back to "[]" and yields an empty list. Text that does not parse
            // as an array also returns the empty list.
            array = new JSONArray(SpUtils.getString(context, "APP_WORDS_" + type, "[]"));
        } catch (Exception e) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            KeyWordEntity w = new KeyWordEntity();
            w.text = SearchResponseParser.optString(o, "text", null);
            w.url = SearchResponseParser.optString(o, "url", null);
            w.icon = SearchResponseParser.optString(o, "icon", null);
            w.pr = o.optInt("pr");
            // cl falls back to -1 when absent, while pr, isFixedPosition and attribute fall back
            // to 0.
            w.cl = o.optInt("cl", -1);
            w.isFixedPosition = o.optInt("isFixedPosition");
            w.attribute = o.optInt("attribute");
            w.type = type;
            list.add(w);
        }
        return list;
    }
}
