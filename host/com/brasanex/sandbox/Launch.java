/*
 * Boots the app from its launcher entry under Robolectric, then steps the main looper in rounds,
 * rebuilding each activity the current one starts so splash screens and timed hops play out before
 * the screen is captured.
 */
package com.brasanex.sandbox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cc.common.util.CommonFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start harness: Robolectric is this app's host here. It launches the manifest's launcher
 * activity, lets the main looper run (following each activity the app starts), prints which
 * activity is on screen and saves a PNG of its window, with the dialog it shows on top.
 * -Dconfig.url=http://127.0.0.1:PORT/ points CommonFields.CONFIG_DOWNLOAD_URL at this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Only set when the property is given, so a plain run keeps the built-in URL.
        if (System.getProperty("config.url") != null) {
            CommonFields.CONFIG_DOWNLOAD_URL = System.getProperty("config.url");
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        // 100 rounds of 50 ms real sleep and 100 ms looper time: about 5 s for background threads,
        // 10 s of main-thread time.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the activity built last is asked; intents with no component, such as an
            // implicit share or browser link, are skipped because start needs a class name.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            }
        }
        System.out.println("on screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            View view = dialog.getWindow().getDecorView();
            // Centres the dialog: a 1080 px decor and an 800 px dialog give an x shift of 140.
            canvas.translate((decor.getWidth() - view.getWidth()) / 2f, (decor.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        // Relative to the working directory; FileOutputStream throws if target does not exist.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("started: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
