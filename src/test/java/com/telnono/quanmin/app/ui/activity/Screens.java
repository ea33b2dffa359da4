package com.telnono.quanmin.app.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.TestServer;

/** What the jobs' tests do as a user: start what the app started, look for a text, tap it. */
public final class Screens {
    private Screens() {
    }

    /** Builds the screen the app asked for with this intent. */
    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the user as the login screens do after a sign-in (the server's uid, token and alias). */
    public static void signIn(String uid, String alias) {
        try {
            UserLoginOut.getInstance().SaveData(new JSONObject().put("uid", uid).put("token", "tk" + uid).put("alias", alias).put("headPortrait", ""));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the user in, then opens Home. */
    static HomeActivity signedInHome(String uid) {
        signIn(uid, "");
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /** Picks the first province, city and district in the three region dialogs an address screen opens. */
    static void pickFirstRegion() {
        for (int i = 0; i < 3; i++) {
            TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            android.app.AlertDialog region = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(region).clickOnItem(0);
            region.dismiss();
        }
    }

    /** Opens Home's user centre, taps the tile and builds the screen it starts. */
    static Activity fromUserCentre(HomeActivity home, int tile) {
        Application app = RuntimeEnvironment.getApplication();
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> home.findViewById(tile) != null);
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(tile).performClick();
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** The name of the screen the app started last (and forgets it). */
    static String started() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Taps the view a second after the last tap, as the screens take one tap a second (by the wall clock). */
    static void click(Activity a, int id) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
    }

    /** Every text shown under the view, one after another. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Waits until the text shows on the screen. */
    static void shows(Activity activity, String text) {
        try { TestServer.until(() -> texts(activity.getWindow().getDecorView()).contains(text)); } catch (AssertionError e) { throw new AssertionError(text + " not in " + texts(activity.getWindow().getDecorView())); }
    }

    /** Builds the activity that was started last, after checking its class. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the text shows, then taps the nearest clickable view holding it. */
    static void tap(Activity a, String text) {
        TestServer.until(() -> find(a.getWindow().getDecorView(), text) != null);
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean onScreen(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
