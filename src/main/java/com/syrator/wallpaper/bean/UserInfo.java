package com.syrator.wallpaper.bean;

/**
 * The logged-in user as the backend gives it; vipTimer is the VIP expiry (yyyy-MM-dd), or null.
 */
public class UserInfo {
    private String userId;
    private String avatar;
    private String vipTimer;

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVipTimer() {
        return vipTimer;
    }
}
