/*
 * Starts HomeActivity, or the loading and splash screens that lead to it, under Robolectric with a
 * stub server, and checks home's start-up work. That work covers turning a simulated location into
 * a city name and code, the red dots, lucky-draw float and activity popup, the update dialog for
 * an older version, and an invite code left on the clipboard. Storage, location and phone-state
 * permissions are granted before each test. SystemConfig's shared version code is read when the
 * test instance is built and put back after each test, because one test lowers it.
 */
package com.telnono.quanmin.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** Home's start-up as the splash opens it: location to city, dots, popups, update prompt, invite. */
@RunWith(AppTestRunner.class)
public class StartJobsTest {
    private Application app;
    /**
     * Captured when the instance is created, before any test body can change it, so tearDown
     * restores the real value.
     */
    private final int versionCode = SystemConfig.getInstance().versionCode;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        SystemConfig.getInstance().versionCode = versionCode;
    }

    private HomeActivity startHome() {
        // setup() takes the activity through create, start and resume, so home's start-up requests
        // begin before this returns.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** The device's geocoder, which names the city at any place. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Reporting the geocoder as present lets the app use it; getFromLocation ignores the
         * coordinates and max and always answers one address whose locality is 杭州市.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void homesStartUpFindsTheCityCodeAndShowsTheDotsThePopupAndTheFloat() throws Exception {
        Screens.signIn("10010", "读者");
        // The stored second tid is what activeTime sends as tid, asserted at the end.
        SetData.setKeycodeTidTwo("7");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is turned on before home starts, and the location fix is simulated
        // only after home is up.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        HomeActivity home = startHome();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        shadowOf(lm).simulateLocation(here);

        // The city code arrives after the geocoder step and the server's answer, so it is waited
        // for; the city is stored as 杭州, without the trailing 市.
        TestServer.until(() -> "101210101".equals(SetData.getLocationCityCode()));
        assertEquals("杭州", SetData.getLocationCity());
        TestServer.until(() -> home.findViewById(R.id.task_red).isShown() && home.findViewById(R.id.resident_red).isShown()
                && home.findViewById(R.id.rl_lucky_draw).isShown() && home.getFragmentManager().findFragmentByTag("SilkByFragmentDialog") != null);
        // The activity popup's URL is stored as the silk-by URL when the popup is shown.
        assertEquals(System.getProperty("server.url") + "/h5/shop/activity", SetData.getSilkByUrl());
        StubServer.Call active = TestServer.await("/member/Userinfo/activeTime");
        assertEquals("7", active.params.get("tid"));
        assertEquals("10010", active.params.get("uid"));
    }

    @Test
    public void withNoCityNamedAndNoCityListHomeFallsBackToBeijingsCode() throws Exception {
        Screens.signIn("10012", "读者");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        startHome();
        // This test has no geocoder shadow and its location keeps default coordinates, so no city
        // is named; once getLocalInfo is answered, home stores the fallback city and code asserted
        // below.
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));

        TestServer.await("/newcontent/basis/getLocalInfo");
        TestServer.until(() -> true);
        assertEquals("北京", SetData.getLocationCity());
        assertEquals("101010100", SetData.getLocationCityCode());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAndClosingItGoesOnToTheClipboard() {
        // A version code of 1 puts the app below the server's offered version, v2.6.0, so the
        // update dialog opens on start.
        SystemConfig.getInstance().versionCode = 1;
        // The invite is "dz:" followed by Base64 of a JSON object with keycode, plat and tid;
        // NO_WRAP keeps the encoding on one line with no newline.
        clip("dz:" + Base64.encodeToString("{\"keycode\":\"K77\",\"plat\":\"wx\",\"tid\":\"5\"}".getBytes(), Base64.NO_WRAP));

        HomeActivity home = startHome();
        TestServer.until(() -> home.getFragmentManager().findFragmentByTag("CheckVersionDialog") != null);
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("CheckVersionDialog");
        assertEquals("v2.6.0", ((TextView) dialog.getView().findViewById(R.id.tv_app_version)).getText().toString());
        assertTrue(dialog.getView().findViewById(R.id.iv_new_version_close).getVisibility() == View.VISIBLE);
        // While the update dialog is open the clipboard has not been read, so the key code is
        // still empty; closing the dialog goes on to the clipboard and stores K77.
        assertEquals("", SetData.getKeyCode());

        dialog.getView().findViewById(R.id.iv_new_version_close).performClick();
        TestServer.until(() -> "K77".equals(SetData.getKeyCode()));
    }

    @Test
    public void anInviteOnTheClipboardIsStoredClearedAndSentForASignedInUser() throws Exception {
        Screens.signIn("10011", "读者");
        clip("dz:" + Base64.encodeToString("{\"keycode\":\"K88\",\"plat\":\"qq\",\"tid\":\"9\"}".getBytes(), Base64.NO_WRAP));

        startHome();
        // For a signed-in user the invite is sent at once, with the keycode as inviCode and plat
        // as given, and its tid is stored under both keys.
        StubServer.Call add = TestServer.await("/task/Invitation/add");
        assertEquals("K88", add.params.get("inviCode"));
        assertEquals("qq", add.params.get("plat"));
        assertEquals("9", SetData.getKeycodeTid());
        assertEquals("9", SetData.getKeycodeTidTwo());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        // The clipboard is overwritten with three spaces rather than emptied, and the stored key
        // code is cleared once the invite has been sent.
        assertEquals("   ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestServer.until(() -> "".equals(SetData.getKeyCode()));
    }

    @Test
    public void aMelvarelLinkOpensLoadingAndTheOlderSplashBothLeadHome() {
        // The custom-scheme link resolves through the manifest to LoadingActivity; the class name
        // is then set on the intent so buildActivity launches it with the link's data.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("melvarel://news?newsId=1001201"));
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(LoadingActivity.class.getName(), target.activityInfo.name);
        view.setClassName(app, target.activityInfo.name);
        Robolectric.buildActivity(LoadingActivity.class, view).setup();
        TestServer.await("/member/Policy/show");
        // After asking for the policy, the loading screen moves home after up to 2 seconds of
        // simulated time, and the splash after up to 5.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(SplashNewActivity.class, new Intent(app, SplashNewActivity.class)).setup();
        TestServer.await("/member/Policy/show");
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Puts the text on the clipboard as the primary plain-text clip, labelled invite, before home
     * starts and reads it.
     */
    private void clip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("invite", text));
    }
}
