// Host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
// class in its methods, and the SDK 35 framework has none, so WallpaperManager could not load.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    private final SparseArray<Rect> cropHints = new SparseArray<Rect>();

    public SparseArray<Rect> getCropHints() {
        return cropHints;
    }
}
