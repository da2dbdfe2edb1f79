// Stand-in for the banner ad service: no ad network is in this build, so the layout that would
// hold a banner is hidden.
package com.mivorio.dev795507.app1022035;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        loadAd(activity, adLayout, AdSlots.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdSlots slot) {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Nothing is loaded, so there is nothing to resume.
     */
    public static void resumeAds() {
    }
}
