/*
 * Finds the launcher activity class by name through the package manager's launch intent and sets
 * it up under native graphics, so drawing yields real pixels. Its decor view is then drawn into a
 * bitmap and compressed to PNG.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start. Android is the app's host, and Robolectric stands in for it here: this starts
 * the manifest's MAIN/LAUNCHER activity and saves a picture of its window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the test follows whichever
        // activity the manifest marks; asSubclass fails at once if it is not an Activity.
        final Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs posted work, so the decor view has its laid-out size before the bitmap is made.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        final View window = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, so the window must have been laid
        // out.
        final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // FileOutputStream creates no parent folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; its window is in target/launcher.png");
    }
}
