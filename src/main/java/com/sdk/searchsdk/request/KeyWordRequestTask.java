/*
 * Looks up the input word among the stored app search keywords on a background thread and hands
 * every exact match to the callback on the main thread.
 */
package com.sdk.searchsdk.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeyWordCallback;
import com.sdk.searchsdk.utils.HotWordCounter;
import com.sdk.searchsdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地应用搜索关键词中识别输入的词（去掉高亮标签后与输入相同）
 */
public class KeyWordRequestTask extends AsyncTask<String, Void, List<KeyWordEntity>> {

    private final Context context;
    private final KeyWordCallback callback;

    public KeyWordRequestTask(Context context, KeyWordCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<KeyWordEntity> doInBackground(String... kw) {
        List<KeyWordEntity> found = new ArrayList<>();
        for (KeyWordEntity word : HotWordCounter.get(context).load(2)) {
            // Only kw[0] is used. The comparison is exact and case-sensitive after tags are
            // stripped, so a stored text that is abc wrapped in font tags matches the input abc
            // but not ABC or ab.
            if (TextUtils.equals(StringUtils.removeFontTags(word.text), kw[0])) {
                found.add(word);
            }
        }
        // Never null: no match gives an empty list.
        return found;
    }

    @Override
    protected void onPostExecute(List<KeyWordEntity> keyWordEntities) {
        if (callback != null) {
            callback.onResult(keyWordEntities);
        }
    }
}
