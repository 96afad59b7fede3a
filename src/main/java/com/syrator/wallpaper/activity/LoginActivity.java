/*
 * Shows the login screen, which starts a WeChat login only after both agreement checkboxes are
 * ticked, and opens the privacy and user-agreement pages in WebActivity. initData registers this
 * activity with the application as its OtherLoginCallback. Login results arrive through
 * onLoginSuccess, which saves the user in Hawk, opens DesktopActivity and closes this screen.
 */
package com.syrator.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.R;
import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.utils.ToastUtils;
import com.syrator.wallpaper.wxapi.WXEntryActivity;

public class LoginActivity extends BaseActivity implements MyApplication.OtherLoginCallback {
    @BindView(R.id.login)
    RelativeLayout login;
    @BindView(R.id.ck_ys)
    CheckBox ckYs;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.bt_ys)
    LinearLayout btYs;
    @BindView(R.id.ck_yh)
    CheckBox ckYh;
    @BindView(R.id.tv_hy)
    TextView tvHy;
    @BindView(R.id.bt_yh)
    LinearLayout btYh;

    @Override
    public int StatusBar() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // Makes this instance the application's login callback, so this activity's onLoginSuccess
        // is the one that receives the result of the WeChat login.
        MyApplication.getInstance().setCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Binds the annotated fields after super.onCreate returns; before this line every
        // @BindView field is null.
        ButterKnife.bind(this);
    }



    @Override
    public int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onLoginSuccess(UserInfo Info) {
        // These Hawk keys are shared state: OpeningVipActivity reads "userInfo", and "1" under
        // "islogin" marks the session as logged in.
        Hawk.put("userInfo",Info);
        Hawk.put("islogin","1");
        ToastUtils.showBottom("登录成功");
        startActivity(new Intent(this, DesktopActivity.class));
        // Finishing after starting the desktop keeps Back from returning to the login screen.
        finish();
    }


    @OnClick({R.id.tv_ys, R.id.bt_ys, R.id.login, R.id.tv_hy, R.id.bt_yh})
    public void onClick(View view) {
        switch (view.getId()) {
            // The label text and its surrounding row both open the same privacy page.
            case R.id.tv_ys:
            case R.id.bt_ys:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://www.wallpaper-site.example/private1.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_hy:
            case R.id.bt_yh:
                Intent i=new Intent(this, WebActivity.class);
                i.putExtra("url", "http://www.wallpaper-site.example/user.html");
                i.putExtra("title", "用户协议");
                startActivity(i);
                break;
            case R.id.login:
                // Both checkboxes must be ticked. Third-party setup runs only after that consent
                // and before the login call that uses the shared iwxapi.
                if (ckYs.isChecked() && ckYh.isChecked()){
                    MyApplication.getInstance().ThreePartyInitialization();
                    WXEntryActivity.loginWeixin(this, MyApplication.iwxapi);
             } else  {
               ToastUtils.showCenter("请阅读并且同意隐私和用户协议");
             }
                break;
        }

    }

   
}
