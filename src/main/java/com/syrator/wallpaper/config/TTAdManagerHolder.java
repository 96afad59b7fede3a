package com.syrator.wallpaper.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syrator.wallpaper.aapplication.Content;

/**
 * Holds the ad SDK: init sets it up once, get gives its TTAdManager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, Content.AD_APP_ID);
            sInit = true;
        }
    }
}
