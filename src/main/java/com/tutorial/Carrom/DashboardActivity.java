/*
 * Abstract base for dashboard screens that sets up the action bar, a banner ad and the options
 * menu. onCreate either hides the action bar or finds this screen's position in the configured
 * activity class list. It then shows a banner when the subclass asks for one and always reports
 * the dashboard to AdManager. The menu adds a share action and hands other items to
 * OptionsMenuHelper before the superclass.
 */
package com.tutorial.Carrom;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoActivity {

    /**
     * Position of this class in getActivityClassNames(), or -1 when it is not listed or not yet
     * computed.
     */
    int activityIndex = -1;

    private ImageView  logoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide any existing action bar if necessary
        if (hidesActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {

            // Determine the index of the current activity
            activityIndex = -1;
            String[] activities = getActivityClassNames();
            String className = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            // Entries are names relative to the package name: with package com.tutorial.Carrom, an
            // entry Html50115 matches class com.tutorial.Carrom.Html50115. The index is computed
            // only when the action bar is kept.
            for (int i = 0, l = activities.length; i < l; ++i) {
                if (className.equals(packagePrefix + activities[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }

        // Show ad if required
        if (showsAdBanner()) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdManager.showBanner(this, adLayout);
        }
        // Called on every creation, whether or not a banner is shown.
        AdManager.onDashboardShown();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation and is always shown in the action bar.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Break image view links to prevent leaks
        if (logoView != null) {
            // Dropping the drawables and the field lets the image and the view be collected after
            // the activity is destroyed.
            logoView.setImageDrawable(null);
            logoView.setBackgroundDrawable(null);
            logoView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(IntentHelper.createShareIntent(this));
                processed = true;
                break;
            default:
                // The superclass sees the item only when OptionsMenuHelper did not handle it; the
                // item counts as processed if either did.
                if (!OptionsMenuHelper.onItemSelected(this, item) && !super.onOptionsItemSelected(item)) {
                    processed = false;
                } else {
                    processed = true;
                }
        }
        return processed;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Indicates whether or not to show a banner ad; if so, the default ad
     * layout ID should be R.id.contentAdLayout.
     */
    protected abstract boolean showsAdBanner();

    /**
     * Indicates whether or not the activity layout hides the action bar.
     */
    protected abstract boolean hidesActionBar();

}
