package com.mivorio.dev795507.app1022035;

/**
 * When InterstitialHelperBase runs its pending action, relative to the ad.
 */
public final class AdState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_DISMISS = 2;
    public static final int RUN_ON_DISMISS_OR_FAIL = 3;
}
