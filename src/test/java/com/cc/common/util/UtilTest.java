/*
 * Exercises the app's util classes under Robolectric, one test per class, mostly through their
 * public calls. Each test then checks the Android side effects through Robolectric shadows: shown
 * dialogs, started intents, toasts, the sound pool's played resources and the shared-preferences
 * file named puzzle. JUnit builds a new instance for each test method, so each test also gets its
 * own activity.
 */
package com.cc.common.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;

import androidx.appcompat.app.AlertDialog;

import com.brasanex.sandbox.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The library's utilities, each from one short example. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * setup() drives the activity to resumed. Because this is an instance field, it is rebuilt for
     * each test, so intents and dialogs from one test are not seen by another.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rateDialogEveryThirdLaunchOpensMarket() {
        // Each of these three calls uses a new RateUtils, so the launch count must survive across
        // instances, and none of these calls may show a dialog.
        for (int launch = 0; launch < 3; launch++) {
            new RateUtils(activity).checkShowRate();
        }
        // Advances the main looper by one second so that a show posted with a delay would run
        // before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        // The fourth call is the one expected to show the rate dialog.
        new RateUtils(activity).checkShowRate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button must start a market URI for this app's own package.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        // Three more calls after rating; afterwards the newest dialog must not be showing.
        for (int launch = 4; launch < 7; launch++) {
            new RateUtils(activity).checkShowRate();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void soundPoolPlaysLoadedSoundsOnly() throws Exception {
        GameSoundPool pool = new GameSoundPool(activity);
        // The pool is private, so the test reads the soundPool field by reflection to ask its
        // shadow which resources were played.
        Field f = GameSoundPool.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        SoundPool soundPool = (SoundPool) f.get(pool);
        // Plays key 1 before any sound is loaded for it; the assert after loadSfx confirms that
        // this played nothing.
        pool.play(1, 0);
        pool.loadSfx(R.raw.bg, 1);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.bg));
        // loadSfx has now mapped R.raw.bg to key 1, so playing that key must play the resource.
        pool.play(1, 0);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.bg));
        pool.stop(1);
        pool.release();
    }

    @Test
    public void jsonUtils() {
        assertEquals(Arrays.asList("a", "b"), JsonUtils.stringListFromJson("[\"a\",\"b\"]"));
        // Malformed JSON gives null rather than an exception.
        assertNull(JsonUtils.stringListFromJson("{"));
        // A round trip through objectToJson and objectFromJson must keep a primitive int array
        // intact.
        int[] back = JsonUtils.objectFromJson(JsonUtils.objectToJson(new int[]{1, 2}), int[].class);
        assertArrayEquals(new int[]{1, 2}, back);
    }

    @Test
    public void deepLinkOpensInstalledAppElseToast() {
        // The package is not yet installed in the shadow package manager, so only a toast appears.
        StartActivityUtil.openDeepLink(activity, "imeituan://home", StartActivityUtil.MEITUAN_APP_PKG);
        assertEquals("未安装目标应用", ShadowToast.getTextOfLatestToast());
        PackageInfo info = new PackageInfo();
        info.packageName = StartActivityUtil.MEITUAN_APP_PKG;
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Even with the app installed, an empty link must start nothing.
        StartActivityUtil.openDeepLink(activity, "", StartActivityUtil.MEITUAN_APP_PKG);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        StartActivityUtil.openDeepLink(activity, "imeituan://home", StartActivityUtil.MEITUAN_APP_PKG);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("imeituan://home", open.getDataString());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void sharedPreferencesUtilWritesThePuzzleFile() {
        SharedPreferencesUtil sp = new SharedPreferencesUtil(activity);
        // An empty key must be skipped; the last assert checks that it never reaches the file.
        sp.addString("", "x");
        sp.addString("s", "v");
        sp.addInt("i", 3);
        sp.addBoolean("b", true);
        // Reads straight from the puzzle preferences file to check where the util writes.
        assertEquals("v", activity.getSharedPreferences("puzzle", Context.MODE_PRIVATE).getString("s", null));
        assertEquals(3, sp.getInt("i"));
        assertTrue(sp.getBoolean("b", false));
        // A missing key returns the caller's default.
        assertEquals("d", sp.getString("none", "d"));
        assertFalse(activity.getSharedPreferences("puzzle", Context.MODE_PRIVATE).contains(""));
    }
}
