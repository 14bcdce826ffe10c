package com.tutorial.Carrom;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class AndromoApplication extends AirBopApplication {

    private static Resources appResources;
    private static Context appContext;
    private RefWatcher refWatcher;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, so classes
        // outside the main dex resolve before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = RefWatcher.DISABLED;

        // Save references to the Resource object and the application context
        appResources = getResources();
        appContext = getApplicationContext();

        // Initialize preferences
        PrefsManager prefs = PrefsManager.Holder.INSTANCE;

        // Initialize the ad manager
        AdManager.initialize();

        // Get the analytics tracker instance
        AnalyticsTracker analytics = AnalyticsTracker.Holder.INSTANCE;

    }

}
