/*
 * Test screen that opens whatever address is typed into the edit field in WebActivity, under a
 * fixed title. initData fills the field with a default address, and tapping the button sends the
 * trimmed text as the "url" extra.
 */
package com.syrator.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.utils.ToastUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.bt)
    Button bt;
    /**
     * Default address that initData writes into the edit field.
     */
    String url = "https://wxtest.pay-test.example/muweb/aa";

    @Override
    public void initData() {
        et.setText(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int StatusBar() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @OnClick(R.id.bt)
    public void onClick() {
        // Only a non-blank entry opens the page. For example, "   " trims to "" and shows the
        // toast instead.
        if (et.getText().toString().trim()!=null&&!et.getText().toString().trim().equals("")){
            Intent intent = new Intent(this, WebActivity.class);
            // The same trimmed text is sent, so leading or trailing spaces never reach
            // WebActivity.
            intent.putExtra("url",   et.getText().toString().trim());
            intent.putExtra("title", "测试支付");
            startActivity(intent);
        }else {
            ToastUtils.showCenter("输入地址");
        }
    }
}
