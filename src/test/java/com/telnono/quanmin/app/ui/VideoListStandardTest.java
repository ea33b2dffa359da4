/*
 * Checks that a list player posts secGone on the bus when it starts preparing, and secVisible when
 * it returns to normal, each with its list position appended.
 */
package com.telnono.quanmin.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telnono.quanmin.app.others.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import server.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VideoListStandardTest {

    @Test
    public void aPlayingRowHidesItsDurationBoxAndShowsItAgainWhenReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListStandard player = new VideoListStandard(activity);
        // The position is appended to each event, so 3 here yields secGone3 and secVisible3.
        player.positionInList = 3;
        List<String> events = new ArrayList<>();
        Subscription subscription = RxBus.getDefault().toObservable(String.class).subscribe(events::add);

        player.onStatePreparing();
        player.onStateNormal();
        subscription.unsubscribe();

        assertEquals("secGone3", events.get(0));
        assertEquals("secVisible3", events.get(1));
    }
}
