package com.syrator.wallpaper.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image and sets it as the phone's wallpaper.
 */
public class Utils {

    /**
     * Sets the image at url as the wallpaper and tells the user how it went.
     */
    public static void DownloadImage(Context context, String url) {
        setWallpaper(context, url, true);
    }

    /**
     * The same, silently (the rotation service calls it for each new wallpaper).
     */
    public static void DownloadImagejinmo(Context context, String url) {
        setWallpaper(context, url, false);
    }

    private static void setWallpaper(Context context, String url, boolean tell) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtil.e("壁纸下载失败 " + e);
            }
            Bitmap image = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                boolean done = false;
                if (image != null) {
                    try {
                        WallpaperManager.getInstance(app).setBitmap(image);
                        done = true;
                    } catch (IOException e) {
                        LogUtil.e("壁纸设置失败 " + e);
                    }
                }
                if (tell) {
                    ToastUtils.showCenter(done ? "壁纸设置成功" : "壁纸设置失败");
                }
            });
        }).start();
    }
}
