/*
 * onCreate and onNewIntent both pass the incoming intent to MyApplication.iwxapi, which calls back
 * onReq or onResp. onResp acts only on pay responses, and it finishes the activity in every case.
 * A successful payment reaches the rest of the app only as an EventBus String, so a waiting screen
 * must be subscribed to String events. iwxapi must already have been set by
 * ThreePartyInitialization.
 */
package com.syrator.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point the WeChat SDK starts to deliver a pay result: a paid order posts
 * "wechat_pay_succeed", any other answer is told to the user. It always closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not handle the intent, no callback will come, so the activity closes
        // itself.
        if (!MyApplication.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest delivery.
        setIntent(intent);
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types show no toast but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post("wechat_pay_succeed");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showCenter("支付已取消");
            } else {
                ToastUtils.showCenter("支付失败");
            }
        }
        finish();
    }
}
