/*
 * Robolectric tests of the launch path: the app starts through MyApplication, the launcher
 * PersonInfoGuideActivity shows a consent dialog whose two links open their own dialogs, agreeing
 * forwards to PlatformActivity, and disagreeing only finishes. The helpers find dialog views by id
 * or by exact button text. launch builds the activity from the real launcher intent, so what the
 * manifest names as launcher is part of what is tested. Robolectric gives each test a fresh
 * application, so a second launch within one test sees only what the first launch stored.
 */
package com.telriren.szqxdachen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoGuideActivityTest {

    /**
     * findViewsWithText matches case-insensitively and by substring, so the equality check keeps
     * only a view whose whole text is the label; without it "同意" would also match "不同意". Every
     * match is cast to TextView, and when nothing matches an AssertionError fails the test.
     */
    static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * setup runs create, start and resume, so any consent dialog is already showing when this
     * returns.
     */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(PersonInfoGuideActivity.class, launcher).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartsThroughTheSdkAndTheLauncherShowsConsentWithLinks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Index 0 shows that the SDK Application's onCreate logged before anything else under the
        // QuickSDK tag.
        assertEquals("QuickSdkApplication.onCreate", ShadowLog.getLogsForTag("QuickSDK").get(0).msg);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(PersonInfoGuideActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());

        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(shadowOf(consent).isCancelable());
        TextView content = consent.findViewById(R.id.tv_guide_content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().startsWith("欢迎进入游戏"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans, in text order: the agreement first and the policy second,
        // which is the order of the expected table.
        assertEquals(2, links.length);

        String[][] expected = {{"《用户协议》", "用户协议", "register"}, {"《隐私政策》", "隐私政策", "privacy"}};
        for (int i = 0; i < links.length; i++) {
            // Each span must cover exactly the bracketed title. Clicking it must open a dialog
            // titled without brackets whose content begins with that title.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals(expected[i][1], text(shown, R.id.tv_title));
            assertTrue(text(shown, R.id.tv_content).startsWith(expected[i][1]));
            // Closing the link dialog with 确定 must leave the consent dialog up, so the next link
            // in the loop is still tested against it.
            button(shown, "确定").performClick();
            assertFalse(shown.isShowing());
            assertTrue(consent.isShowing());
        }
    }

    @Test
    public void agreeSavesTheFlagAndLaterLaunchesGoStraightOn() {
        Activity guide = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        button(consent, "同意").performClick();
        assertFalse(consent.isShowing());
        assertTrue(guide.isFinishing());
        assertEquals(PlatformActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test finds the agreement remembered and forwards at once,
        // without a dialog.
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(PlatformActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeFinishesWithoutSavingSoTheDialogReturns() {
        Activity guide = launch();
        button(ShadowDialog.getLatestDialog(), "不同意").performClick();
        assertTrue(guide.isFinishing());
        // No next activity: disagreeing leaves the app instead of going on.
        assertNull(shadowOf(guide).getNextStartedActivity());

        // The relaunch keeps running and shows the dialog again, which proves nothing was stored.
        Activity again = launch();
        assertFalse(again.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
