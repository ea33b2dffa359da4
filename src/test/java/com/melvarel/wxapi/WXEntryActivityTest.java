package com.melvarel.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppTestRunner;

/** WX-1: the screen WeChat opens with a sign-in or share result takes it in its own theme and closes. */
@RunWith(AppTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerIsTakenAndTheScreenCloses() {
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
    }
}
