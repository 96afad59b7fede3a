/*
 * Handles WeChat SDK callbacks: MyApplication.iwxapi.handleIntent passes the launching or new
 * intent to onReq or onResp. A successful SendAuth response's code is posted to api/wxLogin. The
 * result is parsed into UserInfo with Gson and handed to the application's login callback if one
 * is set, and then the activity finishes. The static loginWeixin starts this flow by sending the
 * auth request. The last response is kept in the static resp field.
 */
package com.syrator.wallpaper.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Shared by every instance; set by onResp and cleared by onReq.
     */
    public static BaseResp resp;
    public static String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A false result finishes the activity at once; on true the SDK calls back into onReq or
        // onResp.
        boolean handleIntent = MyApplication.iwxapi.handleIntent(getIntent(), this);
        if (!handleIntent) {
            Log.d("WXEntryActivity", "onCreate: " + handleIntent);
            finish();
        } else {
            Log.d("WXEntryActivity", "onCreate: " + handleIntent);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent in step with the latest callback.
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WXEntryActivity", "onReq: " + baseReq.openId);
        resp = null;
        finish();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        // Compares exact classes, so a subclass of SendAuth.Resp takes the finish branch.
        if (SendAuth.Resp.class.equals(baseResp.getClass())) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            // errCode 0 means success; any other code closes the activity without a message.
            if (authResp.errCode == 0) {
                // The activity stays open until the HTTP callback calls finish.
                getUserInfo(authResp.code);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    private void getUserInfo(String code) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("code", code);

        HttpUtils.getInstance().POST("api/wxLogin", objectMap, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int errorCode, String errorMes, Object result) {
                if (errorCode == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        // If the result is not valid JSON, the JSONException is only printed, the
                        // login callback is skipped, and finish still runs.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                        if (MyApplication.getInstance().callback != null) {
                            MyApplication.getInstance().callback.onLoginSuccess(userInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                // Reached on both the success and failure paths.
                finish();
            }
        });
    }


    /*
     * 微信登录
     */
    public static void loginWeixin(final Context mActivity, final IWXAPI wxapi) {
        // send oauth request
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(mActivity.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Requests permission to read the user's profile, not just a silent login.
        req.scope = "snsapi_userinfo";
        // The state value comes back with the response, but onResp does not check it.
        req.state = "app_wechat";
        wxapi.sendReq(req);
    }


    /**
     * Shows extInfo only when the message carries a WXAppExtendObject; any other message is
     * ignored.
     */
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appExtendObject = (WXAppExtendObject) wxMediaMessage.mediaObject;
            ToastUtils.showCenter(appExtendObject.extInfo);
        }
    }
}
