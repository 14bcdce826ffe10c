/*
 * Robolectric tests of the dashboard, built anew for each test. They check that the application
 * disables leak watching and that the toolbar title shows. They check the hidden banner slot, the
 * tutorial button, the share item's chooser Intent, up navigation, the logo's 3:1 shape and
 * Glide's manifest configuration. Private members are reached by reflection, so renaming them
 * breaks these tests only at run time.
 */
package com.tutorial.Carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.squareup.leakcanary.RefWatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own dashboard. setup()
     * drives it to a resumed, visible state.
     */
    private final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();

    @Test
    public void applicationStartsWithLeakWatchingDisabled() throws Exception {
        // refWatcher is private to AndromoApplication, so it is read by reflection from the
        // running application.
        Field refWatcher = AndromoApplication.class.getDeclaredField("refWatcher");
        refWatcher.setAccessible(true);
        assertSame(RefWatcher.DISABLED, refWatcher.get(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void dashboardShowsTitleHidesBannerAndOpensTutorial() {
        assertEquals("Carrom", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle());
        assertEquals(-1, dashboard.activityIndex);
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        dashboard.findViewById(R.id.html50115Button).performClick();
        assertEquals(Html50115.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersTheStorePage() {
        MenuItem share = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().findItem(R.id.share);
        // requiresActionButton is true only when the menu always shows share as an action in the
        // toolbar.
        assertTrue(((MenuItemImpl) share).requiresActionButton());
        assertNotNull(share.getIcon());

        // OptionsMenuHelper returns false for any item but home, so a true result here means
        // Dashboard handles share itself.
        assertTrue(dashboard.onOptionsItemSelected(share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The expected text is share_text filled with the app name and a store URL built from the
        // package name.
        assertEquals("Try Carrom on Google Play: https://play.google.com/store/apps/details?id=com.tutorial.Carrom",
            send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upItemGoesUpOnlyWhereThereIsAParent() {
        // Dashboard has no parent, so ActivityHelper.navigateUp gets a null Intent and returns
        // false, and the dashboard is not finished. refresh is not handled here either.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        assertFalse(dashboard.isFinishing());

        Html50115 tutorial = Robolectric.buildActivity(Html50115.class).setup().get();
        // Html50115 has Dashboard as its parent, so the same up item starts Dashboard.
        assertTrue(OptionsMenuHelper.onItemSelected(tutorial, new RoboMenuItem(android.R.id.home)));
        assertEquals(Dashboard.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoKeepsItsAspectRatio() {
        View logo = dashboard.findViewById(R.id.logo);
        assertTrue(logo.getWidth() > 0);
        // Height is width / 3 rounded; for example, a logo 300 wide must be 100 high.
        assertEquals(Math.round(logo.getWidth() / 3.0), logo.getHeight());
    }

    @Test
    public void glideFindsTheConfigurationInTheManifest() throws Exception {
        // getDecodeFormat is not public, so it is called by reflection on the Glide instance that
        // Glide.get builds for this context.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(dashboard)));
    }

}
