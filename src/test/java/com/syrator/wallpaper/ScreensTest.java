/*
 * Opens the app's secondary screens and checks what they show. These are the web page reached from
 * the test page, from the agreement dialog and from the login screen, and the personal centre with
 * its help and feedback screen. assertWebPage checks the title and the URL the WebView last
 * loaded, then presses back and expects the page to finish.
 */
package com.syrator.wallpaper;

import android.webkit.WebView;
import android.widget.EditText;

import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.activity.HelpCenterActivity;
import com.syrator.wallpaper.activity.LoginActivity;
import com.syrator.wallpaper.activity.MainActivity;
import com.syrator.wallpaper.activity.UserInfoActivity;
import com.syrator.wallpaper.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    private static void assertWebPage(String title, String url) {
        // Host.current returns the newest live WebActivity, which is the one just opened.
        WebActivity web = Host.current(WebActivity.class);
        assertEquals(title, text(web, R.id.title_tv));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web.findViewById(R.id.back_iv));
        assertTrue(web.isFinishing());
    }

    @Test
    public void testPageOpensTheTypedAddress() {
        MainActivity main = Host.launch(MainActivity.class);
        // The field's preset text serves as the expected URL.
        String url = text(main, R.id.et);
        click(main.findViewById(R.id.bt));
        assertWebPage("测试支付", url);
        ((EditText) main.findViewById(R.id.et)).setText(" ");
        click(main.findViewById(R.id.bt));
        assertTrue(toasted("输入地址"));
    }

    @Test
    public void consentAndLoginLinksOpenTheirPages() {
        Host.launchApp();
        click(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.yonghuxieyi));
        assertWebPage("用户协议", "http://www.wallpaper-maker.example/user.html");
        LoginActivity login = Host.launch(LoginActivity.class);
        click(login.findViewById(R.id.bt_ys));
        assertWebPage("隐私政策", "http://www.wallpaper-site.example/private1.html");
    }

    @Test
    public void personalCentreShowsTheUserAndHelpSendsFeedback() {
        DesktopActivity desktop = desktop();
        login(desktop);
        click(sheet(Host.current(DesktopActivity.class)).findViewById(R.id.gerenzhongxin));
        UserInfoActivity user = Host.current(UserInfoActivity.class);
        assertTrue(text(user, R.id.user_tv).startsWith("用户：1"));
        assertEquals("未开通会员", text(user, R.id.vip_tv));

        click(user.findViewById(R.id.help));
        HelpCenterActivity help = Host.current(HelpCenterActivity.class);
        click(help.findViewById(R.id.bt_posthelper));
        assertTrue(toasted("请输入反馈内容"));
        ((EditText) help.findViewById(R.id.ed_content)).setText("多".repeat(501));
        click(help.findViewById(R.id.bt_posthelper));
        assertTrue(toasted("反馈内容不能超过500字"));
        assertFalse(help.isFinishing());
        ((EditText) help.findViewById(R.id.ed_content)).setText("希望多一些分类");
        click(help.findViewById(R.id.bt_posthelper));
        assertTrue(toasted("反馈成功，我们会尽快处理"));
        assertTrue(help.isFinishing());
        // The server's feedback list must hold the posted text.
        assertTrue(Host.server.feedback.contains("希望多一些分类"));

        click(user.findViewById(R.id.help));
        HelpCenterActivity again = Host.current(HelpCenterActivity.class);
        // A second help screen is opened only to check that back_ll finishes it; back_iv then
        // closes the personal centre.
        click(again.findViewById(R.id.back_ll));
        assertTrue(again.isFinishing());
        click(user.findViewById(R.id.back_iv));
        assertTrue(user.isFinishing());
    }
}
