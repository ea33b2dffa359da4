/*
 * Drives SearchActivity as a user would. The search helper types a word, clicks the search button
 * and waits until the activity asks to start another screen, then returns that intent. The first
 * test checks the word list, the replacement of the single ad banner after pause and resume, the
 * toast for a blank word, and the result screen's address and platform. The second checks that an
 * app search word opens its own address with an empty platform. Both start the SDK signed in and
 * build the expected addresses from the server.url system property.
 */
package com.sdk.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    private static final String SERVER = System.getProperty("server.url");

    /**
     * peekNextStartedActivity waits without taking the intent; getNextStartedActivity then removes
     * it, so a later search starts from an empty queue.
     */
    private static Intent search(SearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        activity.findViewById(R.id.btn_search).performClick();
        TestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheWordsAndOpensTheChosenPlatformForATypedWord() {
        SearchTestInit.init(true);
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = screen.get();
        RecyclerView words = activity.findViewById(R.id.mRecyclerView);
        // a title and 3 hot words, a title and 2 recommended words
        TestServer.until(() -> words.getAdapter().getItemCount() == 7);
        // the ad slot shows one banner; coming back to the page replaces it
        FrameLayout ads = activity.findViewById(R.id.fl_ad_container);
        TestServer.until(() -> ads.getChildCount() == 1);
        View first = ads.getChildAt(0);
        screen.pause().resume();
        // Keeping a reference to the first banner proves it was replaced, not only that one view
        // is present.
        TestServer.until(() -> ads.getChildCount() == 1 && ads.getChildAt(0) != first);

        ((EditText) activity.findViewById(R.id.et_search)).setText("  ");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键文字", ShadowToast.getTextOfLatestToast());
        // Taken with getNext, so the queue is empty when search() later waits for a start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent result = search(activity, "手机");
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        // The expected address puts the typed word into the /s?wd= query as it was typed, with no
        // percent-encoding.
        assertEquals(SERVER + "/s?wd=手机", result.getStringExtra("REQUEST_URL"));
        assertEquals("p1", result.getStringExtra("PALTFORM"));
    }

    @Test
    public void aTypedAppSearchWordOpensItsOwnAddress() {
        SearchTestInit.init(true);
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        // This word is one of the app's own search words, so the intent carries that word's own
        // address instead of a /s?wd= query, and no platform.
        Intent result = search(activity, "天气");
        assertEquals(SERVER + "/weather", result.getStringExtra("REQUEST_URL"));
        assertEquals("", result.getStringExtra("PALTFORM"));
    }
}
