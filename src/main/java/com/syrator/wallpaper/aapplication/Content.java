package com.syrator.wallpaper.aapplication;

/**
 * Keys the app sends to its services: the backend's app key, the WeChat app id and the ad app id.
 */
public class Content {
    public static final String APPKEY = "c2f0a1e4b7d94a53";
    public static final String WX_APP_ID = "wx5e0c2d7f1a9b3c46";
    public static final String AD_APP_ID = "5121407";
}
