package com.tutorial.Carrom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

final class IntentHelper {

    /**
     * Hosts whose web URLs are offered to the apps that handle them.
     */
    private static final String[] CHOICE_HOSTS = { "play.google.com", "market.android.com", "youtube.com", "youtu.be" };

    static boolean isWebUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * Shows a choice of apps for a Google Play or YouTube web URL; returns
     * false for any other URL.
     */
    static boolean handleUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // An opaque URI such as mailto: has no host, so it is never offered.
        if (host != null) {
            for (String choiceHost : CHOICE_HOSTS) {
                if (host.equals(choiceHost) || host.endsWith("." + choiceHost)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // A null title gives the chooser its default title.
                    activity.startActivity(Intent.createChooser(intent, null));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the URL in another app; throws ActivityNotFoundException if no
     * app can open it.
     */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns a choice of apps to share the app's store page with.
     */
    static Intent createShareIntent(Activity activity) {
        // The link is built from the package name, so it follows the application id.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getString(R.string.app_name), storeUrl));
        return Intent.createChooser(intent, activity.getString(R.string.options_menu_share));
    }

}
