package com.mivorio.dev795507.app1022035;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    /**
     * Old SDKs write the wallpaper directly; nothing here asks them for the chooser.
     */
    public static boolean useChooser() {
        return false;
    }

    /**
     * No alternative picker is preferred, so when no app takes the ATTACH_DATA chooser the callers
     * write the wallpaper directly through WallpaperManager.
     */
    public static boolean hasAlternative() {
        return false;
    }

    public static void launchAlternative(Activity activity) {
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        activity.startActivity(Intent.createChooser(picker, activity.getString(R.string.set_as_chooser_title)));
    }
}
