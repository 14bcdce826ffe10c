package com.tutorial.Carrom;

import android.app.Activity;
import android.view.MenuItem;

final class OptionsMenuHelper {

    /**
     * Handles the options menu items that all activities share; returns
     * false for any other item.
     */
    static boolean onItemSelected(Activity activity, MenuItem item) {
        // navigateUp runs only for the home item; other items never finish the activity.
        return (item.getItemId() == android.R.id.home) && ActivityHelper.navigateUp(activity);
    }

}
