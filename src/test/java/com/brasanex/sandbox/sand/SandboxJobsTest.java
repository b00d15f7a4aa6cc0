/*
 * Drives the app's screens end to end on Robolectric: each test builds Main or Sand, clicks views,
 * builds the activity each click started with that same intent, and feeds finished screens' result
 * codes back into their caller. Engine calls are checked through the short arrays and counters
 * ShadowEngine records, settings through the "puzzle" preferences, and sound through the
 * MediaPlayers captured on creation. Static state such as those recordings, Engine.paused,
 * Settings.viewEnabled and the config outlives a test, so reset runs first in each.
 */
package com.brasanex.sandbox.sand;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brasanex.sandbox.CouponsAct;
import com.brasanex.sandbox.huawei.R;
import com.cc.common.BaseApp;
import com.cc.common.SharePrefInstance;
import com.cc.common.help.Config;
import com.cc.common.util.StartActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sandbox screens as the app joins them, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SandboxJobsTest {
    /**
     * Static so the static helpers can reach it; set again by every reset.
     */
    static Application app;
    /**
     * PORTAL is tools-list position 15, the fourth of the five premium entries at 12 to 16 that
     * premiumTools checks.
     */
    static final int TOOLS = R.id.scroll_tools, FIXED = R.id.scroll_tools_fixed, PORTAL = 15;
    /**
     * Robolectric's receiveResult finds the request code by this exact intent, so it must be the
     * one taken from getNextStartedActivity.
     */
    static Intent started;
    /**
     * Controller of the activity next() built last; sandbox uses it to pause Sand.
     */
    static ActivityController<?> ctl;
    /**
     * Every MediaPlayer created during the test, in creation order; per instance, so each test
     * starts with an empty list.
     */
    final List<MediaPlayer> players = new ArrayList<>();

    /** Clears the statics that outlive a test, lets MediaPlayer open any resource. */
    static void reset() {
        app = RuntimeEnvironment.getApplication();
        ShadowEngine.reset();
        Engine.paused = false;
        Settings.viewEnabled = false;
        new SharePrefInstance(app);
        Config.setConfig(new Config());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Before
    public void setUp() {
        reset();
        // Set after reset so the listener is in place before any activity is built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static SharedPreferences prefs() {
        // The file the tests read sound, rotate, rows, dev_mode and recover_pro from.
        return app.getSharedPreferences("puzzle", 0);
    }

    /** Builds the activity the caller started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the oldest unconsumed start of from; the next line throws NullPointerException when
        // nothing was started.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Built with the very intent, so its extras reach the new activity; setup runs it through
        // resume.
        ctl = Robolectric.buildActivity(type, started).setup();
        return type.cast(ctl.get());
    }

    /** Hands the finished child's result back to its caller's onActivityResult. */
    static void reply(Activity caller, Activity child) {
        // The assert catches a click that was meant to close the child but left it open.
        assertTrue(child.isFinishing());
        // Uses the intent from the last next() call, so reply must follow the next() for this
        // child with no other next() between.
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Main main() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    static Sand sand() {
        Main m = main();
        // Sand is reached through Main's menu, as the app does, rather than built directly.
        m.findViewById(R.id.menu_sandbox).performClick();
        return next(m, Sand.class);
    }

    static RecyclerView.ViewHolder holder(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        // Scroll, idle, then measure and lay out at the current size so the holder at pos is
        // bound; an off-screen item otherwise has no holder and the lookup returns null.
        rv.scrollToPosition(pos);
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(pos);
    }

    static void tap(Activity a, int list, int pos) {
        holder(a, list, pos).itemView.performClick();
    }

    static int icon(View button) {
        // The view must be an ImageButton with a drawable; this reads back the resource id that
        // drawable came from.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    static short[] last() {
        // The array sent to the engine most recently; throws when none was sent.
        return ShadowEngine.arrays.get(ShadowEngine.arrays.size() - 1);
    }

    /** A settings return (889) applies the locked premium level. */
    static Sand lockedSand() {
        Sand s = sand();
        // Fixed position 3 opens Settings, as the settings test shows.
        tap(s, FIXED, 3);
        Settings st = next(s, Settings.class);
        st.findViewById(R.id.popup_save).performClick();
        reply(s, st);
        return s;
    }

    @Test
    public void mainMenu() {
        Main m = main();
        View sound = m.findViewById(R.id.menu_sound);
        // Sound starts on with the pref at 0; one click flips both the icon and the pref to 1.
        assertEquals(R.drawable.ic_menu_sound_on, icon(sound));
        assertEquals(0, prefs().getInt("sound", 0));
        sound.performClick();
        assertEquals(R.drawable.ic_menu_sound_off, icon(sound));
        assertEquals(1, prefs().getInt("sound", 0));
        // The privacy dialog is kept so the dialog shown on back can be told apart from it.
        m.findViewById(R.id.menu_pp).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        m.findViewById(R.id.menu_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(m).getNextStartedActivity().getAction());
        m.findViewById(R.id.menu_help).performClick();
        next(m, Help.class);
        // Hidden under the blank config reset installs.
        assertEquals(View.GONE, m.findViewById(R.id.btn_coupons).getVisibility());
        m.findViewById(R.id.menu_sandbox).performClick();
        // The engine is paused once by the menu click itself, before Sand is built.
        assertTrue(Engine.paused);
        assertEquals(1, ShadowEngine.pauses);
        next(m, Sand.class);
        // Back on Main shows a new dialog; assertNotSame separates it from the privacy one.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertNotSame(privacy, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sandbox() {
        Config config = new Config();
        // With showW at 1, Sand is expected to start Welcome as soon as it opens.
        config.showW = 1;
        Config.setConfig(config);
        Main m = main();
        m.findViewById(R.id.menu_sandbox).performClick();
        Sand s = next(m, Sand.class);
        // Sand starts a sound on creation; the latest player created is the one checked.
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertEquals(Welcome.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals(17, ((RecyclerView) s.findViewById(TOOLS)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) s.findViewById(FIXED)).getAdapter().getItemCount());
        // A 320x470 surface must leave the zoom at preset[0][1].
        Engine.renderer.onSurfaceChanged(null, 320, 470);
        assertEquals(Engine.preset[0][1], Engine.getzoom());
        // Tapping the same tool twice is a distinct action: the array changes and the icon
        // switches to sand_tap, and selecting position 2 reverts position 1's icon.
        tap(s, TOOLS, 1);
        assertArrayEquals(new short[] {108, 1}, last());
        assertEquals("Sand", ShadowToast.getTextOfLatestToast());
        assertFalse(((BaseApp) app).checkCpTime(System.currentTimeMillis(), 30));
        tap(s, TOOLS, 1);
        assertArrayEquals(new short[] {110, 1}, last());
        assertEquals(R.drawable.sand_tap, icon(holder(s, TOOLS, 1).itemView));
        tap(s, TOOLS, 2);
        assertEquals(R.drawable.sand, icon(holder(s, TOOLS, 1).itemView));
        // Expected arrays for fixed positions 0 to 2, in order; positions 3 and 4 open Settings
        // and Save in the other tests.
        short[][] fixed = {{106, 16}, {101, 16}, {3}};
        for (int i = 0; i < 3; i++) {
            tap(s, FIXED, i);
            assertArrayEquals(fixed[i], last());
        }
        // Pausing Sand must release its player; END is the state after release().
        ctl.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void settings() {
        Sand s = sand();
        tap(s, FIXED, 3);
        // Tapping the settings entry records 9 in ShadowEngine.forces before Settings is built.
        assertEquals(Arrays.asList((short) 9), ShadowEngine.forces);
        Settings st = next(s, Settings.class);
        // 2 is the seek bar's start with fresh prefs.
        assertEquals(2, ((SeekBar) st.findViewById(R.id.set_zoom)).getProgress());
        st.findViewById(R.id.set_rotate).performClick();
        assertEquals(app.getString(R.string.setting_rotate), ShadowToast.getTextOfLatestToast());
        ((SeekBar) st.findViewById(R.id.set_zoom)).setProgress(1);
        st.findViewById(R.id.set_rows).performClick();
        st.findViewById(R.id.popup_save).performClick();
        assertEquals(888, shadowOf(st).getResultCode());
        assertFalse(prefs().getBoolean("rotate", true));
        assertEquals(3, prefs().getInt("rows", 0));
        reply(s, st);
        // Sand applies the rotate flag and the rows, as the tools grid span count, only once the
        // result is replied.
        assertFalse(s.rotateEnabled);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) s.findViewById(TOOLS)).getLayoutManager()).getSpanCount());
        tap(s, FIXED, 3);
        st = next(s, Settings.class);
        assertEquals(1, ((SeekBar) st.findViewById(R.id.set_zoom)).getProgress());
        st.findViewById(R.id.popup_pp).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back finishes with 0, which is Activity.RESULT_CANCELED.
        st.findViewById(R.id.popup_back).performClick();
        assertEquals(0, shadowOf(st).getResultCode());
        assertTrue(st.isFinishing());
    }

    @Test
    public void saveAndLoad() {
        Sand s = sand();
        tap(s, FIXED, 4);
        Save sv = next(s, Save.class);
        // Slot first, action second; the slot number comes back through the result as the second
        // value of the array sent.
        sv.findViewById(R.id.slot3).performClick();
        sv.findViewById(R.id.slot_save).performClick();
        reply(s, sv);
        assertArrayEquals(new short[] {10, 3}, last());
        assertTrue(new File(app.getFilesDir(), "save3").exists());
        tap(s, FIXED, 4);
        sv = next(s, Save.class);
        // On reopening, a slot with a save file shows the saved icon and an empty slot has no
        // drawable at all.
        assertEquals(R.drawable.saved, icon(sv.findViewById(R.id.slot3)));
        assertNull(((ImageButton) sv.findViewById(R.id.slot1)).getDrawable());
        sv.findViewById(R.id.slot3).performClick();
        sv.findViewById(R.id.slot_load).performClick();
        reply(s, sv);
        assertArrayEquals(new short[] {11, 3}, last());
    }

    @Test
    public void helpAndAbout() {
        Main m = main();
        m.findViewById(R.id.menu_help).performClick();
        Help h = next(m, Help.class);
        ViewGroup buttons = h.findViewById(R.id.help_buttons);
        // Help's first button goes to About, its second closes Help.
        buttons.getChildAt(0).performClick();
        About a = next(h, About.class);
        // About's own help entry starts Help again; that Help is built but not used further.
        a.findViewById(R.id.menu_help).performClick();
        next(a, Help.class);
        // Seven taps on the image set dev_mode to 1, read back after About closes.
        for (int i = 0; i < 7; i++) a.findViewById(R.id.smellymoo_image).performClick();
        a.findViewById(R.id.about_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, prefs().getInt("dev_mode", 0));
        buttons.getChildAt(1).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void dev() {
        // dev_mode is set before Sand is built so a long press on Settings' back button leads to
        // Dev.
        prefs().edit().putInt("dev_mode", 1).commit();
        Sand s = sand();
        int[] ids = {R.id.popup_reduce, R.id.popup_revoke, R.id.popup_fuzz, R.id.popup_unset};
        // The result code each Dev button returns; sent holds the array that must follow, or null
        // when no array may be sent.
        int[] codes = {4243, 456, 555, 404};
        short[][] sent = {{8}, null, {102, 2}, null};
        for (int i = 0; i < 4; i++) {
            tap(s, FIXED, 3);
            Settings st = next(s, Settings.class);
            // performLongClick returns true only when a long-click listener consumed it; the final
            // false shows dev mode is off again.
            assertTrue(st.findViewById(R.id.popup_back).performLongClick());
            reply(s, st);
            Dev d = next(s, Dev.class);
            // Count taken before the click so a null entry can assert that nothing was sent.
            int count = ShadowEngine.arrays.size();
            d.findViewById(ids[i]).performClick();
            assertEquals(codes[i], shadowOf(d).getResultCode());
            reply(s, d);
            if (sent[i] != null) assertArrayEquals(sent[i], last());
            else assertEquals(count, ShadowEngine.arrays.size());
        }
        // The default of 1 makes a missing key fail this check too.
        assertEquals(0, prefs().getInt("dev_mode", 1));
        tap(s, FIXED, 3);
        assertFalse(next(s, Settings.class).findViewById(R.id.popup_back).performLongClick());
    }

    @Test
    public void freemium() {
        Sand s = lockedSand();
        int[] buttons = {R.id.never, R.id.unlock, R.id.freemium_back};
        // unlock returns -1, which is Activity.RESULT_OK.
        int[] codes = {999, -1, 0};
        for (int i = 0; i < 3; i++) {
            // With the premium level locked, tapping the portal opens Freemium; whichever button
            // closes it, the tool stays at state 2 and no tool is selected.
            tap(s, TOOLS, PORTAL);
            Freemium f = next(s, Freemium.class);
            assertEquals(View.GONE, f.findViewById(R.id.price).getVisibility());
            f.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], shadowOf(f).getResultCode());
            reply(s, f);
            assertEquals(2, s.tools.get(PORTAL).state);
            assertEquals(-1, s.selectedTool);
        }
        // Without a price extra the price line is hidden; with "9" the extra is formatted into the
        // unlock text.
        Intent priced = new Intent(app, Freemium.class).putExtra("price", "9");
        Freemium f = Robolectric.buildActivity(Freemium.class, priced).setup().get();
        assertEquals("Unlock all premium tools for 9", ((TextView) f.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void premiumTools() {
        Sand s = sand();
        // Before locking, the portal shows its normal icon.
        assertEquals(R.drawable.portal, icon(holder(s, TOOLS, PORTAL).itemView));
        s = lockedSand();
        int[] locked = {R.drawable.firework_locked, R.drawable.lightning_locked, R.drawable.neon_locked,
                R.drawable.portal_locked, R.drawable.thermite_locked};
        // Positions 12 to 16 swap to their locked icons while position 11 keeps its own.
        for (int i = 0; i < 5; i++) assertEquals(locked[i], s.tools.get(12 + i).iconRes);
        assertEquals(R.drawable.wood, s.tools.get(11).iconRes);
        assertEquals(R.drawable.portal_locked, icon(holder(s, TOOLS, PORTAL).itemView));
        tap(s, FIXED, 3);
        Settings st = next(s, Settings.class);
        // The reply after never_unlock greys the portal; a separate result 4269, fed in by hand
        // with the same request intent, then restores its icon and sets recover_pro.
        st.findViewById(R.id.never_unlock).performClick();
        st.findViewById(R.id.popup_save).performClick();
        reply(s, st);
        assertEquals(R.drawable.grey, s.tools.get(PORTAL).iconRes);
        assertEquals(3, s.tools.get(PORTAL).state);
        shadowOf(s).receiveResult(started, 4269, null);
        assertEquals(R.drawable.portal, s.tools.get(PORTAL).iconRes);
        assertTrue(prefs().getBoolean("recover_pro", false));
        tap(s, FIXED, 3);
        // Saved but not replied through reply(); 889 is delivered by hand, bringing the portal
        // back to state 0 so a tap sends {108, 89}.
        next(s, Settings.class).findViewById(R.id.popup_save).performClick();
        shadowOf(s).receiveResult(started, 889, null);
        assertEquals(0, s.tools.get(PORTAL).state);
        tap(s, TOOLS, PORTAL);
        assertArrayEquals(new short[] {108, 89}, last());
    }

    @Test
    public void coupons() {
        Config config = new Config();
        // Setting both links makes Main show the coupon button.
        config.mt_url = "meituan://coupon";
        config.elm_url = "eleme://coupon";
        Config.setConfig(config);
        Main m = main();
        View button = m.findViewById(R.id.btn_coupons);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        CouponsAct c = next(m, CouponsAct.class);
        // With no app installed for the link, openDeepLink shows one toast and starts nothing;
        // once the package is registered with the package manager, it starts ACTION_VIEW on the
        // link.
        c.findViewById(R.id.mt_layout).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(c).getNextStartedActivity());
        PackageInfo eleme = new PackageInfo();
        eleme.packageName = StartActivityUtil.ELEME_APP_PKG;
        shadowOf(app.getPackageManager()).installPackage(eleme);
        c.findViewById(R.id.elm_layout).performClick();
        Intent open = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("eleme://coupon", open.getDataString());
    }
}
