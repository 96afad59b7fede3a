/*
 * Exercises login through WeChat and the VIP purchase. Host.step hands intents meant for
 * com.tencent.mm to WeChatStandIn, whose approveAuth and paid flags pick the outcome and whose
 * lastPayReq keeps the pay request the app built. vipScreen logs in and walks from the personal
 * centre to the VIP screen, waiting until its prices have loaded.
 */
package com.syrator.wallpaper;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.activity.DesktopActivity;
import com.syrator.wallpaper.activity.LoginActivity;
import com.syrator.wallpaper.activity.OpeningVipActivity;
import com.syrator.wallpaper.activity.UserInfoActivity;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.dialog.FlishDialog;
import com.syrator.wallpaper.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.Host;
import standin.StandInServer;
import standin.WeChatStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class WeChatTest extends AppTest {

    @Test
    public void loginNeedsBothBoxesThenLogsInThroughWeChat() {
        DesktopActivity desktop = desktop();
        click(sheet(desktop).findViewById(R.id.gerenzhongxin));
        LoginActivity login = Host.current(LoginActivity.class);
        // With neither box checked, login is refused and the login screen stays open.
        click(login.findViewById(R.id.login));
        assertTrue(toasted("请阅读并且同意隐私和用户协议"));
        assertFalse(login.isFinishing());

        login(desktop);
        assertTrue(toasted("登录成功"));
        UserInfo user = Hawk.get("userInfo");
        assertNotNull(user.getUserId());
        // A successful login brings up a new DesktopActivity, so the newest one is not the
        // original.
        assertNotSame(desktop, Host.current(DesktopActivity.class));
    }

    @Test
    public void refusedAuthClosesTheEntryScreen() {
        // Refused authorization must still finish WXEntryActivity and keep its response, while no
        // islogin flag is stored.
        WeChatStandIn.approveAuth = false;
        DesktopActivity desktop = desktop();
        click(sheet(desktop).findViewById(R.id.gerenzhongxin));
        LoginActivity login = Host.current(LoginActivity.class);
        ((android.widget.CheckBox) login.findViewById(R.id.ck_ys)).setChecked(true);
        ((android.widget.CheckBox) login.findViewById(R.id.ck_yh)).setChecked(true);
        click(login.findViewById(R.id.login));
        Host.settle(500);
        assertTrue(Host.current(WXEntryActivity.class) == null && WXEntryActivity.resp != null);
        assertFalse(Hawk.contains("islogin"));
    }

    /** From the app's start: logs in and opens the VIP screen through the personal centre. */
    private static OpeningVipActivity vipScreen(DesktopActivity desktop) {
        login(desktop);
        click(sheet(Host.current(DesktopActivity.class)).findViewById(R.id.gerenzhongxin));
        click(Host.current(UserInfoActivity.class).findViewById(R.id.open_vip));
        OpeningVipActivity vip = Host.current(OpeningVipActivity.class);
        // The ￥2 price appearing shows that the package list has loaded.
        assertTrue(Host.waitFor(() -> text(vip, R.id.vip_item_jg_yi).equals("￥2")));
        return vip;
    }

    @Test
    public void purchaseSendsTheServersOrderAndAnUnpaidAnswerKeepsTheScreen() {
        OpeningVipActivity vip = vipScreen(desktop());
        assertEquals("年度会员", text(vip, R.id.vip_item_le_san));
        click(vip.findViewById(R.id.kaitong));
        assertTrue(toasted("请选择套餐"));
        click(vip.findViewById(R.id.one));
        assertEquals("月度会员￥2", text(vip, R.id.yixuan));
        click(vip.findViewById(R.id.kaitong));
        // The unpaid answer shows the cancel toast. The request still reached WeChat with the
        // server's wx prepay id and a 32-character sign.
        assertTrue(toasted("支付已取消"));
        assertTrue(WeChatStandIn.lastPayReq.prepayId.startsWith("wx"));
        assertEquals(32, WeChatStandIn.lastPayReq.sign.length());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidPurchaseClosesTheScreenAndOpensTheVipPaths() {
        System.setProperty(StandInServer.AD_SETTING, "true");
        OpeningVipActivity vip = vipScreen(desktop());
        WeChatStandIn.paid = true;
        click(vip.findViewById(R.id.two));
        click(vip.findViewById(R.id.kaitong));
        assertTrue(Host.waitFor(vip::isDestroyed));
        UserInfoActivity centre = Host.current(UserInfoActivity.class);
        // Package two grants 90 days, so the centre must show today's date plus 90 as the expiry.
        String expiry = "会员到期：" + LocalDate.now().plusDays(90);
        assertTrue(Host.waitFor(() -> text(centre, R.id.vip_tv).equals(expiry)));

        DesktopActivity desktop = Host.current(DesktopActivity.class);
        // As a VIP, this button sets the wallpaper directly with no FlishDialog in front, and the
        // stored expiry matches the date shown.
        click(sheet(desktop).findViewById(R.id.sheweibeizhi));
        assertTrue(toasted("壁纸设置成功"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof FlishDialog);
        assertEquals(LocalDate.now().plusDays(90).toString(), ((UserInfo) Hawk.get("userInfo")).getVipTimer());
        // The interval popup opens as well.
        click(sheet(desktop).findViewById(R.id.sheweibeizhi_all));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_time) != null));
    }
}
