/*
 * Drives the desktop activity under Robolectric through Host. It covers touches on the image view,
 * the sheet's category picker, paging through a category's batches, and the interval popup that
 * starts TraceServiceImpl. Most tests begin from desktop() and then check state through
 * field(...), the Hawk store and the dialogs ShadowDialog records. Host.waitFor idles the main
 * looper in 50 ms steps, up to 400 steps (20 s of looper time), so image loads, dialogs and the
 * service's ticks can finish before an assertion.
 */
package com.syrator.wallpaper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.servers.TraceServiceImpl;
import com.syrator.wallpaper.view.MultiTouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DesktopTest extends AppTest {

    /**
     * Builds one MotionEvent from x,y pairs and sends it through dispatchTouchEvent. Pointer i
     * gets id i and coordinates xy[2i], xy[2i+1]. Down time and event time are both the current
     * uptime.
     */
    private static void touch(View view, int action, float... xy) {
        // Integer halving drops an odd trailing value, so five floats make two pointers.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void randomImageDragsZoomsAndOpensTheSheetOnATap() {
        DesktopActivity desktop = desktop();
        String first = field(desktop, "path");
        assertTrue(first.startsWith("http://img.wallpaper-standin.example/img/r"));
        MultiTouchImageView iv = desktop.findViewById(R.id.iv);

        // ImageView.getImageMatrix can return the view's own matrix object, so copies keep each
        // earlier state fixed for the comparisons.
        Matrix before = new Matrix(iv.getImageMatrix());
        // A one-finger drag by (60, 90); the matrix must change.
        touch(iv, MotionEvent.ACTION_DOWN, 100, 100);
        touch(iv, MotionEvent.ACTION_MOVE, 160, 190);
        touch(iv, MotionEvent.ACTION_UP, 160, 190);
        Matrix dragged = new Matrix(iv.getImageMatrix());
        assertNotEquals(before, dragged);
        touch(iv, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down: pointer index 1 is shifted into the action's index bits,
        // and both pointers' coordinates are passed.
        touch(iv, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150);
        // The fingers spread from 50 px to 150 px apart on each axis, three times the distance, so
        // the pinch must change the matrix again.
        touch(iv, MotionEvent.ACTION_MOVE, 50, 50, 200, 200);
        touch(iv, MotionEvent.ACTION_UP, 50, 50);
        assertNotEquals(dragged, iv.getImageMatrix());
        // Neither the drag nor the pinch may count as a tap, so no dialog is showing yet.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

        click(sheet(desktop).findViewById(R.id.xiangyou));
        // A new image counts as loaded once path differs from the first random address.
        assertTrue(Host.waitFor(() -> !first.equals(field(desktop, "path"))));
    }

    @Test
    public void tapWithoutAnImageSaysItFailed() {
        // Port 1 replaces the proxy port so the image request cannot connect. The finally block
        // restores it, because Host.start sets the proxy only when it first creates the server.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // Storing "1" under "one", as accepting the agreement does in LaunchTest, keeps the
            // agreement dialog from showing.
            Hawk.put("one", "1");
            DesktopActivity desktop = (DesktopActivity) Host.launchApp();
            // The tap waits until the activity's dialog has closed after the failed load.
            assertTrue(Host.waitFor(() -> !((Dialog) field(desktop, "dialog")).isShowing()));
            tap(desktop.findViewById(R.id.iv));
            assertTrue(toasted("图片加载出错"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Picks the first category (风景, id 9) in the sheet's category grid; its batch starts at first. */
    private static void pickCategory(DesktopActivity desktop, View sheet, int first) {
        click(sheet.findViewById(R.id.dangqianfenlei));
        // The category dialog fills its grid asynchronously, so the test first waits for the
        // recycler view and then for its three children.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null));
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 3));
        click(grid.getChildAt(0));
        assertEquals("分类：风景", ((TextView) sheet.findViewById(R.id.fenlei_tv)).getText().toString());
        // A batch's first image is c9-<first>.png, which makes batches ten images long: batch 0
        // starts at c9-0, and batch 4 (the tests' Hawk value) starts at c9-40.
        assertTrue(Host.waitFor(() -> ("http://img.wallpaper-standin.example/img/c9-" + first + ".png").equals(field(desktop, "path"))));
    }

    /** Opens the interval popup from the sheet (logged in) and returns it. */
    private static Dialog intervalPopup(DesktopActivity desktop) {
        click(sheet(desktop).findViewById(R.id.sheweibeizhi_all));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_time) != null));
        // The latest dialog is the popup, since waitFor has just found et_time in it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void categoryPickShowsItsPagesAndLoadsTheNextBatch() {
        DesktopActivity desktop = desktop();
        View sheet = sheet(desktop);
        pickCategory(desktop, sheet, 0);
        // Ten presses walk from c9-1 to c9-10. c9-10 lies past batch 0's images 0–9, so the last
        // press loads the next batch and moves Hawk's 风景 counter from 0 to 1.
        for (int i = 1; i <= 10; i++) {
            String next = "http://img.wallpaper-standin.example/img/c9-" + i + ".png";
            click(sheet.findViewById(R.id.xiangyou));
            assertTrue(next, Host.waitFor(() -> next.equals(field(desktop, "path"))));
        }
        assertEquals(1, (int) Hawk.get("风景"));
    }

    @Test
    public void theShortLastBatchEndsAtItsLastItemAndAnEmptyOneKeepsTheImage() {
        // Starting the counter at batch 4 makes the picked category open at c9-40.
        Hawk.put("风景", 4);
        DesktopActivity desktop = desktop();
        View sheet = sheet(desktop);
        pickCategory(desktop, sheet, 40);
        // c9-41 is the last item of this short batch.
        click(sheet.findViewById(R.id.xiangyou));
        assertTrue(Host.waitFor(() -> "http://img.wallpaper-standin.example/img/c9-41.png".equals(field(desktop, "path"))));
        // The next press asks for batch 5, which comes back empty. After the loading dialog
        // closes, the counter reads 5 while path stays at c9-41.
        click(sheet.findViewById(R.id.xiangyou));
        assertTrue(Host.waitFor(() -> !((Dialog) field(desktop, "dialog")).isShowing()));
        assertEquals(5, (int) Hawk.get("风景"));
        assertEquals("http://img.wallpaper-standin.example/img/c9-41.png", field(desktop, "path"));
    }

    @Test
    public void intervalPopupRefusesBadTimesThenRotatesTheWallpaper() {
        DesktopActivity desktop = desktop();
        login(desktop);
        Dialog popup = intervalPopup(desktop);
        EditText time = popup.findViewById(R.id.et_time);
        // An empty field gets the 请输入时间 toast.
        click(popup.findViewById(R.id.queding));
        assertTrue(toasted("请输入时间"));
        time.setText("-1");
        click(popup.findViewById(R.id.queding));
        assertTrue(toasted("不能小于0"));
        // Eleven digits exceed an int's 2147483647 and get the same toast as an empty field, not
        // the below-zero one.
        time.setText("99999999999");
        click(popup.findViewById(R.id.queding));
        assertTrue(toasted("请输入时间"));
        // Surrounded by spaces, -1 still gets the below-zero toast.
        time.setText(" -1 ");
        click(popup.findViewById(R.id.queding));
        assertTrue(toasted("不能小于0"));
        time.setText("1");
        click(popup.findViewById(R.id.queding));
        // A valid interval starts TraceServiceImpl; Host.step builds it from the started-service
        // intent.
        assertNotNull(Host.service(TraceServiceImpl.class));
        assertTrue(Host.waitFor(() -> wallpaper() != null));
        Bitmap first = wallpaper();
        // A different Bitmap object shows that the service replaced the wallpaper at least once
        // after first setting it.
        assertTrue(Host.waitFor(() -> wallpaper() != first));
        assertTrue(toasted("设置成功"));
        assertTrue(desktop.isFinishing());
        // With no category picked, the service's Path is a random-image address.
        String path = field(Host.service(TraceServiceImpl.class), "Path");
        assertTrue(path, path.contains("/img/r"));

        // A new launch stops the service. Host.step then removes and destroys its controller, so
        // service() returns null, and the static disposable is disposed.
        Host.launchApp();
        Host.settle(100);
        assertNull(Host.service(TraceServiceImpl.class));
        assertTrue(TraceServiceImpl.sDisposable.isDisposed());
    }

    @Test
    public void rotationInCategoryModeTakesTheCategorysPages() {
        DesktopActivity desktop = desktop();
        login(desktop);
        Hawk.put("风景", 4);
        pickCategory(desktop, sheet(desktop), 40);
        Dialog popup = intervalPopup(desktop);
        ((EditText) popup.findViewById(R.id.et_time)).setText("1");
        click(popup.findViewById(R.id.queding));
        // In category mode the rotation draws c9- images. Starting from batch 4, it reaches c9-41
        // and then moves the counter to 5 or more.
        assertTrue(Host.waitFor(() -> String.valueOf((Object) field(Host.service(TraceServiceImpl.class), "Path")).contains("/img/c9-")));
        assertTrue(Host.waitFor(() -> String.valueOf((Object) field(Host.service(TraceServiceImpl.class), "Path")).endsWith("/img/c9-41.png")));
        assertTrue(Host.waitFor(() -> (int) Hawk.get("风景") >= 5));
    }
}
