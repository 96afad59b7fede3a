/*
 * Shows a centered agreement dialog with four tappable text views. Two of them open WebActivity
 * with a page address and a title passed as the "url" and "title" extras. The other two report the
 * user's choice through an AgreementCallBack, which the caller registers with setAgreementCallBack
 * before showing the dialog.
 */
package com.syrator.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.activity.WebActivity;
import com.syrator.wallpaper.utils.DialogUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 功能：用户协议界面
 */
public class AgreementDialog extends Dialog {
    @BindView(R.id.yonghuxieyi)
    TextView yonghuxieyi;
    @BindView(R.id.yinsizhengce)
    TextView yinsizhengce;
    @BindView(R.id.tongyi)
    TextView tongyi;
    @BindView(R.id.butongyi)
    TextView butongyi;
    AgreementCallBack agreementCallBack;

    public AgreementDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        // The layout must be set before ButterKnife.bind, because binding looks up the four views
        // inside the window's decor view and fails if they are not there yet.
        setContentView(R.layout.dialog_agreement);

        // Screen adaptation runs on the whole decor view before binding, so the bound views
        // already carry their adapted sizes.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        DialogUtil.setGravity(this, Gravity.CENTER);

    }

    @OnClick({R.id.yonghuxieyi, R.id.yinsizhengce, R.id.tongyi, R.id.butongyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yonghuxieyi:
                Intent a = new Intent(getContext(), WebActivity.class);
                a.putExtra("url", "http://www.wallpaper-maker.example/user.html");
                a.putExtra("title", "用户协议");
                getContext().startActivity(a);
                break;
            case R.id.yinsizhengce:

                Intent b = new Intent(getContext(), WebActivity.class);
                b.putExtra("url", "http://www.wallpaper-maker.example/private1.html");
                b.putExtra("title", "隐私政策");
                getContext().startActivity(b);
                break;
            case R.id.tongyi:
                // Uses the callback without a null check, so setAgreementCallBack must have been
                // called before the user can tap; 1 means agreed.
                agreementCallBack.tongyi(1);
                break;
            case R.id.butongyi:
                // 0 means declined; the dialog itself is not dismissed here, so closing it is left
                // to the callback.
                agreementCallBack.tongyi(0);
                break;
        }
    }

    public interface AgreementCallBack {
        void tongyi(int i);//0不同意   1同意
    }

    public void setAgreementCallBack(AgreementCallBack agreementCallBack) {
        this.agreementCallBack = agreementCallBack;
    }
}
