/*
 * Robolectric tests drive the sandbox's Sand activity and its Settings, Save and Freemium screens,
 * then check either their fields or the short arrays they emit. Most tests build the activity with
 * sand() and press tools with tap(). They read emitted arrays from ShadowEngine.arrays or last(),
 * and these helpers come from SandboxJobsTest's static imports. Several tests clear
 * ShadowEngine.arrays just before the actions under test, so arrays from setup are not counted in
 * the expected sizes.
 */
package com.brasanex.sandbox.sand;

import static com.brasanex.sandbox.sand.SandboxJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brasanex.sandbox.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** The rules the sandbox jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SandboxRulesTest {

    @Before
    public void setUp() {
        // The shared reset from SandboxJobsTest runs before every test, so each test starts from
        // the state those helpers define rather than what the previous test left.
        reset();
    }

    @Test
    public void premiumNamesMatchInOrder() {
        Sand s = sand();
        // Swapping entries 12 and 13 puts the tools out of the order applyPremiumLevel walks,
        // which shows that its name matching depends on list order.
        Collections.swap(s.tools, 12, 13);
        s.applyPremiumLevel(2);
        // lightning now comes before firework, so only firework matches; the later names wait for lightning
        assertEquals(R.drawable.firework_locked, s.tools.get(13).iconRes);
        // State 0 on entries 12, 14, 15 and 16 shows that none of the tools after the mismatch
        // received a premium state.
        for (int i : new int[] {12, 14, 15, 16}) assertEquals(0, s.tools.get(i).state);
    }

    @Test
    public void toggledToolLockedStaysLocked() {
        Sand s = sand();
        // PORTAL is tapped twice. After applyPremiumLevel(2), switching to tool 1 must leave
        // PORTAL at state 2 rather than changing it.
        tap(s, TOOLS, PORTAL);
        tap(s, TOOLS, PORTAL);
        s.applyPremiumLevel(2);
        tap(s, TOOLS, 1);
        assertEquals(2, s.tools.get(PORTAL).state);
    }

    @Test
    public void settingsCyclesAndPacket() {
        Sand s = sand();
        tap(s, FIXED, 3);
        Settings st = next(s, Settings.class);
        View bg = st.findViewById(R.id.set_bg);
        TextView rows = st.findViewById(R.id.set_rows);
        // The i-th entry of each array is the expected value after the i-th click. The cycle has
        // four steps, and the rows label ends back at "2".
        int[] colours = {-12303292, -16777114, -10092442, -16777216}, sims = {0x4228, 0xC, 0x600C, 0};
        String[] counts = {"3", "4", "1", "2"};
        for (int i = 0; i < 4; i++) {
            bg.performClick();
            rows.performClick();
            assertEquals(colours[i], ((ColorDrawable) bg.getBackground()).getColor());
            assertEquals(sims[i], st.simColor);
            assertEquals(counts[i], rows.getText().toString());
        }
        // A fifth click wraps the background cycle to its first entry, which is why 0x4228
        // (sims[0]) appears after 104 in both arrays below.
        bg.performClick();
        for (int id : new int[] {R.id.set_view, R.id.set_borders, R.id.set_spouts, R.id.set_autozoom})
            st.findViewById(id).performClick();
        ((SeekBar) st.findViewById(R.id.set_zoom)).setProgress(3);
        ((SeekBar) st.findViewById(R.id.brush_size)).setProgress(6);
        st.findViewById(R.id.popup_save).performClick();
        // The array sent last and the stored Engine.preset[1] carry the same value pairs (101,1;
        // 104,0x4228; 103,0; 107,0; 102,3; 109,7). They differ in order and in their extra leading
        // and trailing entries.
        assertArrayEquals(new short[] {103, 0, 102, 3, 101, 1, 104, 0x4228, 107, 0, 109, 7, 7, 8}, last());
        assertArrayEquals(new short[] {14, 100, 8, 101, 1, 104, 0x4228, 103, 0, 107, 0, 102, 3, 109, 7, 2}, Engine.preset[1]);
        // Settings reports result code 888 to its caller after the save click.
        assertEquals(888, shadowOf(st).getResultCode());
    }

    @Test
    public void saveSlots() throws Exception {
        // An empty save5 file is enough to give slot 5 (index 4) an icon, while the other seven
        // slots stay without a drawable.
        new File(app.getFilesDir(), "save5").createNewFile();
        Save sv = Robolectric.buildActivity(Save.class, new Intent(app, Save.class)).setup().get();
        int[] slots = {R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4, R.id.slot5, R.id.slot6, R.id.slot7, R.id.slot8};
        for (int i = 0; i < 8; i++) {
            assertEquals(i == 4, ((ImageButton) sv.findViewById(slots[i])).getDrawable() != null);
            sv.findViewById(slots[i]).performClick();
            // selectedSlot is 1-based, so clicking the button at index i selects i + 1.
            assertEquals(i + 1, sv.selectedSlot);
        }
        // Calling slot() directly with the back view sets selectedSlot to 1. A real click on back
        // then ends the screen with result code 0.
        sv.slot(sv.findViewById(R.id.slot_back));
        assertEquals(1, sv.selectedSlot);
        sv.findViewById(R.id.slot_back).performClick();
        assertEquals(0, shadowOf(sv).getResultCode());
    }

    @Test
    public void orientationSteps() {
        Sand s = sand();
        // Clearing here keeps the arrays from building the activity out of the orientation count
        // below.
        ShadowEngine.arrays.clear();
        // 65 falls in a gap, 100 and 10 repeat the step before, -1 is unknown
        for (int deg : new int[] {40, 65, 90, 100, 130, 170, 220, 260, 310, 350, 10, -1})
            s.orientationListener.onOrientationChanged(deg);
        // Each accepted angle emits {105, step}: 40→1, 90→2, 130→3, 170→4, 220→5, 260→6, 310→7 and
        // 350→0. That makes eight arrays from twelve angles.
        short[] steps = {1, 2, 3, 4, 5, 6, 7, 0};
        assertEquals(steps.length, ShadowEngine.arrays.size());
        for (int i = 0; i < steps.length; i++) assertArrayEquals(new short[] {105, steps[i]}, ShadowEngine.arrays.get(i));
        // With rotateEnabled false, 40 degrees still updates orientation to 1 but emits no array.
        s.rotateEnabled = false;
        s.orientationListener.onOrientationChanged(40);
        assertEquals(1, s.orientation);
        assertEquals(steps.length, ShadowEngine.arrays.size());
    }

    /**
     * Builds an event from x,y pairs, giving pointer i the id i. An odd trailing value is dropped
     * by the integer division.
     */
    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        int[] ids = new int[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Both times are 0, meta state is 0, x and y precision are 1, and device, edge flags,
        // source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchCodes() {
        Sand s = sand();
        tap(s, TOOLS, PORTAL);
        ShadowEngine.arrays.clear();
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT, so OR-ing this value makes
        // pointer 1 the one going down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        s.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        s.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 10, 20, 30, 40));
        s.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        s.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 11, 21, 31, 41));
        s.onTouchEvent(touch(MotionEvent.ACTION_UP, 11, 21));
        // Down emits 201, move emits one 202 per pointer, and up emits 203. Each array is followed
        // by the pointer id and its coordinates, and pointer 1 is released before pointer 0.
        short[][] sent = {{201, 0, 10, 20}, {201, 1, 30, 40}, {202, 0, 11, 21}, {202, 1, 31, 41}, {203, 1, 31, 41}, {203, 0, 11, 21}};
        assertEquals(sent.length, ShadowEngine.arrays.size());
        for (int i = 0; i < sent.length; i++) assertArrayEquals(sent[i], ShadowEngine.arrays.get(i));
        // Selecting the tool toasts its name. A later down and up at one spot replaces that toast
        // with the portal hint.
        assertEquals("Portal", ShadowToast.getTextOfLatestToast());
        s.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        s.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(app.getString(R.string.hint_portal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freemiumMask() {
        int[] ex = {R.id.ex1, R.id.ex2, R.id.ex3, R.id.ex4, R.id.ex5, R.id.ex6, R.id.ex7, R.id.ex8};
        // Mask 165 sets bits 0, 2, 5 and 7; 90 sets bits 1, 3, 4 and 6; 1 sets bit 0. The two
        // opening clicks on ex1 cancel out, so cheatMask equals only the clicks that follow.
        for (int mask : new int[] {165, 90, 1}) {
            Freemium f = Robolectric.buildActivity(Freemium.class).setup().get();
            f.findViewById(ex[0]).performClick();
            f.findViewById(ex[0]).performClick();
            for (int i = 0; i < 8; i++) if ((mask & 1 << i) != 0) f.findViewById(ex[i]).performClick();
            assertEquals(mask, f.cheatMask);
            f.findViewById(R.id.unlock).performClick();
            // Only mask 1 finishes with RESULT_OK (-1). Every other mask reveals the cheat view
            // and hides the advert instead.
            assertEquals(mask != 1, f.findViewById(R.id.cheat).getVisibility() == View.VISIBLE);
            assertEquals(mask == 1, f.isFinishing());
            if (mask == 1) {
                assertEquals(-1, shadowOf(f).getResultCode());
                continue;
            }
            assertEquals(View.GONE, f.findViewById(R.id.advert).getVisibility());
            ((TextView) f.findViewById(R.id.password)).setText("1234");
            f.findViewById(R.id.unlock).performClick();
            // the answer is never checked: nothing unlocks
            assertEquals(0, shadowOf(f).getResultCode());
            assertTrue(f.isFinishing());
        }
    }
}
