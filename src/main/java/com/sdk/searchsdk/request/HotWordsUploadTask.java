/*
 * Saves a keyword list to HotWordCounter on an AsyncTask background thread and passes the words
 * type through unchanged. It has no onPostExecute, so callers aren't told when the save is done.
 */
package com.sdk.searchsdk.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.utils.HotWordCounter;

import java.util.List;

/**
 * 把服务器下发的应用词存入本地：words 1 为应用热词，2 为应用搜索关键词
 */
public class HotWordsUploadTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final List<KeyWordEntity> keywords;
    private final int words;

    public HotWordsUploadTask(Context context, List<KeyWordEntity> keywords, int words) {
        // Keeps the application context so a running task holds no Activity.
        this.context = context.getApplicationContext();
        this.keywords = keywords;
        this.words = words;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        HotWordCounter.get(context).save(words, keywords);
        return null;
    }
}
