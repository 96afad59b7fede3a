/*
 * Checks HttpUtils and two UI helpers against the server Host runs. The HttpUtils calls report
 * through keep, which records code, message, result and whether the callback ran on the main
 * looper. await waits for that record, requires the main-thread flag and clears the record for the
 * next call. The tab test runs TabFragmentManager with real fragment transactions in a bare
 * FragmentActivity, and the banner test checks that GlideImageLoader fills an ImageView.
 */
package com.syrator.wallpaper;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.GlideImageLoader;
import com.syrator.wallpaper.utils.TabFragmentManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HttpTest extends AppTest {
    /**
     * Holds at most one answer; null means none has arrived yet.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    /** The answer, which must have reached the callback on the main thread. */
    private Object[] await() {
        assertTrue(Host.waitFor(() -> answer.get() != null));
        // Index 3 is the main-looper flag keep stored.
        assertEquals(true, answer.get()[3]);
        // getAndSet(null) clears the slot, so the next await cannot see a stale answer.
        return answer.getAndSet(null);
    }

    private void keep(int code, String msg, Object result) {
        // Looper.myLooper() is null on a thread without a looper, so a background callback records
        // false.
        answer.set(new Object[]{code, msg, result, Looper.myLooper() == Looper.getMainLooper()});
    }

    @Test
    public void macLookupGivesTheVendorOrFails() {
        // A MAC with a known vendor prefix gives code 200 with the vendor's name in the result;
        // the unknown address gives code 0.
        HttpUtils.getInstance().GETMAC("B8:27:EB:12:34:56", this::keep);
        Object[] known = await();
        assertEquals(200, known[0]);
        assertTrue(known[2].toString().contains("Raspberry Pi Foundation"));
        HttpUtils.getInstance().GETMAC("02:00:00:00:00:01", this::keep);
        assertEquals(0, await()[0]);
    }

    @Test
    public void uploadsDeliverTheirFilesWithTheUsersId() throws Exception {
        File image = File.createTempFile("shot", ".png");
        // Four bytes make the upload checkable by size: the server's files map keys each part as
        // "imagePath:<path>" and maps it to its length, 4.
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        HttpUtils.getInstance().uploadImage("api/upload/image", image.getPath(), "7", this::keep);
        assertEquals(200, await()[0]);
        Map<String, Object> upload = Host.server.uploads.get(Host.server.uploads.size() - 1);
        assertEquals("7", ((Map<?, ?>) upload.get("fields")).get("id"));
        assertEquals(4, ((Map<?, ?>) upload.get("files")).get("imagePath:" + image.getPath()));

        // The stored userInfo supplies the id OkGoFiles sends, so the echoed body must carry
        // userId 1042.
        Hawk.put("userInfo", new Gson().fromJson("{\"userId\":\"1042\"}", UserInfo.class));
        // The second file stays empty, yet the last upload must list both files.
        File second = File.createTempFile("shot", ".png");
        HttpUtils.getInstance().OkGoFiles(Host.app(), "api/upload/files", Arrays.asList(image, second), new StringCallback() {
            @Override
            public void onSuccess(String body) {
                keep(200, body, null);
            }
        });
        assertTrue(await()[1].toString().contains("\"userId\":\"1042\""));
        assertEquals(2, ((Map<?, ?>) Host.server.uploads.get(Host.server.uploads.size() - 1).get("files")).size());
    }

    @Test
    public void oneRandomImageGivesItsAddress() {
        HttpUtils.getInstance().GETIVOne(this::keep);
        Object[] image = await();
        assertEquals(200, image[0]);
        assertTrue(image[1].toString().startsWith("http://img.wallpaper-standin.example/img/r"));
        // An answer that is no JSON fails.
        HttpUtils.getInstance().GETIV(0, image[1].toString(), this::keep);
        assertEquals(0, await()[0]);
    }

    @Test
    public void tabsAddEachFragmentOnceAndAVetoKeepsTheOldTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        View[] tabs = {new View(activity), new View(activity)};
        Fragment[] fragments = {new Fragment(), new Fragment()};
        FragmentManager fm = activity.getSupportFragmentManager();
        // Fragments are tagged with their index as a string, so findFragmentByTag("0") finds the
        // first.
        TabFragmentManager manager = new TabFragmentManager(tabs, fragments, fm, container.getId());
        manager.showSelect(0);
        // settle lets the pending fragment transaction run before the check.
        Host.settle(50);
        assertSame(fragments[0], fm.findFragmentByTag("0"));
        tabs[1].performClick();
        Host.settle(50);
        assertSame(fragments[1], fm.findFragmentByTag("1"));
        assertTrue(fragments[0].isHidden() && !fragments[1].isHidden() && tabs[1].isSelected());
        tabs[0].performClick();
        Host.settle(50);
        // Returning to tab 0 reuses the added fragments: there are still two, only shown or
        // hidden.
        assertEquals(2, fm.getFragments().size());
        assertTrue(fragments[1].isHidden() && !fragments[0].isHidden());

        // The listener allows only position 0, so a click on tab 1 leaves tab 0 selected and
        // fragment 1 hidden.
        manager.setOnCanSelectTabListener(position -> position == 0);
        tabs[1].performClick();
        Host.settle(50);
        assertTrue(fragments[1].isHidden() && tabs[0].isSelected());
        assertFalse(tabs[1].isSelected());
    }

    @Test
    public void bannerLoaderFillsItsImageViewThroughGlide() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlideImageLoader loader = new GlideImageLoader();
        ImageView view = loader.createImageView(activity);
        activity.setContentView(view);
        loader.displayImage(activity, "http://img.wallpaper-standin.example/img/banner-1.png", view);
        // Glide loads asynchronously; waitFor idles the looper until a drawable appears.
        assertTrue(Host.waitFor(() -> view.getDrawable() != null));
    }
}
