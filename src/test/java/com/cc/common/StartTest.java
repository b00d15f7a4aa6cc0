/*
 * Tests cover the launch path from SplashActivity: the consent dialog, the ad config download, HMS
 * sign-in and init, the hand-off to Main, and the return to the splash after time in the
 * background. A loopback HttpServer serves the bundled adConfig.json, and CONFIG_DOWNLOAD_URL
 * points at it, so hits counts download attempts. setUp uses reflection to clear static singletons
 * and set the test-controlled static fields on the HMS classes, so each test can inject a missing
 * account or a failure. until() pumps the main looper while background work completes.
 */
package com.cc.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.brasanex.sandbox.SplashActivity;
import com.brasanex.sandbox.sand.Main;
import com.cc.common.help.Config;
import com.cc.common.help.HelperManager;
import com.cc.common.util.CommonFields;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The app from its launcher: consent, ad config, HMS start, and back from the background. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed and check showPrivate, useCount and firstInitTime in this "puzzle" store.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("puzzle", Context.MODE_PRIVATE);
    private HttpServer server;
    /**
     * The counter is atomic because the server handler increments it on the server's thread while
     * the test thread reads it.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /**
     * The null receiver means only static fields can be set; for an instance field, Field.set
     * throws NullPointerException.
     */
    static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Polls for up to 15 s. Each round runs main-looper tasks due within 100 ms, then sleeps 20 ms
     * so background threads can post their results.
     */
    static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Before each test, HelperManager, Config and AGConnectInstance lose their instances, a
        // local AuthAccount is provided, and neither HMS client is given a failure.
        new SharePrefInstance(app);
        set(HelperManager.class, "manager", null);
        set(Config.class, "instance", null);
        set(AGConnectInstance.class, "instance", null);
        set(AccountAuthService.class, "localAccount", new AuthAccount());
        set(JosAppsClient.class, "failure", null);
        set(PlayersClient.class, "failure", null);
        // serves the bundled config on loopback; status 500 once "fail" is in the path
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is counted, failing ones included. The file is read per request from a
        // path relative to the working directory.
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] body = Files.readAllBytes(Paths.get("src/main/assets/adConfig.json"));
            boolean fail = ex.getRequestURI().getPath().startsWith("/fail/");
            // A length of -1 tells HttpServer that no body follows, so a failing request gets only
            // the 500 status.
            ex.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : body.length);
            if (!fail) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Port 0 picked a free port. The trailing slash lets a test append "fail/" to reach the
        // 500 branch.
        CommonFields.CONFIG_DOWNLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test starts its own server.
        server.stop(0);
    }

    /**
     * Each getNextStartedActivity call consumes one intent, so implicit intents without a
     * component are skipped until the explicit one arrives. That intent must name Main, and the
     * splash must be finishing.
     */
    private Intent startsMain(SplashActivity splash) throws Exception {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(Main.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void firstStartDisagreeClosesSplash() {
        // No showPrivate value is stored, so the consent dialog shows. Refusing it closes the
        // splash, leaves showPrivate at 0 and makes no request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertEquals(0, prefs.getInt("showPrivate", 0));
        assertEquals(0, hits.get());
    }

    @Test
    public void agreeDownloadsConfigSignsInAndOpensMain() throws Exception {
        // Agreeing stores showPrivate 1 and firstInitTime, creates the AGConnect instance, and
        // loads the served config after exactly one request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("showPrivate", 0));
        assertTrue(prefs.getLong("firstInitTime", 0) > 0);
        assertNotNull(AGConnectInstance.getInstance());
        startsMain(splash);
        Config config = Config.getInstance();
        assertTrue(config.adOpen);
        assertEquals("testq6zq98hecj", config.hwKp);
        assertEquals(1, hits.get());
    }

    @Test
    public void laterStartSkipsDialogCountsUseAndAfterFailedDownloadsOpensMain() throws Exception {
        // useCount goes from 4 to 5 on this start. Four requests reach the failing URL before Main
        // opens, and the config then leaves ads off.
        prefs.edit().putInt("showPrivate", 1).putInt("useCount", 4).commit();
        CommonFields.CONFIG_DOWNLOAD_URL += "fail/";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, prefs.getInt("useCount", 0));
        startsMain(splash);
        assertEquals(4, hits.get());
        assertFalse(Config.getInstance().adOpen);
    }

    @Test
    public void failedSilentSignInShowsSignInPageAndMustSignInDialog() throws Exception {
        set(AccountAuthService.class, "localAccount", null);
        prefs.edit().putInt("showPrivate", 1).commit();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        // With no local account, the splash starts the HMS sign-in page for a result.
        until(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(AccountAuthService.ACTION_SIGN_IN, signIn.getAction());
        // Resuming while still unsigned shows the must-sign-in dialog. After a result with
        // statusCode 0 is delivered, a second resume shows no dialog and Main opens.
        c.pause().resume();
        android.app.AlertDialog must = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(must.isShowing());
        must.dismiss();
        shadowOf(splash).receiveResult(signIn, android.app.Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0}}"));
        c.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        startsMain(splash);
    }

    @Test
    public void failedInitOrPlayerLookupStillOpensMain() throws Exception {
        // A failure injected into either client in turn still ends with Main being opened.
        prefs.edit().putInt("showPrivate", 1).commit();
        set(JosAppsClient.class, "failure", new ApiException(7002));
        startsMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        set(JosAppsClient.class, "failure", null);
        set(PlayersClient.class, "failure", new ApiException(1));
        startsMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void backAfterThirtySecondsReopensSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The ActivityManager shadow reports no running processes while Main goes to the
        // background.
        shadowOf(am).setProcesses(new ArrayList<>());
        main.pause().stop();
        set(BaseApp.class, "lastBackgroundTime", System.currentTimeMillis() - 31000);
        // The stored background time is 31 s old, so restarting Main starts SplashActivity and
        // marks it with SHOW_SPLASH__FROM_PAUSE.
        main.restart().start().resume();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(BaseApp.SHOW_SPLASH__FROM_PAUSE, splash.getIntExtra(BaseApp.SHOW_SPLASH_WHERE, -1));
    }
}
