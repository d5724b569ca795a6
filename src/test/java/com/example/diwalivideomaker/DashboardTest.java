/*
 * Robolectric tests of the dashboard against the test harness's app server. The first walks from
 * splash through Get Started to the template pager, then presses Create, My Creation and back. The
 * second stops the server and checks the failure path: a toast, an empty pager and no navigation.
 * nextStarted reads the next intent the application recorded as started.
 */
package com.example.diwalivideomaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.example.diwalivideomaker.activity.Roma_DashboardActivity;
import com.example.diwalivideomaker.activity.Roma_MyCreationActivity;
import com.example.diwalivideomaker.activity.Roma_VideoplayActivity;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_SplashScreen;
import com.example.diwalivideomaker.diwalitrendingapp.Screenc_TrendingAppScreen;
import com.example.diwalivideomaker.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import host.Device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.install();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    // J4: from the app's start (splash loads the config, Get Started), the pager holds the served
    // templates; choose opens the shown one, My Creation opens, back leads to the trending screen.
    @Test
    public void choosesTheShownTemplateOpensMyCreationAndBackOpensTrending() {
        Activity splash = Device.launch(Screenc_SplashScreen.class, new Intent());
        // Long timeouts leave room for the config and template requests to finish before the views
        // change.
        assertTrue(Device.waitFor(() -> splash.findViewById(R.id.LL_Main).getVisibility() == View.VISIBLE, 20000));
        splash.findViewById(R.id.btnGetStarted).performClick();
        Activity dashboard = Device.awaitNext(20000);
        assertTrue(dashboard instanceof Roma_DashboardActivity);
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        assertTrue(Device.waitFor(() -> pager.getChildCount() > 0, 20000));

        // Page 1, not page 0, is selected so the test proves that Create stores the name of the
        // page actually shown.
        pager.setCurrentItem(1);
        dashboard.findViewById(R.id.btnCreate).performClick();
        assertEquals("rangoli.jpg", Constant.videoid);
        assertEquals(Roma_VideoplayActivity.class.getName(), nextStarted());

        dashboard.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(Roma_MyCreationActivity.class.getName(), nextStarted());

        dashboard.onBackPressed();
        assertEquals(Screenc_TrendingAppScreen.class.getName(), nextStarted());
    }

    // Server down: no pages, the failure toast, choose does nothing, and back (no config) leaves.
    @Test
    public void serverDownShowsTheToastAndChooseDoesNothing() {
        // Stopped before launch so the template request fails from the start.
        AppServer.stop();
        Activity dashboard = Device.launch(Roma_DashboardActivity.class, new Intent());
        String failed = dashboard.getString(R.string.templates_load_failed);
        assertTrue(Device.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.viewpager)).getChildCount());

        dashboard.findViewById(R.id.btnCreate).performClick();
        // Create on an empty pager leaves videoid unset.
        assertNull(Constant.videoid);
        dashboard.onBackPressed();
        // With no config loaded, back opens no trending screen and only finishes the dashboard.
        assertNull(nextStarted());
        assertTrue(dashboard.isFinishing());
    }
}
