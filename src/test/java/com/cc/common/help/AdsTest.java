/*
 * Tests cover the ad helpers: Config parsing and its ad switch, HelperManager's gates for
 * interstitial (cp) and banner ads, the special-channel timeout, and NativeAdHelper loading and
 * binding. Each new Config(json, channel) becomes what Config.getInstance() returns. setUp uses
 * reflection to clear HelperManager's static manager, so getInstance binds a fresh one to the new
 * activity. It then installs a default config with channel_huawei true, cp_scale 30 and
 * specialChannels "oppo|vivo" for channel "huawei". get reads private fields, and until polls
 * background loading.
 */
package com.cc.common.help;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.common.BaseApp;
import com.cc.common.R;
import com.cc.common.SharePrefInstance;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The ad helpers and the config rules the ads rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * %d fills cp_scale and %s fills specialChannels, a "|"-separated list; "true" occurs only
     * once, as the value of channel_huawei.
     */
    private static final String JSON = "{\"channel_huawei\":true,\"hwCp\":\"cp\",\"hwBanner\":\"bn\",\"cp_scale\":%d,"
            + "\"specialChannels\":\"%s\",\"interval_count\":3}";
    private final BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
    private Activity activity;
    private HelperManager manager;

    /**
     * Only fields declared on the object's own class are found; a superclass field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Gives up after 200 rounds of a 10 ms sleep plus a looper idle, roughly two seconds.
     */
    static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        Field f = HelperManager.class.getDeclaredField("manager");
        f.setAccessible(true);
        f.set(null, null);
        new SharePrefInstance(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = HelperManager.getInstance(activity);
        new Config(String.format(JSON, 30, "oppo|vivo"), "huawei");
    }

    @Test
    public void configParsingAndAdSwitch() {
        Config c = Config.getInstance();
        assertTrue(c.adOpen);
        // A parsed config gives interval_time as one day in milliseconds and cp_interval as
        // cp_scale, here 30.
        assertEquals(24 * 60 * 60 * 1000, c.interval_time);
        assertEquals(30, c.cp_interval);
        assertFalse(c.isSpecialChannel);
        // Channel oppo, which has no channel_ key in the JSON, gets no ads. Channel huawei, listed
        // in specialChannels, is marked special.
        new Config(String.format(JSON, 30, "a|huawei"), "oppo");
        assertFalse(Config.getInstance().adOpen);
        new Config(String.format(JSON, 30, "a|huawei"), "huawei");
        assertTrue(Config.getInstance().isSpecialChannel);
        new Config(String.format(JSON, 30, "").replace("true", "false"), "huawei");
        assertFalse(Config.getInstance().adOpen);
        // Text that is not JSON leaves ads off and interval_time at 0.
        new Config("not json", "huawei");
        assertFalse(Config.getInstance().adOpen);
        assertEquals(0, Config.getInstance().interval_time);
        // The config loaded from the app's bundled file turns ads on and carries its own hwBanner
        // id.
        assertTrue(manager.initConfigFromFile(app));
        assertTrue(manager.isAdOpen());
        assertEquals("testw6vs28auh3", manager.getCurrentConfig().hwBanner);
        // A value of 20, below the current 30, is not taken, while 60 is.
        manager.setCpInterval(20);
        assertEquals(30, manager.getCpInterval());
        manager.setCpInterval(60);
        assertEquals(60, manager.getCpInterval());
    }

    @Test
    public void checkCpTimeNeedsTheInterval() {
        // The first call passes. The next must wait 30 × 1000 ms from 100 000, so 129 999 fails
        // and 130 000 passes.
        assertTrue(app.checkCpTime(100_000, 30));
        assertFalse(app.checkCpTime(129_999, 30));
        assertTrue(app.checkCpTime(130_000, 30));
    }

    @Test
    public void specialChannelWaitsForTimeAndUses() {
        // Passing true is enough. Otherwise the check needs both an old firstInitTime and enough
        // uses: useCount 9 passes once the time is old, and 3 does not.
        assertTrue(manager.isSpecialChannelTimeOut(true));
        SharePrefInstance.getInstance(app).getShareP().addLong("firstInitTime", System.currentTimeMillis());
        SharePrefInstance.getInstance(app).getShareP().addInt("useCount", 9);
        assertFalse(manager.isSpecialChannelTimeOut(false));
        SharePrefInstance.getInstance(app).getShareP().addLong("firstInitTime", 1);
        assertTrue(manager.isSpecialChannelTimeOut(false));
        SharePrefInstance.getInstance(app).getShareP().addInt("useCount", 3);
        assertFalse(manager.isSpecialChannelTimeOut(false));
    }

    @Test
    public void showCpObeysCpScaleThenDestroyCbDropsIt() throws Exception {
        // With cp_scale -1 no helper is created. The sleep and idle give background work a chance
        // before the absence is asserted.
        new Config(String.format(JSON, -1, ""), "huawei");
        manager.showCp(activity, false, false);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(get(manager, "helper"));
        new Config(String.format(JSON, 9, ""), "huawei");
        manager.showCp(activity, false, false);
        until(() -> {
            try {
                Object helper = get(manager, "helper");
                return helper != null && get(helper, "mInterstitialAD") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // destroyCb drops the interstitial but keeps the helper itself.
        manager.destroyCb();
        assertNull(get(get(manager, "helper"), "mInterstitialAD"));
    }

    @Test
    public void bannerShowsOnlyPastTheSpecialChannelGate() throws Exception {
        FrameLayout frame = new FrameLayout(activity);
        // The current channel is in specialChannels and firstInitTime is now, so no banner is
        // added. With an empty list, a banner with id "bn" appears.
        new Config(String.format(JSON, 30, "huawei"), "huawei");
        SharePrefInstance.getInstance(app).getShareP().addLong("firstInitTime", System.currentTimeMillis());
        manager.showBanner(frame, activity);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(0, frame.getChildCount());
        new Config(String.format(JSON, 30, ""), "huawei");
        manager.showBanner(frame, activity);
        until(() -> frame.getChildCount() == 1);
        BannerView banner = (BannerView) frame.getChildAt(0);
        assertEquals("bn", banner.getAdId());
        // The banner height is its width divided by 6.4, rounded.
        assertEquals(Math.round(banner.getLayoutParams().width / 6.4f), banner.getLayoutParams().height);
    }

    @Test
    public void nativeAdLoadsAndBindsWithCloseButton() throws Exception {
        List<NativeAd> loaded = new ArrayList<>();
        NativeAdHelper helper = new NativeAdHelper();
        // The callback receives the loaded list, so two ads are expected from a requested count of
        // 2.
        helper.init(activity, "id", 2, loaded::addAll, 1, 0);
        until(() -> loaded.size() == 2);
        FrameLayout frame = new FrameLayout(activity);
        NativeView view = (NativeView) LayoutInflater.from(activity).inflate(R.layout.native_ad_layout, frame, false);
        frame.addView(view);
        View close = new View(activity);
        close.setVisibility(View.GONE);
        // Binding wires the title view, hides the ad source, and shows the close view, whose click
        // removes the ad from its frame.
        helper.showNativeAd(activity, frame, view, close, 0);
        assertSame(view.findViewById(R.id.ad_title), view.getTitleView());
        assertEquals(View.INVISIBLE, view.getAdSourceView().getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(0, frame.getChildCount());
    }
}
