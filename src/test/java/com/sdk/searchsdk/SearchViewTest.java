/*
 * Puts a SearchView into a bare activity after the SDK has been started with a signed-in user,
 * then checks what the view shows and where a click leads. Child 0 is expected to be the keyword
 * text and child 1 a frame of two icons, both visible. The reward icon image is fetched from the
 * test server. A click starts SearchActivity with the keyword parcelled in a bundle and sends a /1
 * request whose attribute is 2.
 */
package com.sdk.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.searchsdk.entity.KeyWordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.AppTestRunner;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class SearchViewTest {

    @Test
    public void showsTheKeywordAndTheRewardIconAndOpensTheSearch() {
        SearchTestInit.init(true);
        Activity host = Robolectric.setupActivity(Activity.class);
        SearchView view = new SearchView(host);
        host.setContentView(view);

        assertEquals("今日天气", ((TextView) view.getChildAt(0)).getText().toString());
        FrameLayout icons = (FrameLayout) view.getChildAt(1);
        assertEquals(View.VISIBLE, icons.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, icons.getChildAt(1).getVisibility());
        TestServer.await("/img/bar_reward.png");

        view.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The keyword is nested in a Bundle extra named BUNDLE under KEY_WORDS, not passed as a
        // direct extra.
        KeyWordEntity word = next.getBundleExtra("BUNDLE").getParcelable("KEY_WORDS");
        assertEquals("今日天气", word.text);
        assertEquals("2", TestServer.await("/1").params.get("attribute"));
    }
}
