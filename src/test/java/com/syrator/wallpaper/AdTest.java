/*
 * These tests drive DesktopActivity end to end through Host and check the results with AppTest's
 * helpers. The "isad" flag, stored from the config the app fetches at launch, decides whether the
 * set-wallpaper button acts at once or first opens FlishDialog. Setting the AD_SETTING property
 * before desktop() makes that flag come back "1". The third test watches the String events the ad
 * code posts on EventBus.
 */
package com.syrator.wallpaper;

import android.widget.FrameLayout;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.activity.OpeningVipActivity;
import com.syrator.wallpaper.config.AdvertisementExample;
import com.syrator.wallpaper.dialog.FlishDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Host;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdTest extends AppTest {
    /**
     * Events may be posted from other threads while the test thread polls, so a copy-on-write list
     * is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Once the test registers itself, EventBus delivers every posted String here.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void withoutTheAdFlagTheInterstitialEndsInTheWallpaper() {
        DesktopActivity desktop = desktop();
        // Waiting for "0" makes sure the config reply is stored before the tap, so the outcome
        // does not depend on timing.
        assertTrue(Host.waitFor(() -> "0".equals(Hawk.get("isad"))));
        // No wallpaper exists before the tap, so the non-null check below proves this tap set it.
        assertNull(wallpaper());
        click(sheet(desktop).findViewById(R.id.sheweibeizhi));
        assertTrue(toasted("壁纸设置成功"));
        assertNotNull(wallpaper());
    }

    @Test
    public void withTheAdFlagANonVipWatchesTheRewardVideoOrOpensTheVipScreen() {
        // Must be set before desktop(), because the flag comes from the config fetched at launch.
        System.setProperty(StandInServer.AD_SETTING, "true");
        DesktopActivity desktop = desktop();
        assertTrue(Host.waitFor(() -> "1".equals(Hawk.get("isad"))));
        login(desktop);
        click(sheet(desktop).findViewById(R.id.sheweibeizhi));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlishDialog));
        // dialog_tv_qx goes to OpeningVipActivity and leaves the wallpaper unset.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_qx));
        assertNotNull(Host.current(OpeningVipActivity.class));
        assertNull(wallpaper());

        click(sheet(desktop).findViewById(R.id.sheweibeizhi));
        // isShowing is also required, since the latest dialog might still be the first, already
        // dismissed FlishDialog.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlishDialog && ShadowDialog.getLatestDialog().isShowing()));
        // dialog_tv_qd ends in the toast that Utils shows only when setBitmap succeeded.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_qd));
        assertTrue(toasted("壁纸设置成功"));
        assertNotNull(wallpaper());

        // Before the config has answered, no flag is stored: the reward video is the way.
        Hawk.delete("isad");
        // Keeping the current bitmap lets the wait below notice a new one by reference, because a
        // wallpaper is already set at this point.
        android.graphics.Bitmap before = wallpaper();
        click(sheet(desktop).findViewById(R.id.sheweibeizhi));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlishDialog && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_qd));
        assertTrue(Host.waitFor(() -> wallpaper() != before));
    }

    @Test
    public void bannerRendersUntilDislikedAndVideosPostTheirResult() {
        DesktopActivity desktop = desktop();
        // Events posted before this registration are missed; the test relies on "adover" arriving
        // after it.
        EventBus.getDefault().register(this);
        assertTrue(Host.waitFor(() -> events.contains("adover")));
        // Cleared so the checks below see only events caused by the calls that follow.
        events.clear();
        FrameLayout banner = new FrameLayout(desktop);
        // The container is attached to the activity so the banner has a live parent to render
        // into.
        desktop.addContentView(banner, new FrameLayout.LayoutParams(-1, -2));
        AdvertisementExample.getInstance().loadBanner("BANNER_AD_CODE_ID", banner, desktop);
        assertTrue(Host.waitFor(() -> banner.getChildCount() == 1));
        click(banner.getChildAt(0));
        // The rendered banner has to be gone right after click's settle.
        assertEquals(0, banner.getChildCount());

        AdvertisementExample.getInstance().loadFullScreenAd("FULL_AD_CODE_ID", desktop, 2);
        // A real code id yields "2" and an empty one yields "3", and neither posts "adover"; only
        // OpenScreen posts it here.
        assertTrue(Host.waitFor(() -> events.contains("2")));
        AdvertisementExample.getInstance().loadFullScreenAd("", desktop, 2);
        assertTrue(Host.waitFor(() -> events.contains("3")));
        assertFalse(events.contains("adover"));
        AdvertisementExample.getInstance().OpenScreen("", banner, desktop);
        assertTrue(Host.waitFor(() -> events.contains("adover")));
    }
}
