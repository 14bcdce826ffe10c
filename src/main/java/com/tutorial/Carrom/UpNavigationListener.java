/*
 * Click handler for an Up control: unless the activity's navigation handler handles back presses,
 * it navigates up and falls back to a normal back press.
 */
package com.tutorial.Carrom;

import android.view.View;

final class UpNavigationListener implements View.OnClickListener {

    final AndromoActivity activity;

    UpNavigationListener(AndromoActivity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(final View view) {

        if (!activity.navigationHandler.handlesBack && !ActivityHelper.navigateUp(activity)) {
            activity.onBackPressed();
        }
    }

}
