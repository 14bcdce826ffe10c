/*
 * Stand-in for the app's link to an ad network, which is not rebuilt here:
 * no ad is served, and each banner slot is hidden.
 */
package com.tutorial.Carrom;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdManager {

    static void initialize() {
        // This method intentionally empty
    }

    static void onDashboardShown() {
        // This method intentionally empty
    }

    static void onInterstitialHandled() {
        // This method intentionally empty
    }

    static void showBanner(Activity activity, LinearLayout adLayout) {
        // A null slot is skipped, so callers need not check for it.
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The position is ignored; every slot is hidden the same way.
     */
    static void showBannerWithPosition(Activity activity, LinearLayout adLayout, AdPlacement.Position position) {
        showBanner(activity, adLayout);
    }

}
