/*
 * Covers starting the app through the manifest's launcher activity with Host.launchApp: the
 * agreement dialog with its accept and refuse buttons, the splash container, and the back key.
 */
package com.syrator.wallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.dialog.AgreementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void consentStoresOneShowsSplashAndIsNotAskedAgain() {
        DesktopActivity desktop = (DesktopActivity) Host.launchApp();
        // The agreement dialog is the first dialog shown on a launch where Hawk holds no "one"
        // key.
        Dialog consent = ShadowDialog.getShownDialogs().get(0);
        assertTrue(consent instanceof AgreementDialog && consent.isShowing());
        click(consent.findViewById(R.id.tongyi));
        assertEquals("1", Hawk.get("one"));
        FrameLayout splash = desktop.findViewById(R.id.splash_container);
        // The splash gets one child and loses it again; isad reads "0" in between.
        assertTrue(Host.waitFor(() -> splash.getChildCount() == 1));
        assertEquals("0", Hawk.get("isad"));
        assertTrue(Host.waitFor(() -> splash.getChildCount() == 0));

        // Counting the dialogs shown so far lets the loop check only those from the second launch;
        // none may be an AgreementDialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.launchApp();
        Host.settle(200);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof AgreementDialog);
        }
    }

    @Test
    public void refusingConsentClosesTheApp() {
        DesktopActivity desktop = (DesktopActivity) Host.launchApp();
        click(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.butongyi));
        assertTrue(desktop.isFinishing());
        assertFalse(Hawk.contains("one"));
    }

    @Test
    public void backGoesToTheHomeScreen() {
        DesktopActivity desktop = desktop();
        // Back starts a home-category intent instead of finishing the activity.
        desktop.onBackPressed();
        Intent home = shadowOf(Host.app()).peekNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(desktop.isFinishing());
    }
}
