package com.syrator.wallpaper.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the content view from initLayout. initView and initData run once the subclass's onCreate
 * has returned, so the views it binds there are ready.
 */
public abstract class BaseActivity extends Activity {

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * The status bar colour, or 0 to keep the theme's.
     */
    public abstract int StatusBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        if (StatusBar() != 0) {
            getWindow().setStatusBarColor(StatusBar());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }
}
