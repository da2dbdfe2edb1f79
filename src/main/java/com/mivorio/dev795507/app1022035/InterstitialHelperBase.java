/*
 * Base for interstitial ad helpers: subclasses report readiness and a state constant and load and
 * show ads, while this class decides when one queued action runs. showIfReady stores the action
 * and runs it at once for RUN_BEFORE_SHOW, RUN_AFTER_SHOW or when no ad is ready. Otherwise
 * onAdDismissed or onAdFailed run it later. Static fields hold audio state that
 * AudioServiceReceiver fills in and that all helpers share.
 */
package com.mivorio.dev795507.app1022035;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

abstract public class InterstitialHelperBase {
    // Audio playback state
    static boolean awaitingAudio = false;
    static AudioItem currentAudio = null;
    static Context appContext = null;
    static android.support.v4.content.c audioFocusManager = null;
    static AudioServiceReceiver audioReceiver;

    // Keeps the paused audio item while one is awaited
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on a Paused state while awaitingAudio is set, storing the item and
            // clearing the flag; Enum.valueOf throws for a null or unknown state name.
            if (intent != null) {
                String type = intent.getAction();
                if ("".equals(type)) {
                    String state = intent.getStringExtra("");
                    switch(AudioPlayer.PlaybackState.valueOf(state)) {
                        case Preparing:
                            break;
                        case Playing:
                            break;
                        case Paused:
                            if (awaitingAudio) {
                                currentAudio = intent.getParcelableExtra("");
                                awaitingAudio = false;
                            }
                            break;
                        case Stopped:
                            break;
                    }
                }
            }
        }
    }

    boolean resumable = true;

    private Runnable pendingAction;

    protected abstract boolean isAdFailed();
    protected abstract boolean isReady();
    protected abstract boolean isAdLoaded();
    protected abstract int getState();

    public String getAdId() { return "developer_forgot_about_this_one"; }

    // Ad loading support
    protected abstract void loadAd();

    public final boolean showIfReady(Runnable action) {
        pendingAction = action;

        // RUN_BEFORE_SHOW runs the action here, which leaves nothing for the next block to run;
        // resumeAds may then be called twice.
        if (getState() == AdState.RUN_BEFORE_SHOW)
        {
            runPendingAction();
            AdLoader.resumeAds();
        }

        final boolean isReady = isReady();
        // When no ad is ready the action runs at once whatever the state, so the caller's work
        // does not wait on an ad.
        if (!isReady || getState() == AdState.RUN_AFTER_SHOW)
        {
            runPendingAction();
            AdLoader.resumeAds();
        }

        return isReady;
    }

    private void runPendingAction() {
        // The action is cleared only after it runs, so each stored action runs at most once unless
        // it throws.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onAdCleared() {}

    protected abstract boolean showAd(Activity activity);

    protected void onActivityResumed(Activity activity) { }

    protected void onAdStarted(Activity activity) { }

    protected final void onAdDismissed() {

        // RUN_ON_DISMISS and RUN_ON_DISMISS_OR_FAIL run the action on dismissal; resumeAds is
        // called in every state.
        if (getState() == AdState.RUN_ON_DISMISS || getState() == AdState.RUN_ON_DISMISS_OR_FAIL)
            runPendingAction();
        AdLoader.resumeAds();
    }

    protected final void onAdFailed() {
        // Only RUN_ON_DISMISS_OR_FAIL runs the action on failure; under RUN_ON_DISMISS it stays
        // stored until a later showIfReady replaces it.
        if (getState() == AdState.RUN_ON_DISMISS_OR_FAIL)
            runPendingAction();
        AdLoader.resumeAds();
    }
}
