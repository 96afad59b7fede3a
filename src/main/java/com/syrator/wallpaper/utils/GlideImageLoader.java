/*
 * Banner image loader. The banner asks it for page views, which come from an inflated layout
 * scaled by the screen-adaptation tool. It then fills each view by handing the path or object to
 * Glide.
 */
package com.syrator.wallpaper.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrator.wallpaper.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        // The view built by the superclass is discarded and replaced by the inflated one.
        super.createImageView(context);
        // The layout's root must be an ImageView, otherwise this cast throws ClassCastException.
        ImageView view = (ImageView) View.inflate(context, R.layout.z_view_banner,null);
        ScreenAdapterTools.getInstance().loadView(view);
        return view;
    }
}
