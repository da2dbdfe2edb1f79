// Stand-in for the interstitial ad network: this build has none, so no ad is ever ready and every
// action passed to showIfReady runs at once.
package com.mivorio.dev795507.app1022035;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isAdFailed() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.RUN_ON_DISMISS_OR_FAIL;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
