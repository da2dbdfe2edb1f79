/*
 * Resolves the launcher activity from the package manager's launch intent and drives it through
 * setup. After waiting for background thumbnails, it counts the ImageViews with id thumbnail that
 * hold a drawable and prints a summary. It then renders the decor view into a bitmap saved as PNG,
 * and finally asserts that at least one thumbnail appeared.
 */
package com.mivorio.dev795507.app1022035;

import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, from the launch intent in the manifest, and writes a screenshot
 * of its window to target/app-start.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The class name comes from the manifest at run time, so the test names no launcher class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // decor view has been laid out before it is measured and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View window = activity.getWindow().getDecorView();
        // Thumbnails are decoded in the background and set on the main thread.
        Screens.settle();
        // A set, because a cell and views inside it can both be touchable and lead to the same
        // thumbnail.
        Set<View> thumbnails = new HashSet<View>();
        for (View view : window.getTouchables()) {
            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnail != null && thumbnail.getDrawable() != null) {
                thumbnails.add(thumbnail);
            }
        }
        System.out.println("Started " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\", "
                + thumbnails.size() + " thumbnails shown");

        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        File out = new File("target/app-start.png");
        FileOutputStream stream = new FileOutputStream(out);
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot: " + out.getAbsolutePath());
        // Asserted last, so the screenshot is written even when no thumbnail showed.
        assertTrue(thumbnails.size() > 0);
    }
}
