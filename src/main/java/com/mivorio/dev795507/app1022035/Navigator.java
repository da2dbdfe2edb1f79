package com.mivorio.dev795507.app1022035;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens through the interstitial helper, which decides whether the start runs before,
 * after or instead of an ad.
 */
public final class Navigator {
    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    public static void open(final Activity activity, final Intent intent) {
        boolean adReady = interstitialHelper.showIfReady(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adReady) {
            interstitialHelper.showAd(activity);
        }
    }
}
