package com.tutorial.Carrom;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;

final class ActivityHelper {

    /**
     * Returns the Intent of the activity's parent as the manifest names it,
     * or null if it has none.
     */
    static Intent getParentIntent(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }

    /**
     * Starts the activity's parent and finishes the activity; returns false
     * if it has no parent.
     */
    static boolean navigateUp(Activity activity) {
        Intent intent = getParentIntent(activity);
        if (intent == null) {
            return false;
        }
        // CLEAR_TOP goes back to a parent already on the stack and closes what is above it,
        // instead of stacking a second parent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

}
