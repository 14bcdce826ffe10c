/*
 * Robolectric tests of the Html50115 tutorial activity, opened with the Intent that the
 * dashboard's button sends. They cover which page is loaded first or restored, how the
 * WebViewClient routes links and shows reload progress, and download handling. Back and up
 * navigation, WebView pause and resume, refusal of location requests and the hidden banner slot
 * are covered too. The activity's webView and refreshItem fields are read directly. open stores
 * the controller in a field so a test can then recreate or pause that same activity.
 */
package com.tutorial.Carrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Html50115Test {

    private static final String PAGES = "file:///android_asset/Html50115";

    private ActivityController<Html50115> controller;

    /** Opens the tutorial with the Intent that the dashboard's button sends. */
    private Html50115 open(String page) {
        // Going through the button keeps the test on the real Intent. The NAVIGATION_PAGE extra
        // names a page under PAGES; for example, /rules.html should load PAGES + /rules.html.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.html50115Button).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        if (page != null) {
            intent.putExtra("com.tutorial.Carrom.NAVIGATION_PAGE", page);
        }
        controller = Robolectric.buildActivity(Html50115.class, intent).setup();
        return controller.get();
    }

    private static WebViewClient client(Html50115 activity) {
        // The client is the one the activity set on its WebView, so tests call its callbacks
        // directly, as WebView would.
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static Intent nextStarted(Html50115 activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheTutorialPageTheSubPageOrTheSavedState() {
        Html50115 activity = open(null);
        // With no page extra, the tutorial opens at index.html.
        assertEquals(PAGES + "/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getTitle(), toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());

        // pushEntryToHistory makes rules.html the current entry. recreate saves and restores the
        // activity's state, so the new WebView is expected on rules.html, not index.html.
        shadowOf(activity.webView).pushEntryToHistory(PAGES + "/rules.html");
        WebView restored = controller.recreate().get().webView;
        assertEquals(PAGES + "/rules.html", shadowOf(restored).getLastLoadedUrl());

        // A page extra alone leads to the same rules.html.
        assertEquals(PAGES + "/rules.html", shadowOf(open("/rules.html").webView).getLastLoadedUrl());
    }

    @Test
    public void linksToOtherAppsStartThem() {
        Html50115 activity = open(null);
        WebViewClient client = client(activity);

        // Each non-web link is expected to be taken over (true) and started as an Intent: tel: as
        // ACTION_DIAL, the others with their URI as data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, nextStarted(activity).getAction());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:a@b.c"));
        assertEquals(Uri.parse("mailto:a@b.c"), nextStarted(activity).getData());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "vnd.youtube:abc"));
        assertEquals(Uri.parse("vnd.youtube:abc"), nextStarted(activity).getData());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://www.youtube.com/watch?v=abc"));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=abc"), view.getData());
        // The WebView stays on index.html, since the YouTube link never loads in it.
        assertEquals(PAGES + "/index.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        Html50115 activity = open(null);
        WebViewClient client = client(activity);
        ShadowWebView shadow = shadowOf(activity.webView);

        // Web URLs, asset pages, the empty string and an unknown scheme each load in place, with
        // true returned.
        for (String url : new String[] { "https://example.com/", PAGES + "/rules.html", "", "foo:bar" }) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertEquals(url, shadow.getLastLoadedUrl());
        }
        client.shouldOverrideUrlLoading(activity.webView, PAGES + "/rules.html");
        // about:blank following rules.html: the client is expected to leave rules.html as the last
        // loaded URL.
        activity.webView.loadUrl("about:blank");
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "about:blank"));
        assertEquals(PAGES + "/rules.html", shadow.getLastLoadedUrl());
        // None of these links started another activity.
        assertNull(nextStarted(activity));
    }

    @Test
    public void telephoneLinkWithoutDialerShowsMessage() {
        Html50115 activity = open(null);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the Intent, as with no dialer installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "tel:123"));
        // The failure shows the dialer_not_available toast instead of crashing.
        assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsOpenInAViewerOrElseAsAUrl() throws Exception {
        Html50115 activity = open(null);
        String url = "https://example.com/rules.pdf";

        // The arguments are URL, user agent, content disposition, MIME type and length. With
        // activities unchecked, the typed ACTION_VIEW starts at once.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
        assertEquals("application/pdf", intent.getType());

        // Only a browser, which takes no file type, is installed
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        // The filter takes https URLs with no type, so the typed Intent finds no activity once
        // checking is on.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        intent = nextStarted(activity);
        assertEquals(Uri.parse(url), intent.getData());
        // The second start keeps the URL but has no type; the untyped Intent is the one the
        // browser filter matches.
        assertNull(intent.getType());
    }

    @Test
    public void refreshReloadsAndShowsProgressWhileLoading() {
        Html50115 activity = open(null);
        // Selecting refresh is handled (true) and reloads the WebView exactly once.
        assertTrue(activity.onOptionsItemSelected(activity.refreshItem));
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

        // Between page start and finish the refresh item carries an action view; finishing removes
        // it.
        client(activity).onPageStarted(activity.webView, PAGES + "/index.html", null);
        assertNotNull(activity.refreshItem.getActionView());
        client(activity).onPageFinished(activity.webView, PAGES + "/index.html");
        assertNull(activity.refreshItem.getActionView());
    }

    @Test
    public void backStepsThroughHistoryThenLeavesAndUpReturnsToDashboard() {
        Html50115 activity = open(null);
        // While the WebView can go back, a back press steps back one page and the activity stays
        // open.
        shadowOf(activity.webView).setCanGoBack(true);
        pressBack(activity);
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, a back press finishes the activity.
        shadowOf(activity.webView).setCanGoBack(false);
        pressBack(activity);
        assertTrue(activity.isFinishing());

        activity = open(null);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child. Clicking it runs
        // UpNavigationListener.
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Intent up = nextStarted(activity);
        assertEquals(Dashboard.class.getName(), up.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP comes from ActivityHelper.navigateUp, which then finishes the
        // tutorial.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Html50115 activity) {
        // Sends both key down and key up, as a real press does, so back handling on either one is
        // reached.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pauseAndResumeReachTheWebView() {
        Html50115 activity = open(null);
        // setup() resumes the activity, and the WebView is expected to be resumed with it, then
        // paused by controller.pause().
        assertTrue(shadowOf(activity.webView).wasOnResumeCalled());
        assertFalse(shadowOf(activity.webView).wasOnPauseCalled());
        controller.pause();
        assertTrue(shadowOf(activity.webView).wasOnPauseCalled());
    }

    @Test
    public void locationRequestIsRefused() {
        Html50115 activity = open(null);
        // The anonymous callback can only capture final locals, so it writes its answer into this
        // array.
        final Object[] answer = new Object[2];
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
            new GeolocationPermissions.Callback() {

                @Override
                public void invoke(String origin, boolean allow, boolean retain) {
                    answer[0] = origin;
                    answer[1] = allow;
                }

            });
        // The prompt's origin is passed back with allow set to false.
        assertEquals("https://example.com", answer[0]);
        assertEquals(false, answer[1]);
    }

    @Test
    public void adBannerSlotIsHidden() {
        assertEquals(View.GONE, open(null).findViewById(R.id.contentAdLayout).getVisibility());
    }

}
