package com.mivorio.dev795507.app1022035;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver {

    /**
     * The theme set on the activity's manifest entry, 0 when it has none.
     */
    public static int resolve(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
