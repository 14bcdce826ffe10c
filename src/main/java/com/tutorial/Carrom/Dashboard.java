/*
 * The app's launch activity. It sets the dashboard layout and makes its one button start the
 * Html50115 tutorial. It reports no parent, and answers true to showsAdBanner and false to
 * hidesActionBar.
 */
package com.tutorial.Carrom;

import android.content.Intent;
import android.view.View;

public class Dashboard extends DashboardActivity {

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean hasParentActivity() {
        return false;
    }

    @Override
    protected final void initContentView() {
        // The layout must be set before the button lookup below. AndromoActivity.onCreate calls
        // this method before it finds R.id.toolbar in the same layout.
        setContentView(R.layout.dashboard_main);

        // The button opens the tutorial
        findViewById(R.id.html50115Button).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                startActivity(new Intent(Dashboard.this, Html50115.class));
            }

        });
    }

    @Override
    protected final boolean showsAdBanner() {
        return true;
    }

    @Override
    protected final boolean hidesActionBar() {
        return false;
    }

}
