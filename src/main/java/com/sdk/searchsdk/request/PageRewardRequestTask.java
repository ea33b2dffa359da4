/*
 * Reads the stored app hot words on a background thread and returns one page of them to the
 * callback on the main thread.
 */
package com.sdk.searchsdk.request;

import android.content.Context;
import android.os.AsyncTask;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeyWordCallback;
import com.sdk.searchsdk.utils.HotWordCounter;

import java.util.List;

/**
 * 取本地应用热词的一页：参数为页码（从 1 起）和每页数量
 */
public class PageRewardRequestTask extends AsyncTask<String, Void, List<KeyWordEntity>> {

    private final Context context;
    private final KeyWordCallback callback;

    public PageRewardRequestTask(Context context, KeyWordCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<KeyWordEntity> doInBackground(String... args) {
        List<KeyWordEntity> words = HotWordCounter.get(context).load(1);
        int count = Integer.parseInt(args[1]);
        // Both bounds are clamped to the list size. Example: 25 words with page 3 and count 10
        // give from 20 and end 25, which is five words; page 4 gives from 25 and an empty list.
        int from = Math.min(words.size(), (Integer.parseInt(args[0]) - 1) * count);
        // subList returns a view of the loaded list, not a copy.
        return words.subList(from, Math.min(words.size(), from + count));
    }

    @Override
    protected void onPostExecute(List<KeyWordEntity> keyWordEntities) {
        if (callback != null) {
            callback.onResult(keyWordEntities);
        }
    }
}
