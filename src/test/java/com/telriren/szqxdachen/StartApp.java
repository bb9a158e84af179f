/*
 * Follows the same path as the consent tests but prints instead of asserting. When the launcher
 * already has consent it prints where the launcher went. Otherwise it prints the consent text.
 * Calls are replayed only after agreeing, into whatever activity the guide started, which must be
 * a MainActivity.
 */
package com.telriren.szqxdachen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

/**
 * Starts the app as Android does (Robolectric creates the Application from the manifest, then the
 * launcher activity) and plays the game's side: with -Dcalls=FILE it agrees to the consent dialog
 * and hands each line of FILE, a JSON call, to MainHandleUnityCall of the activity started next.
 * Not a test: its name matches no test pattern, so only -Dtest=StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The host's part: a device has an id of its own, which the Robolectric host lacks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = Robolectric.buildActivity(PersonInfoGuideActivity.class, launcher).setup().get();
        // The guide forwarded without a dialog, so there is nothing to agree to and only its
        // target is printed.
        if (guide.isFinishing()) {
            System.out.println("The launcher went on to " + shadowOf(guide).peekNextStartedActivity().getComponent());
            return;
        }
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) consent.findViewById(R.id.tv_guide_content)).getText());
        // Without -Dcalls the run ends here, after printing the text, with the dialog left
        // unanswered.
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        PersonInfoGuideActivityTest.button(consent, "同意").performClick();
        // Takes the intent that agreeing started. Its class is loaded by name, so the run follows
        // whatever activity the guide chose.
        Intent next = shadowOf(guide).getNextStartedActivity();
        // The cast throws ClassCastException if that activity is not a MainActivity.
        MainActivity game = (MainActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // readAllLines reads the whole file as UTF-8 before any call is made. Each non-blank line
        // goes, in order, to the same activity, so state from earlier calls such as a login
        // carries over to later ones.
        for (String call : Files.readAllLines(Paths.get(calls))) {
            if (!call.isBlank()) {
                game.MainHandleUnityCall(call);
            }
        }
    }
}
