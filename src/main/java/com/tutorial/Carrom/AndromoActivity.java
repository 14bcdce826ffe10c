package com.tutorial.Carrom;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public abstract class AndromoActivity extends AppCompatActivity {

    NavigationHandler navigationHandler = new NavigationHandler();

    /**
     * Returns the class names of the app's activities.
     */
    public abstract String[] getActivityClassNames();

    /**
     * Indicates whether or not the activity has a parent to navigate up to.
     */
    protected abstract boolean hasParentActivity();

    /**
     * Sets the activity's layout.
     */
    protected abstract void initContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: without it findViewById finds no toolbar and setting its
        // listener throws NullPointerException.
        initContentView();

        // Use the layout's toolbar as the action bar; its up arrow navigates up
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new UpNavigationListener(this));
    }

}
