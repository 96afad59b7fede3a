/*
 * Base for the app's Robolectric tests. It clears the AD_SETTING property and starts Host before
 * each test, and stops the rotation service after it. It also gives subclasses helpers that act
 * like a user (tap, click, sheet, login) and that read results (text, toasted, wallpaper, field).
 * Helpers that act call Host.settle(100) afterwards, and results that arrive later are polled with
 * Host.waitFor instead of being read at once.
 */
package com.syrator.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.Host;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test starts the app's process afresh, with the stand-in server and WeChat stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() throws Exception {
        // Cleared before start, so a value set by an earlier test cannot reach this launch's
        // config.
        System.clearProperty(StandInServer.AD_SETTING);
        Host.start();
    }

    @After
    public void stopRotation() {
        // Stops a rotation service started by one test from going on setting wallpapers during the
        // next.
        com.syrator.wallpaper.servers.TraceServiceImpl.stopService();
    }

    /** The main screen after an earlier start's consent, with its first image shown. */
    protected static DesktopActivity desktop() {
        // Written before launch so the app reads it at start-up.
        Hawk.put("one", "1");
        DesktopActivity desktop = (DesktopActivity) Host.launchApp();
        // Checks both that the view exists and that an image has loaded into it.
        assertTrue(Host.waitFor(() -> desktop.findViewById(R.id.iv) != null && ((android.widget.ImageView) desktop.findViewById(R.id.iv)).getDrawable() != null));
        return desktop;
    }

    /** Taps the main image and returns the action sheet that opens. */
    protected static View sheet(DesktopActivity desktop) {
        // tap rather than click, because MultiTouchImageView reports taps from touch events;
        // performClick would never reach its ImageViewListener.
        tap(desktop.findViewById(R.id.iv));
        Host.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checking for xiangyou makes sure the latest dialog is the action sheet and not an older
        // dialog.
        assertTrue(dialog.findViewById(R.id.xiangyou) != null);
        // Returning the decor view lets callers find the sheet's buttons by id.
        return dialog.getWindow().getDecorView();
    }

    /** Logs in through the login screen and the WeChat stand-in, from the sheet's personal centre. */
    protected static void login(DesktopActivity desktop) {
        click(sheet(desktop).findViewById(R.id.gerenzhongxin));
        Host.settle(100);
        LoginActivity login = Host.current(LoginActivity.class);
        ((android.widget.CheckBox) login.findViewById(R.id.ck_ys)).setChecked(true);
        ((android.widget.CheckBox) login.findViewById(R.id.ck_yh)).setChecked(true);
        click(login.findViewById(R.id.login));
        // Waits until the login flag is stored and the login screen has closed, so the caller is
        // back on the desktop.
        assertTrue(Host.waitFor(() -> "1".equals(Hawk.get("islogin")) && login.isDestroyed()));
    }

    protected static void tap(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Both events use point (10, 10) and are 50 ms apart, so MultiTouchImageView sees no
        // movement and reports a tap.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    protected static void click(View view) {
        // performClick returns false when no click listener ran, so this assertion catches a click
        // on an inert view.
        assertTrue(view.performClick());
        Host.settle(100);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean toasted(String text) {
        // Polls because ToastUtils posts the toast to the main looper, so it is not yet shown when
        // the call returns.
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Bitmap wallpaper() {
        // Reads the system-flag bitmap recorded by Robolectric's WallpaperManager shadow; it is
        // null until something sets one.
        return shadowOf(WallpaperManager.getInstance(Host.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class and not its superclasses, so an
            // inherited field is not found.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so a misspelt field name fails the
            // test.
            throw new AssertionError(e);
        }
    }
}
