// Stand-in for the support library's FragmentManager: holds the platform FragmentManager
// for FragmentStatePagerAdapter.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}
