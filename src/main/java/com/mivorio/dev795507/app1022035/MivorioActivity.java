package com.mivorio.dev795507.app1022035;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen. A detail screen applies its overrides style before its layout is set.
 * The action bar shows Up when the parent is reachable, and a top-level screen offers the other
 * top-level screens in its options menu.
 */
public abstract class MivorioActivity extends FragmentActivity {

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    /**
     * No background image is configured, so this is the unpinned style without one.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        setContentView();
        if (isToolbarEnabled()) {
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        } else {
            getActionBar().hide();
        }
    }

    /**
     * Subclasses inflate their own items first and then call this, so items are only added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isDetailActivity()) {
            PackageManager packageManager = getPackageManager();
            for (String className : getParentClassNamesArray()) {
                if (!className.equals(getClass().getName())) {
                    ComponentName component = new ComponentName(this, className);
                    try {
                        CharSequence label = packageManager.getActivityInfo(component, 0).loadLabel(packageManager);
                        menu.add(label).setIntent(new Intent().setComponent(component));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A screen missing from the manifest is not offered.
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getIntent() != null) {
            Navigator.open(this, item.getIntent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ActivityHelper {

        /**
         * The first parent class is the launcher, which has nothing above it; every other screen,
         * and every detail screen, can go Up.
         */
        public boolean isParentReachable(MivorioActivity activity, String style) {
            String[] parentClasses = activity.getParentClassNamesArray();
            return activity.isDetailActivity() || parentClasses.length == 0
                    || !parentClasses[0].equals(activity.getClass().getName());
        }
    }
}
