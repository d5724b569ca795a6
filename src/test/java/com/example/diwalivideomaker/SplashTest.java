/*
 * Checks the launch screen against AppServer, a local server that serves the ad and app config
 * from Device.SERVER_ROOT. When online, the splash stores the config's ad settings through
 * Screenc_AdsPrefUtils, shows a grid of trending apps and waits for Get Started. With the
 * getStarted flag at 0, with no network, or with the server stopped, it goes straight to the
 * dashboard. onlineSplash waits until the grid lists exactly APPS, so each online test starts from
 * a filled grid.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.diwalivideomaker.activity.Roma_DashboardActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AdsPrefUtils;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_AppConstant;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_SplashScreen;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_TrendingAppScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Titles of the apps in the served config, in the order the grid shows them.
     */
    private static final List<String> APPS = Arrays.asList("Photo Frames", "Greeting Cards", "Music Slideshow");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception { Device.install(); }

    // The next install starts the server again over its own folder.
    @After public void tearDown() { AppServer.stop(); }

    @Test public void onlineSplashStoresTheConfigShowsTheGridAndGetStartedOpensTheDashboard() {
        Activity splash = onlineSplash();
        Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(splash);
        // Values from the served config, read back through the same prefs helper the app uses.
        assertEquals(1, prefs.getInt(Screenc_AppConstant.Priority, -1));
        assertEquals("f,g", prefs.getString(Screenc_AppConstant.AdsType));
        assertEquals(2, prefs.getInt(Screenc_AppConstant.AdsTotalPosition, -1));
        assertEquals(1, prefs.getInt(Screenc_AppConstant.extraparameter, -1));
        splash.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(Device.awaitNext(20000) instanceof Roma_DashboardActivity);
        assertTrue(splash.isFinishing());
        assertEquals(1, prefs.getInt(Screenc_AppConstant.AdsPosition, 0)); // the "f" ad ran first
    }

    @Test public void getStartedZeroGoesOnToTheDashboardWithoutTheGrid() throws Exception {
        // Loads the shared config, a JSON array whose first object holds Flags.getStarted.value.
        JsonArray config = JsonParser.parseString(new String(Files.readAllBytes(
                new File(Device.SERVER_ROOT, "Ads/Services/app_services.php").toPath()))).getAsJsonArray();
        config.get(0).getAsJsonObject().getAsJsonObject("Flags").getAsJsonObject("getStarted").addProperty("value", 0);
        // A folder of this test's own: other test runs share SERVER_ROOT.
        Path root = Files.createTempDirectory("splash-server");
        Path file = root.resolve("Ads/Services/app_services.php");
        Files.createDirectories(file.getParent());
        Files.write(file, config.toString().getBytes());
        AppServer.stop();
        // The server is restarted over the temp folder, so the changed flag is served only to this
        // test.
        AppServer.start(root.toFile());

        Activity splash = launchSplash();
        assertTrue(Device.awaitNext(20000) instanceof Roma_DashboardActivity);
        // The getStarted value is stored under extraparameter: 1 with the default config and 0
        // here.
        assertEquals(0, new Screenc_AdsPrefUtils(splash).getInt(Screenc_AppConstant.extraparameter, -1));
        // The grid container is never made visible.
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.LL_Main).getVisibility());
        assertTrue(splash.isFinishing());
    }

    @Test public void aResumedSplashStaysRegisteredOnceAndOpensTheDashboard() {
        Activity splash = onlineSplash();
        // The first stack entry is the splash's controller.
        Device.stack.get(0).pause().resume(); // as when a fullscreen ad closes
        // Exactly one receiver for the dashboard action after pause and resume shows that resuming
        // does not register a second one.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(app.getPackageName() + ".Roma_DashboardActivity")).size());
        splash.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(Device.awaitNext(20000) instanceof Roma_DashboardActivity);
        // No second dashboard within 1000, so one click starts it only once.
        assertNull(Device.awaitNext(1000));
    }

    @Test public void offlineTheSplashGoesToTheDashboard() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launchSplash();
        assertTrue(Device.awaitNext(5000) instanceof Roma_DashboardActivity);
        assertTrue(splash.isFinishing());
    }

    @Test public void serverDownTheSplashGoesToTheDashboard() {
        AppServer.stop();
        Activity splash = launchSplash();
        assertTrue(Device.awaitNext(30000) instanceof Roma_DashboardActivity);
        assertTrue(splash.isFinishing());
        // With no response from the server, the trending app list stays empty.
        assertTrue(Screenc_AppConstant.appManageModelArrayList.isEmpty());
    }

    @Test public void trendingTileOpensItsStorePage() {
        Activity splash = onlineSplash();
        // Clicking the tile opens a VIEW intent for the store page of the first configured app.
        splash.findViewById(R.id.main).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());
    }

    @Test public void trendingScreenShowsTheConfigAppsAndCloseLeavesTheApp() {
        onlineSplash();
        // Launched after the online splash, the trending screen lists the same three titles.
        Activity trending = Device.launch(Screenc_TrendingAppScreen.class, new Intent(app, Screenc_TrendingAppScreen.class));
        assertTrue(Device.waitFor(() -> titles(trending.getWindow().getDecorView(), new ArrayList<>()).equals(APPS), 20000));
        trending.findViewById(R.id.btnClose).performClick();
        assertTrue(trending.isFinishing());
    }

    private Activity launchSplash() {
        // The launcher intent must target the splash, so the tests start from the app's entry
        // point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Screenc_SplashScreen.class.getName(), launch.getComponent().getClassName());
        return Device.launch(Screenc_SplashScreen.class, launch);
    }

    /** The splash online, with the config's apps shown in its grid. */
    private Activity onlineSplash() {
        Activity splash = launchSplash();
        assertTrue(Device.waitFor(() -> splash.findViewById(R.id.LL_Main).getVisibility() == View.VISIBLE
                && titles(splash.getWindow().getDecorView(), new ArrayList<>()).equals(APPS), 20000));
        return splash;
    }

    /**
     * Walks the view tree depth first in child order and appends the text of each txtAppTitle
     * view, so the list follows the layout order.
     */
    private static List<String> titles(View view, List<String> out) {
        if (view.getId() == R.id.txtAppTitle) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
