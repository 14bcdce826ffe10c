package com.tutorial.Carrom;

import android.view.View;

final class AndromoActivityClosure2 implements View.OnClickListener {

    final AndromoActivity activity;

    AndromoActivityClosure2(AndromoActivity owner) {
        activity = owner;
    }

    @Override
    public final void onClick(final View view) {

        if (!activity.navigationHandler.handlesBack && !ActivityHelper.navigateUp(activity)) {
            activity.onBackPressed();
        }
    }

}
