/*
 * Tests cover BaseActivity's dialogs and helpers: tips and custom dialogs, the remember-choice
 * dialog, the privacy dialog with PPActivity, the feedback mail and clipboard flow, exit,
 * permission checks, navigation bar height and toasts. Each test gets a fresh activity after a
 * SharePrefInstance is created. Button presses go through click(), which idles the main looper so
 * listeners run before the assertions. calls records callbacks in order, so a test can compare
 * them as one string.
 */
package com.cc.common.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cc.common.R;
import com.cc.common.SharePrefInstance;
import com.cc.common.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** BaseActivity's dialogs and helpers. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private BaseActivity activity;
    private final List<String> calls = new ArrayList<>();

    private AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog; the dialog delivers the click through the main looper. */
    private void click(int which) {
        // Both platform and androidx AlertDialogs are handled, because the activity shows both
        // kinds.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        // Without this idle, the queued click message would not have reached the listener yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This throws NullPointerException when nothing has been copied, which is why the test
        // clears the clipboard with an empty string before expecting a new copy.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Before
    public void setUp() {
        new SharePrefInstance(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void tipsAndCustomDialogs() {
        DialogInterface.OnClickListener ok = (d, w) -> calls.add("ok");
        // The null negative listener leaves the "no" button unshown, and the second content "C2"
        // makes tips2 visible.
        activity.ShowDialogTips("T", "C", "C2", "no", "yes", null, ok);
        AlertDialog d = latest();
        assertEquals("T", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tips2).getVisibility());
        assertFalse(d.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[ok]", calls.toString());
        activity.ShowDialogCustom("T2", "C3", "no", "yes", null, ok);
        assertEquals("C3", ((TextView) latest().findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void rememberedTipsAreSkipped() {
        BaseActivity.CustomDialogClickListener l = new BaseActivity.CustomDialogClickListener() {
            public void cancel() { calls.add("cancel"); }
            public void confirm() { calls.add("confirm"); }
        };
        // The call returns false while the dialog shows. Confirming with remember checked stores
        // the choice under "k", so the third call returns true and no callback runs.
        assertFalse(activity.ShowDialogTipsWithRemember("C", "no", "yes", l, "k"));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.ShowDialogTipsWithRemember("C", "no", "yes", l, "k"));
        ((CheckBox) latest().findViewById(R.id.remember)).setChecked(true);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("[cancel, confirm]", calls.toString());
        assertTrue(activity.ShowDialogTipsWithRemember("C", "no", "yes", l, "k"));
    }

    @Test
    public void privacyLinksOpenPPActivityAndDisagreeWithdrawsConsent() {
        // The second clickable span opens PPActivity with the privacy URL. Refusing then sets
        // showPrivate to 0 while a dialog stays showing.
        activity.getmShareP().addInt("showPrivate", 1);
        activity.ShowDialog(null, (d, w) -> d.dismiss());
        TextView ppp = activity.ppDialog.findViewById(R.id.ppp);
        ClickableSpan[] spans = ((Spanned) ppp.getText()).getSpans(0, ppp.length(), ClickableSpan.class);
        spans[1].onClick(ppp);
        Intent pp = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://docs.example/privacy.html", pp.getStringExtra("pp_url"));
        WebView web = Robolectric.buildActivity(PPActivity.class, pp).setup().get().findViewById(R.id.web);
        assertEquals("https://docs.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, activity.getmShareP().getInt("showPrivate", 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackMailCopyDialogAndExit() {
        activity.showFeedBackTipsDialog("Game");
        // The neutral button copies the address, and the negative button starts a mailto intent
        // whose subject embeds the game name.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("feedback@example.com", clip());
        activity.showFeedBackTipsDialog("Game");
        click(AlertDialog.BUTTON_NEGATIVE);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("来自《Game》", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With activity checks on, starting an unresolvable intent throws
        // ActivityNotFoundException. feedBack then falls back to a dialog whose positive button
        // copies the address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Util.copy2Clipboard(activity, "");
        activity.feedBack("Game");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("feedback@example.com", clip());
        // Confirming the exit dialog finishes the activity.
        activity.exit();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsNavigationBarAndToast() {
        CheckPermissionImp imp = new CheckPermissionImp() {
            public void onGranted(List<String> p, boolean all) { calls.add("granted " + all); }
            public void onDenied(List<String> p, boolean never) { calls.add("denied " + p); }
        };
        // Before the grant, onDenied receives the permission list. After the grant, onGranted
        // reports all true.
        activity.checkPermissions(imp, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.checkPermissions(imp, Manifest.permission.CAMERA);
        assertEquals("[denied [android.permission.CAMERA], granted true]", calls.toString());
        assertTrue(activity.getNavHeight() > 0);
        activity.toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
