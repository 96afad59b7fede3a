/*
 * BaseActivity sets the layout before this onCreate wires the buttons, then calls initView and
 * initData, which fill the screen from the Hawk "userInfo" entry. On each resume, onResume posts
 * that user's id to api/getUserInfo. On success it replaces the stored user with the reply and
 * redraws through initData. With no stored user, nothing is requested or drawn.
 */
package com.syrator.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.R;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.http.HttpUtils;

import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Personal centre: the stored user's avatar, id and VIP expiry, with the ways to the VIP purchase
 * and to help and feedback. Each time it comes to the front it asks the backend for the user again,
 * so an expiry extended by a purchase shows.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is already set by BaseActivity.onCreate, so these ids resolve; a missing id
        // would throw a NullPointerException here.
        for (int id : new int[]{R.id.back_iv, R.id.back_ll, R.id.open_vip, R.id.help}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hawk yields null for an absent key, for example when the user never logged in; the
        // screen then keeps its layout defaults.
        UserInfo userInfo = Hawk.get("userInfo");
        if (userInfo == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userInfo.getUserId());
        // Any code other than REQUEST_SUCCEED_CODE is dropped silently, and the stored user stays
        // as it was.
        HttpUtils.getInstance().POST("api/getUserInfo", hashMap, (code, msg, result) -> {
            if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                Hawk.put("userInfo", new Gson().fromJson(result.toString(), UserInfo.class));
                // The reply can arrive after the activity is destroyed: the stored user is still
                // updated, but the views are left alone.
                if (!isDestroyed()) {
                    initData();
                }
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("个人中心");
    }

    @Override
    public void initData() {
        UserInfo userInfo = Hawk.get("userInfo");
        if (userInfo == null) {
            return;
        }
        // A null vipTimer shows a fixed "not a member" text instead of an expiry date.
        Glide.with(this).load(userInfo.getAvatar()).into((CircleImageView) findViewById(R.id.user_head));
        ((TextView) findViewById(R.id.user_tv)).setText("用户：" + userInfo.getUserId());
        ((TextView) findViewById(R.id.vip_tv)).setText(userInfo.getVipTimer() == null ? "未开通会员" : "会员到期：" + userInfo.getVipTimer());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.back_ll:
                finish();
                break;
            // Coming back from this screen runs onResume again, which fetches and shows the new
            // expiry.
            case R.id.open_vip:
                startActivity(new Intent(this, OpeningVipActivity.class));
                break;
            case R.id.help:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
        }
    }

    /**
     * A value of 0 tells BaseActivity to keep the theme's status bar colour.
     */
    @Override
    public int StatusBar() {
        return 0;
    }
}
