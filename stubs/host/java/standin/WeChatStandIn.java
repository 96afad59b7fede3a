// The WeChat stand-in: WeChat, the sign-in and pay service, is not on these machines. Under
// Robolectric it installs itself as the package com.tencent.mm, reads each request that the
// OpenSDK sends it, and answers through the SDK's own protocol: an auth request with a fresh code
// (which it tells the stand-in server about, as WeChat's servers would), a pay request unpaid.
package standin;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class WeChatStandIn {
    public static final String PACKAGE = "com.tencent.mm";
    /** The WeChat user signed in on this phone: a new one on each install. */
    public static String openId;
    /** The user's answer to the next auth requests: false refuses them. */
    public static boolean approveAuth = true;
    /** Pay requests are answered unpaid; only a test sets this. */
    public static boolean paid;
    /** The last pay request that reached WeChat. */
    public static PayReq lastPayReq;

    private WeChatStandIn() {
    }

    public static void install(Application app) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PACKAGE;
        info.metaData = new Bundle();
        info.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PACKAGE;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        openId = "o" + UUID.randomUUID().toString().replace("-", "");
        approveAuth = true;
        paid = false;
        lastPayReq = null;
    }

    public static boolean handles(Intent intent) {
        return intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }

    /** Reads the request that the SDK sent and sends WeChat's answer back to the app. */
    public static void answer(Application app, Intent request, StandInServer server) {
        Bundle extras = request.getExtras();
        String appPackage = extras.getString(ConstantsAPI.APP_PACKAGE);
        String appId;
        BaseResp resp;
        String target = null;
        switch (extras.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                appId = Uri.parse(extras.getString(ConstantsAPI.CONTENT)).getQueryParameter("appid");
                SendAuth.Req auth = new SendAuth.Req(extras);
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = auth.state;
                authResp.transaction = auth.transaction;
                authResp.errCode = approveAuth ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_AUTH_DENIED;
                if (approveAuth) {
                    authResp.code = UUID.randomUUID().toString().replace("-", "");
                    server.issueAuthCode(authResp.code, openId);
                }
                resp = authResp;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayReq pay = new PayReq();
                pay.fromBundle(extras);
                lastPayReq = pay;
                appId = pay.appId;
                PayResp payResp = new PayResp();
                payResp.prepayId = pay.prepayId;
                payResp.extData = pay.extData;
                payResp.transaction = pay.transaction;
                payResp.errCode = paid && server.orderPaid(fields(pay), pay.sign) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = payResp;
                target = appPackage + ".wxapi.WXPayEntryActivity";
                break;
            default:
                return;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = appPackage;
        args.targetClassName = target;
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        }, args);
    }

    private static Map<String, String> fields(PayReq pay) {
        Map<String, String> fields = new HashMap<>();
        fields.put("appid", pay.appId);
        fields.put("partnerid", pay.partnerId);
        fields.put("prepayid", pay.prepayId);
        fields.put("noncestr", pay.nonceStr);
        fields.put("timestamp", pay.timeStamp);
        fields.put("package", pay.packageValue);
        return fields;
    }
}
