package com.tutorial.Carrom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base for interstitial helpers. It keeps one pending action and runs it when the display mode
 * says: immediately, after showing, on pause or on resume.
 */
public abstract class InterstitialHelperBase {

    static Context appContext;

    static AudioItem currentAudio;

    static boolean audioPaused;

    static AudioServiceReceiver audioReceiver;

    boolean enabled = true;

    /**
     * Any pending action which should be run around the interstitial.
     */
    private Runnable pendingAction;

    /**
     * Runs any pending action.
     */
    private void runPendingAction() {
        // The action is cleared after running, so it runs at most once even when several hooks
        // fire.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores the next action and runs it according to the display mode;
     * returns whether an interstitial is loaded.
     */
    public final boolean showAd(Runnable nextAction) {
        // Note the next pending action
        pendingAction = nextAction;

        // Run the pending action if necessary
        if (getDisplayMode() == InterstitialState.IMMEDIATE) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        // Handle potential exit conditions
        boolean shown = isLoaded();
        // With no ad loaded, the action runs now whatever the mode. In IMMEDIATE mode it has
        // already run and was cleared, so this call does nothing.
        if (!shown || (getDisplayMode() == InterstitialState.AFTER_SHOW)) {

            // Run the next action when no interstitial is loaded
            // or the display mode requires it
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        return shown;
    }

    /**
     * Callback any time the ad is shown.
     */
    protected void onAdShown(Activity activity) {
        // May be overridden by subclass.  Intentionally empty.
    }

    /**
     * Called when the underlying activity is paused.
     */
    protected final void onPauseAd() {
        // Run the pending action if necessary
        if (getDisplayMode() == InterstitialState.ON_PAUSE) {
            runPendingAction();
        }
        // Reported on every pause, even when no action ran.
        AdManager.onInterstitialHandled();
    }

    /**
     * Called when the underlying activity is resumed.
     */
    protected final void onResumeAd() {
        // Run the pending action if necessary
        if ((getDisplayMode() == InterstitialState.ON_RESUME) ||
            (getDisplayMode() == InterstitialState.ON_PAUSE)) {
            // An ON_PAUSE action is also run on resume, so one still pending then is not lost.
            runPendingAction();
        }
        // Reported on every resume, even when no action ran.
        AdManager.onInterstitialHandled();
    }

    /**
     * Returns the display mode to use for the third-party interstitial.
     */
    protected abstract int getDisplayMode();

    /**
     * Indicates whether or not an interstitial is ready for display.
     */
    protected abstract boolean isLoaded();

    /**
     * Returns a flag indicating whether the current activity is ready for
     * an interstitial to be displayed.
     */
    protected abstract boolean isReadyFor(Activity activity);

    /**
     * Returns a flag indicating whether or not to show an interstitial
     * at the current time.
     */
    protected abstract boolean shouldShow();

    /**
     * This class is responsible for receiving broadcast Intents related
     * to playing an audio item.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // Handle broadcast messages
                if ("".equals(intent.getAction())) {
                    String extraState = intent.getStringExtra("");

                    // valueOf throws unless the extra names a PlaybackState constant exactly, and
                    // throws on a missing extra.
                    AudioState.PlaybackState playbackState = AudioState.PlaybackState.valueOf(extraState);
                    switch (playbackState) {

                        case Paused:
                            // Store the paused item
                            if (audioPaused) {
                                currentAudio = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;

                        default:
                            // Intentionally empty
                            break;

                    }
                }
            }

        }

    }

}
