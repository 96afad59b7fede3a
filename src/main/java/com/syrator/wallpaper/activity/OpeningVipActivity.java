/*
 * VIP purchase screen: it loads three price plans, lets the user pick one, asks the server for a
 * WeChat Pay order for it and hands the signed fields to the WeChat SDK. Three pieces of state
 * join the steps: list, filled by getDate; vipBean, set when a plan row is tapped; and userInfo,
 * read from Hawk in initData. Paying requires a chosen plan, and choosing requires a loaded list;
 * a tap on a plan before the list arrives only requests it again. The activity is registered with
 * EventBus from initData until onDestroy, and a "wechat_pay_succeed" message closes it.
 */
package com.syrator.wallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syrator.wallpaper.R;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.bean.VipBean;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpeningVipActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_iv)
    ImageView titleIv;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R.id.vip_head)
    CircleImageView vipHead;
    @BindView(R.id.vip_phone)
    TextView vipPhone;
    @BindView(R.id.vip_item_jg_yi)
    TextView vipItemJgYi;
    @BindView(R.id.vip_item_lx_yi)
    TextView vipItemLxYi;
    @BindView(R.id.one)
    LinearLayout one;
    @BindView(R.id.vip_item_jg_er)
    TextView vipItemJgEr;
    @BindView(R.id.vip_item_lx_er)
    TextView vipItemLxEr;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.vip_item_jg_san)
    TextView vipItemJgSan;
    @BindView(R.id.vip_item_le_san)
    TextView vipItemLeSan;
    @BindView(R.id.three)
    LinearLayout three;
    @BindView(R.id.yixuan)
    TextView yixuan;
    @BindView(R.id.ck_weixin)
    CheckBox ckWeixin;
    @BindView(R.id.ck_zhifubao)
    CheckBox ckZhifubao;
    @BindView(R.id.kaitong)
    TextView kaitong;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.Price_ll)
    LinearLayout PriceLl;
    /**
     * Read once from the "userInfo" key that the login screen stores; here it supplies the avatar
     * and is checked only for null before paying.
     */
    private UserInfo userInfo;
    /**
     * The chosen plan. It stays null until a row is tapped, and kaitong refuses to pay while it is
     * null.
     */
    private VipBean vipBean=null;
    /**
     * Null until the price request succeeds. Indices 0, 1 and 2 map to rows one, two and three.
     */
    private List<VipBean> list;

    @Override
    public int StatusBar() {
        return 0;
    }

    @Override
    public void initView() {
        titleTv.setText("开通会员");
        // Prices are requested when the view is set up, so the rows fill in whenever the response
        // arrives.
        getDate();
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the subscriber below hears the pay
        // result only while this screen exists.
        EventBus.getDefault().register(this);
        userInfo = (UserInfo) Hawk.get("userInfo");
        if (userInfo != null) {
            Glide.with(this).load(userInfo.getAvatar()).into(vipHead);
        }
    }

    private void getDate() {
        HashMap<String, String> header = new HashMap<>();
        HttpUtils.getInstance().GET("api/platform/price", header, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int i, String s, Object o) {
                // Only status 200 is treated as success; any other status shows s, the message
                // from the response, as a toast.
                if (i == 200) {
                    try {
                        // The response body's string form is parsed as a JSON array and then
                        // handed to Gson. A body that is not an array throws JSONException, which
                        // is caught, and list keeps its old value.
                        JSONArray array =new JSONArray( o.toString());
                        Gson gson = new GsonBuilder().create();
                         list = gson.fromJson(array.toString(), new TypeToken<List<VipBean>>() {
                        }.getType());
                        // Expects at least three plans and shows the first three in order. For
                        // example, a price of 30 displays as "￥30".
                        vipItemJgYi.setText("￥"+list.get(0).getPrice()+"");
                        vipItemLxYi.setText(list.get(0).getName());
                        vipItemJgEr.setText("￥"+list.get(1).getPrice()+"");
                        vipItemLxEr.setText(list.get(1).getName());
                        vipItemJgSan.setText("￥"+list.get(2).getPrice()+"");
                        vipItemLeSan.setText(list.get(2).getName());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showCenter(s);
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_openingvip;
    }


    @OnClick({R.id.back_iv, R.id .back_ll, R.id.one, R.id.two, R.id.three, R.id.kaitong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case  R.id.back_ll:
                finish();
                break;
            case R.id.one:
                // With no list yet, the tap fetches prices again instead of selecting, so vipBean
                // stays as it was.
                if (list ==null){
                    getDate();
                }else {
                    vipBean = list.get(0);
                    // Shows the chosen plan as its name followed by its price. For example, name X
                    // with price 30 gives "X￥30".
                    yixuan.setText(vipBean.getName()+"￥"+vipBean.getPrice());
                }
                break;
            case R.id.two:
                if (list ==null){
                    getDate();
                }else {
                    vipBean = list.get(1);
                    yixuan.setText(vipBean.getName()+"￥"+vipBean.getPrice());
                }
                break;
            case R.id.three:
                if (list ==null){
                    getDate();
                }else {
                    vipBean = list.get(2);
                    yixuan.setText(vipBean.getName()+"￥"+vipBean.getPrice());
                }
                break;
            case R.id.kaitong:
                // The checks run in order: a missing plan is reported before missing user info,
                // and either one stops the order request.
                if (vipBean ==null ){
                    ToastUtils.showCenter("请选择套餐");
                    return;
                }
                if (userInfo ==null ){
                    ToastUtils.showCenter("个人信息获取错误");
                    return;
                }
                WxPayUnifiedOrder();
                break;
        }
    }

    private void WxPayUnifiedOrder() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the chosen plan's id is sent; the server builds the order and returns the signed
        // fields.
        map.put("typeId",vipBean.getId());
        HttpUtils.getInstance().POST("api/wxPay/unifiedOrder", map, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int i, String s, Object o) {
                if (i == 200) {
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        String partnerId = object.getString("partnerid");
                        //扩展字段 固定是Sign=WXPay
                        String aPackage = object.getString("package");
                        String appid = object.getString("appid");
                        String noncestr = object.getString("noncestr");
                        String timestamp = object.getString("timestamp");
                        String prepayid = object.getString("prepayid");
                        String sign = object.getString("sign");
                        //创建api
                        IWXAPI api = WXAPIFactory.createWXAPI(OpeningVipActivity.this, appid, false);
                        api.registerApp(appid);
                        //创建请求对象
                        final PayReq req = new PayReq();
                        req.appId = appid;
                        req.nonceStr = noncestr;
                        req.packageValue = "Sign=WXPay";
                        req.partnerId = partnerId;
                        req.prepayId = prepayid;
                        req.timeStamp = timestamp;
                        req.sign = sign;
                        //发送支付请求
                        api.sendReq(req);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showCenter(s);
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    //订阅方法，在主线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSoundRecongnizedmsg(String msg) {
        // Every String posted on the default bus reaches this method, but only the exact
        // "wechat_pay_succeed" message closes the screen; any other string is ignored.
        if ("wechat_pay_succeed".equals(msg)) {
            System.out.println("微信支付成功");
            finish();
        }
    }

}
