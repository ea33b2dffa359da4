/*
 * Drives the reason popup the way a user would. It opens on an anchor in a Robolectric activity,
 * and its commit view is clicked first with nothing ticked, then with one reason ticked. The
 * listener records each submitted list. An empty submit must leave the popup open, while a
 * non-empty one closes it.
 */
package com.telnono.quanmin.app.utils.fitpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FitPopupUtilTest {

    @Test
    public void tickedReasonsGoToTheListenerAndCloseThePopupWhileNoneKeepsItOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        FitPopupUtil popup = new FitPopupUtil(activity, "1");
        List<List<String>> commits = new ArrayList<>();
        popup.setOnClickListener(commits::add);
        popup.showPopup(anchor);

        // The content's children are read by position: the commit view is the last child and the
        // first reason box sits at index 1.
        ViewGroup content = (ViewGroup) popup.mPopupWindow.getContentView();
        View commit = content.getChildAt(content.getChildCount() - 1);
        commit.performClick();
        // An empty selection still reaches the listener as an empty list.
        assertEquals(Collections.emptyList(), commits.get(0));
        assertTrue(popup.mPopupWindow.isShowing());

        ((CheckBox) content.getChildAt(1)).setChecked(true);
        commit.performClick();
        // The ticked box's label is what the listener receives.
        assertEquals(Collections.singletonList("看过了"), commits.get(1));
        assertFalse(popup.mPopupWindow.isShowing());
    }
}
