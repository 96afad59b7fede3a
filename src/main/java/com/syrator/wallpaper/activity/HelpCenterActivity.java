/*
 * Feedback screen. The user types text, and the submit button posts it to the feedback endpoint,
 * while either back control closes the screen. Views and the click method are bound by ButterKnife
 * in onCreate, after the base class has set the layout from initLayout. Only the content field is
 * sent, as "content", and a successful post closes the screen.
 */
package com.syrator.wallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.ToastUtils;

import java.util.HashMap;

public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.bt_posthelper)
    TextView btPosthelper;
    @Override
    public int StatusBar() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_helpcenter;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleTv.setText("帮助反馈");

    }

    /**
     * Both back controls share one case. Submission goes through Posthelper.
     */
    @OnClick({R.id.back_iv, R.id.bt_posthelper,R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.back_ll:
                finish();
                break;
            case R.id.bt_posthelper:
                Posthelper();
                break;
        }
    }

    private void Posthelper() {

        // The empty check and the sent content both use the trimmed text.
        if (edContent.getText().toString().trim().isEmpty()){
            ToastUtils.showCenter("请输入反馈内容");
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content",edContent.getText().toString().trim());
        // On success a toast is shown and the screen closes. On failure the server message in data
        // is shown and the text stays, so the user can submit again.
        HttpUtils.getInstance().POST("api/platform/feedback",params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String data, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    ToastUtils.showCenter("反馈成功，我们会尽快处理");
                    finish();
                }else {
                    ToastUtils.showCenter(data);

                }

            }
        });
    }
}
