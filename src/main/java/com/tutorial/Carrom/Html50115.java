/*
 * Activity that shows bundled HTML content in a WebView and decides, link by link, whether to open
 * a URL in another app or load it in place. onCreate configures the WebView and its two clients,
 * then loads a sub-page named in the Intent, restores saved state, or loads the default page.
 * PageViewClient and the options menu share pageLoading and refreshItem to swap the refresh icon
 * for a progress spinner while a page loads. ChromeViewClient and onRequestPermissionsResult share
 * the stored geolocation callback and origin across the runtime permission request, which uses
 * request code 1.
 */
package com.tutorial.Carrom;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html50115 extends AndromoActivity {

    /**
     * Static, so the parent-activity lookup is made once per process and shared by every instance
     * of this activity.
     */
    private static CachedFlags sharedFlags = new CachedFlags();

    /**
     * Position of this class in the activity_000_classes array, or -1 when it is not listed.
     */
    int activityIndex = -1;

    private int pendingIndex = -1;
    /**
     * While false, links that no branch claims are loaded in this WebView by the default handling
     * at the end of shouldOverrideUrlLoading.
     */
    private boolean useRedirectHandling = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
     * load can still show the spinner.
     */
    private boolean pageLoading = false;

    /**
     * Gates both the WebView geolocation setting and the permission prompt; while false, every
     * page request for location is refused.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Assigned when the options menu is created; it is null before that, so progress updates are
     * skipped until then.
     */
    MenuItem refreshItem;

    WebView webView;

    /**
     * Pending WebView geolocation answer, held while the permission request is in progress and
     * cleared once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;

    protected final void showRefreshProgress() {
        // Replaces the refresh icon with an indeterminate progress layout; onPageFinished restores
        // the icon by setting the action view to null.
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Invokes a no-argument WebView method by name via reflection, ignoring
     * any failure.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // Resolved at run time by name, so a platform that lacks the method skips the
                // call.
                final Method method = WebView.class.getMethod(methodName);
                try {
                    method.invoke(webView);
                } catch (IllegalAccessException e) {
                    // Method not accessible
                } catch (InvocationTargetException e) {
                    // An internal exception has been thrown from
                    // the invoked method
                }
            } catch (NoSuchMethodException e) {
                // No such method
            }
        }
    }

    private final class ChromeViewClient extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(String url, String name, long quota, long expected, long total, WebStorage.QuotaUpdater updater) {
            // Grants twice the size the page expects; e.g. an expected 5 MB database gets a 10 MB
            // quota.
            updater.updateQuota(expected * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                int hasLocationPermission = ContextCompat.checkSelfPermission(Html50115.this, Manifest.permission.ACCESS_FINE_LOCATION);
                // Without the runtime permission the answer is deferred: the callback is kept and
                // answered later from the dialog or from onRequestPermissionsResult.
                if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission to access the location, yet;
                    // store the permission callback
                    locationCallback = callback;
                    locationOrigin = origin;

                    // Display rationale dialog if necessary
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Html50115.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    // The rationale dialog appears when the system reports that one should be
                    // shown; OK then asks for the permission, and Cancel or dismissing the dialog
                    // refuses it.
                    if (showRationale) {
                        String msg = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener =
                            new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            // Request code 1 routes the result to the matching
                                            // case in onRequestPermissionsResult, which answers
                                            // the stored callback.
                                            ActivityCompat.requestPermissions(Html50115.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                                            break;
                                        }
                                        case DialogInterface.BUTTON_NEGATIVE: {
                                            // The final false tells WebView not to remember this
                                            // refusal, so the page can prompt again later.
                                            locationCallback.invoke(locationOrigin, false, false);
                                            break;
                                        }
                                    }
                                }

                            };
                        DialogInterface.OnCancelListener cancelListener =
                            new DialogInterface.OnCancelListener() {

                                @Override
                                public final void onCancel(DialogInterface dialog) {
                                    locationCallback.invoke(locationOrigin, false, false);
                                }

                            };
                        AlertDialog.Builder dlg = new AlertDialog.Builder(Html50115.this).setMessage(msg);

                        // Set the OK/Cancel buttons and the cancel listener
                        dlg.setPositiveButton(android.R.string.ok, clickListener);
                        dlg.setNegativeButton(android.R.string.cancel, clickListener);
                        dlg.setOnCancelListener(cancelListener);
                        dlg.create().show();
                    } else {
                        // Request the permission
                        ActivityCompat.requestPermissions(Html50115.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
                    }
                } else {
                    // We have permission to access the location, approve immediately
                    callback.invoke(origin, true, false);
                }
            } else {
                // Geolocation is off, so the request is refused without asking the user.
                callback.invoke(origin, false, false);
            }
        }

    }

    private final class PageViewClient extends WebViewClient {

        /**
         * Last URL handed to the view or to another app; about:blank reloads it instead of showing
         * a blank page.
         */
        String lastUrl = "";

        @Override
        public final void onLoadResource(WebView view, String url) {
            // This method intentionally empty
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Flushes cookies to storage after each page, using the CookieSyncManager instance
            // created in onCreate.
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoading = true;
            showRefreshProgress();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This method intentionally empty
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // processed means another app or a message took the URL; done means the view was told
            // to load it. Either one makes the method return true, so the WebView does not load
            // the URL itself.
            boolean processed = false, done = false;

            // An empty URL skips the scheme checks and goes to the fallback below.
            if ((url != null) && !url.equals("")) {
                // The scheme is read first, but web URLs that IntentHelper accepts are handled
                // before any scheme check.
                Uri uri = Uri.parse(url);
                String scheme = null;
                if (uri != null) {
                    scheme = uri.getScheme();
                }

                // Handle applicable web URLs via an Intent choice
                if (IntentHelper.isWebUrl(url) && IntentHelper.handleUrl(Html50115.this, url)) {

                    // Show the Intent with choices
                    processed = true;
                } else {

                    // Handle applicable client URLs directly
                    if (scheme != null) {
                        // tel links open the dialer with the number filled in rather than placing
                        // a call; if no dialer exists, a toast is shown and the URL is still
                        // consumed.
                        if (scheme.equals("tel")) {
                            try {

                                // Start the dialer
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                startActivity(intent);

                                // Remember the URL and set the "processed"
                                // flag so no further processing is done later
                                lastUrl = url;
                                processed = true;
                            } catch (Exception e) {

                                // Show a message and set the "processed" flag so
                                // no further processing is done later
                                Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT).show();
                                processed = true;
                            }
                        } else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
                            // mailto, geo and market links go to whatever app handles ACTION_VIEW;
                            // if none does, the view loads the URL itself.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                lastUrl = url;
                                processed = true;
                            } catch (Exception e) {
                                // The URL can't be handled by another app
                                view.loadUrl(url);
                                lastUrl = url;
                                processed = true;
                                done = true;
                            }
                        } else if (scheme.equals("vnd.youtube")) {
                            // vnd.youtube links follow the same rule, with the same in-view
                            // fallback.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                lastUrl = url;
                                processed = true;
                            } catch (Exception e) {
                                view.loadUrl(url);
                                lastUrl = url;
                                processed = true;
                                done = true;
                            }
                        }
                    }

                }

            }

            // Anything not claimed above arrives here, including web URLs that IntentHelper
            // declined and every other scheme.
            if (!processed) {
                if (useRedirectHandling) {
                    try {
                        // Asset URLs stay in the view; other URLs go to IntentHelper.openUrl, and
                        // any failure there falls back to loading in the view.
                        if (URLUtil.isAssetUrl(url)) {
                            view.loadUrl(url);
                            lastUrl = url;
                            done = true;
                        } else {
                            try {
                                IntentHelper.openUrl(view.getContext(), url);
                                lastUrl = url;
                                done = true;
                            } catch (ActivityNotFoundException ex) {
                                // No applications can handle it, so just load the URL in the view
                                view.loadUrl(url);
                                lastUrl = url;
                                done = true;
                            }
                        }
                    } catch (Exception e1) {
                        view.loadUrl(url);
                        lastUrl = url;
                        done = true;
                    }
                } else {

                    // Use the default redirect handler
                    if (url.equals("file:///android_asset/webkit/")) {
                        // Let the WebView handle it
                    } else if (url.equals("about:blank")) {
                        // about:blank reloads the previous URL instead, and lastUrl keeps its old
                        // value.
                        view.loadUrl(lastUrl);
                        done = true;
                    } else {
                        // Loading through the view and returning true keeps the navigation inside
                        // this WebView.
                        view.loadUrl(url);
                        lastUrl = url;
                        done = true;
                    }
                }
            }

            // True on every path except the webkit asset URL when nothing was processed; in that
            // case the WebView loads the URL itself.
            return processed || done;
        }

    }

    @Override
    public final String[] getActivityClassNames() {
        // The same array that onCreate searches to compute activityIndex.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean hasParentActivity() {
        // Computed on the first call only; later calls from any instance reuse the cached answer.
        CachedFlags cache = sharedFlags;
        if (!cache.computed) {
            cache.value = ActivityHelper.getParentIntent(this) != null;
            cache.computed = true;
        }
        return cache.value;
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Determine the index of the current activity
        if (activityIndex == -1) {
            activityIndex = -1;
            String[] activities = getResources().getStringArray(R.array.activity_000_classes);
            String className = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            // Matches the full class name against the package name plus each entry; e.g. an entry
            // Html50115 under package com.tutorial.Carrom matches this class.
            for (int i = 0, l = activities.length; i < l; ++i) {
                if (className.equals(packagePrefix + activities[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }

        // Configure the action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // The Up arrow appears only when a parent activity was found.
            actionBar.setDisplayHomeAsUpEnabled(hasParentActivity());
        }

        // Instantiate the WebKit components
        CookieSyncManager.createInstance(this);
        // The CookieSyncManager created just above must exist before onPageFinished, onPause and
        // onResume call getInstance, so it is set up before any page loads.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeViewClient());
        // Geolocation is turned on in the WebView settings only when the flag is set; prompts
        // still go through ChromeViewClient.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());

        // Set web settings and clients
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Set database storage
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are kept under the app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Enable plugin support, if needed
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // setPluginState exists only from API 8, one level above ECLAIR_MR1.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Set zoom controls
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom works when zoomEnabled is true, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Listen for download requests
        webView.setDownloadListener(
            new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Hands the download to an app for the URL and MIME type; if none exists,
                    // IntentHelper.openUrl gets the plain URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        IntentHelper.openUrl(webView.getContext(), url);
                    }
                }

            }
        );

        // Load page content; try getting the content from the Intent data if possible
        String pageUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("com.tutorial.Carrom.NAVIGATION_PAGE");
        }
        // Order of precedence: an Intent sub-page first, then saved state, then the default page
        // resource.
        if ((pageUrl != null) && !pageUrl.equals("")) {

            // Append the sub-page to the base URL and load it
            pageUrl = "file:///android_asset/Html50115" + pageUrl;
            webView.loadUrl(pageUrl);
        } else if (savedInstanceState != null) {

            // Restore WebView state
            webView.restoreState(savedInstanceState);
        } else {

            // Load the default page URL
            webView.loadUrl(getString(R.string.Html50115_webview_content));
        }

        // Display ad if necessary
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is requested on every creation with the default placement.
        AdManager.showBannerWithPosition(this, adLayout, AdPlacement.Position.DEFAULT);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // refreshItem is captured here so the page client can toggle it.
        refreshItem = menu.findItem(R.id.refresh);

        // Check activity load state
        if (pageLoading) {
            // A page that started loading before the menu existed gets its spinner now, because
            // onPageStarted had no item to update.
            showRefreshProgress();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed;

        // Check to see if the back key was pressed
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Back walks the WebView history first; only when there is no history does the
            // activity's normal key handling run.
            webView.goBack();
            processed = true;
        } else {

            // Handle the event normally
            processed = super.onKeyDown(keyCode, event);
        }

        return processed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.refresh: {
                if (webView != null) {
                    // The spinner for a reload comes from onPageStarted, not from here.
                    webView.reload();
                }
                processed = true;
                break;
            }
            default: {
                processed = super.onOptionsItemSelected(item);
                break;
            }
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView through the reflective call, then stops cookie syncing; onResume
        // reverses both steps.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Answers only when a geolocation prompt is pending; otherwise control falls
                // through to the superclass.
                if ((locationCallback != null) && (locationOrigin != null)) {
                    // An empty grantResults, as when the request is interrupted, counts as a
                    // refusal.
                    boolean allowed = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);

                    // Invoke the callback and reset it
                    locationCallback.invoke(locationOrigin, allowed, false);
                    // Clearing both fields keeps a later result with code 1 from being applied to
                    // a prompt that was already answered.
                    locationCallback = null;
                    locationOrigin = null;
                    break;
                }
                // fallthrough
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the WebView history so onCreate can restore it when no sub-page extra is given.
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
