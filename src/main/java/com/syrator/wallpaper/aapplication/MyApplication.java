/*
 * Process-wide setup. onCreate stores the instance that getInstance returns and starts Hawk,
 * screen adaptation and the daemon for TraceServiceImpl. ThreePartyInitialization sets the static
 * iwxapi that WXPayEntryActivity dereferences, so it must have run before any WeChat pay result
 * arrives.
 */
package com.syrator.wallpaper.aapplication;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.config.TTAdManagerHolder;
import com.syrator.wallpaper.servers.TraceServiceImpl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * Sets up what every screen needs (Hawk, screen adaptation, the rotation service's daemon). The
 * third-party SDKs (WeChat, ads) are set up only after the user's consent.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI iwxapi;
    /**
     * Set only through setCallback; nothing in this class reads it.
     */
    public OtherLoginCallback callback;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ToastUtils takes its toast context from here, so this is null until onCreate has run.
        instance = this;
        Hawk.init(this).build();
        ScreenAdapterTools.init(this);
        DaemonEnv.initialize(this, TraceServiceImpl.class);
    }

    /**
     * Each call reassigns iwxapi; the ad SDK half is guarded against repeats by
     * TTAdManagerHolder's own flag.
     */
    public void ThreePartyInitialization() {
        iwxapi = WXAPIFactory.createWXAPI(this, Content.WX_APP_ID, false);
        iwxapi.registerApp(Content.WX_APP_ID);
        TTAdManagerHolder.init(this);
    }

    public void setCallback(OtherLoginCallback callback) {
        this.callback = callback;
    }

    public interface OtherLoginCallback {
        void onLoginSuccess(UserInfo info);
    }
}
