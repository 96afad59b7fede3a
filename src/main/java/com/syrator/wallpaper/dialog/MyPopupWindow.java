package com.syrator.wallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.R;
import com.syrator.wallpaper.activity.LoginActivity;
import com.syrator.wallpaper.activity.OpeningVipActivity;
import com.syrator.wallpaper.activity.UserInfoActivity;
import com.syrator.wallpaper.adapter.MyAdapter;
import com.syrator.wallpaper.bean.Dizhi;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.DateUtil;
import com.syrator.wallpaper.utils.LoadingDialogUtils;
import com.syrator.wallpaper.utils.Method_1;
import com.syrator.wallpaper.utils.ToastUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet offering wallpaper actions: set the detail image, set a single wallpaper, cycle a
 * category, open the user center, or pick a category. Decisions read Hawk entries shared with the
 * rest of the app: "isad" and "islogin" as the strings "0"/"1", and the cached "userInfo". Most
 * actions end in a call to PopupwindowListener.setdata with an action code, or in starting an
 * activity. VIP-gated actions first refresh the user from the server and compare the VIP expiry
 * with today. Choosing a category fetches the category list, shows it in a two-column grid popup,
 * passes the pick to Setdatadizhi and writes its name into fenlei_tv.
 */
public class MyPopupWindow extends BottomPopupView implements View.OnClickListener {
    private Button sheweibeizhi_all;
    private Button sheweibeizhi;
    private Button gerenzhongxin;
    private Button dangqianfenlei;
    private ImageView xiangyou;
    private TextView fenlei_tv;
    private TextView viptv;
    private UserInfo userInfo;
    private PopupwindowListener mlisterer;
    private Dialog dialog;
    /**
     * Shown in viptv only when the stored "isad" flag is "1".
     */
    private String vipHint = "将本分类所有图片随机设为壁纸,可自行设置轮换时间(需开通本软件VIP）";
    /**
     * Category list replaced on every successful fetch and read by the grid popup's adapter.
     */
    private List<Dizhi> list;

    @Override
    protected void onCreate() {
        super.onCreate();
        View inflate = getRootView();
        // Screen adaptation is applied to the inflated root before any view is looked up or shown.
        ScreenAdapterTools.getInstance().loadView(inflate);
        xiangyou = inflate.findViewById(R.id.xiangyou);
        sheweibeizhi_all = inflate.findViewById(R.id.sheweibeizhi_all);
        sheweibeizhi = inflate.findViewById(R.id.sheweibeizhi);
        gerenzhongxin = inflate.findViewById(R.id.gerenzhongxin);
        dangqianfenlei = inflate.findViewById(R.id.dangqianfenlei);
        fenlei_tv = inflate.findViewById(R.id.fenlei_tv);
        viptv = inflate.findViewById(R.id.viptv);
        sheweibeizhi_all.setOnClickListener(this);
        sheweibeizhi.setOnClickListener(this);
        xiangyou.setOnClickListener(this);
        gerenzhongxin.setOnClickListener(this);
        dangqianfenlei.setOnClickListener(this);


        // Only the exact string "1" swaps in the VIP hint; any other value or a missing flag
        // forces viptv and the cycle button visible and leaves viptv's layout text.
        if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
            viptv.setText(vipHint);
        } else {
            viptv.setVisibility(VISIBLE);
            sheweibeizhi_all.setVisibility(VISIBLE);
        }


    }

    public MyPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_my;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sheweibeizhi_all:
                // Cycling requires the "islogin" flag to be "1"; anyone else is sent to
                // LoginActivity instead.
                if (Hawk.contains("islogin") && Hawk.get("islogin").equals("1")) {
                    getUserinfo(1);
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.sheweibeizhi:
                // With "isad" equal to "0", a single wallpaper is set at once as code 2 with no
                // server check; any other value goes through login and the VIP lookup.
                if (Hawk.contains("isad") && Hawk.get("isad").equals("0")) {
                    if (mlisterer != null) {
                        mlisterer.setdata(2);//设置单张为壁纸
                    }
                } else {
                    if (Hawk.contains("islogin") && Hawk.get("islogin").equals("1")) {
                        getUserinfo(2);
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            case R.id.gerenzhongxin:
                // Logged-in users open the user center and everyone else goes to login, both
                // checked against the same "islogin" flag.
                if (Hawk.contains("islogin") && Hawk.get("islogin").equals("1")) {
                    getContext().startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.dangqianfenlei:
                // The popup stays open while the list loads; a later pick updates fenlei_tv on
                // this sheet.
                getFenLeiData();//获取分类信息
                break;
            case R.id.xiangyou:
                if (mlisterer != null) {
                    mlisterer.setdata(1);//设置详情为壁纸
                }
                break;


        }


    }

    /**
     * 获取用户信息判断vip
     * type  1  循环换壁纸   2设置单张为壁纸
     */
    private void getUserinfo(int type) {
        // Relies on a cached UserInfo being present whenever "islogin" is "1", since its userId is
        // read without a null check.
        userInfo = (UserInfo) Hawk.get("userInfo");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userInfo.getUserId());

        // Only a 200 response is acted on; any other code ends silently, with no toast and no
        // listener call.
        HttpUtils.getInstance().POST("api/getUserInfo", hashMap, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String errorMessage, Object response) {
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        Gson gson = new Gson();
                        userInfo = gson.fromJson(jsonObject.toString(), UserInfo.class);
                        // The fresh server copy replaces the cached user before any VIP decision,
                        // so later checks see the updated expiry.
                        Hawk.put("userInfo", userInfo);


                        if (type == 1) {//设置循环  先判断用户是否订阅广告
                            if (Hawk.contains("isad") && Hawk.get("isad").equals("1")) {
                                // VIP counts as active when vipTimer is set and
                                // Method_1.DateCompare returns true for it against today formatted
                                // as yyyy-MM-dd; active VIPs get code 3 and everyone else is sent
                                // to OpeningVipActivity.
                                if (userInfo.getVipTimer() != null && Method_1.DateCompare(userInfo.getVipTimer().toString(), DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyy-MM-dd"))) {
                                    if (mlisterer != null) {
                                        mlisterer.setdata(3);
                                    }
                                } else {
                                    getContext().startActivity(new Intent(getContext(), OpeningVipActivity.class));
                                }
                            } else {
                                // When "isad" is not "1", cycling needs no VIP and goes straight
                                // to code 3.
                                if (mlisterer != null) {
                                    mlisterer.setdata(3);
                                }
                            }
                        } else {
                            // For a single wallpaper, an active VIP gets code 4 with no prompt.
                            if (userInfo.getVipTimer() != null && Method_1.DateCompare(userInfo.getVipTimer().toString(), DateUtil.getDateToString(DateUtil.getCurTimeLong(), "yyyy-MM-dd"))) {
                                if (mlisterer != null) {
                                    mlisterer.setdata(4);//设置单张为壁纸
                                }
                            } else {
                                // Non-VIP users pick between the confirm label, which reports 1
                                // and leads to code 2, and the cancel label, which reports 0 and
                                // opens OpeningVipActivity.
                                FlishDialog flishDialog = new FlishDialog(getContext(), "提示:会员可去广告，仅需2元", "看广告", "去开通");
                                flishDialog.setFlishCallback(new FlishDialog.flishCallback() {
                                    @Override
                                    public void flishbt(int i) {
                                        // The prompt is dismissed before either branch, so it
                                        // never stays on screen behind the next activity.
                                        flishDialog.dismiss();
                                        if (i == 1) {
                                            if (mlisterer != null) {
                                                mlisterer.setdata(2);//设置单张为壁纸
                                            }
                                        } else {
                                            getContext().startActivity(new Intent(getContext(), OpeningVipActivity.class));
                                        }
                                    }
                                });
                                flishDialog.show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });
    }

    /**
     * 获取分类信息
     */
    private void getFenLeiData() {
        // The loading dialog is closed first in the callback, so it goes away on success, server
        // error or parse failure alike.
        dialog = LoadingDialogUtils.createLoadingDialog(getContext(), "请稍后...");
        HttpUtils.getInstance().GETIV(2222, "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAllCategories", new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String message, Object response) {
                LoadingDialogUtils.closeDialog(dialog);
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        // The body must be a top-level JSON array; a parse failure shows the
                        // retry message.
                        JSONArray jsonArray = new JSONArray(response.toString());
                        Gson gson = new GsonBuilder().create();
                        // Gson maps each array element to a Dizhi, and the result is stored in the
                        // field that the grid popup later reads.
                        list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Dizhi>>() {
                        }.getType());
                        setFenleixinxi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showCenter("获取分类失败，请稍后从试");
                    }
                } else {
                    // On a non-success code the server's own message is shown as the toast.
                    ToastUtils.showCenter(message);
                }
            }
        });
    }

    /**
     * 设置分类信息
     */
    private void setFenleixinxi() {
        // A null or empty list gets the same retry toast as a parse failure, so no empty grid is
        // ever shown.
        if (list == null || list.size() == 0) {
            ToastUtils.showCenter("获取分类失败，请稍后从试");
        } else {
            // A new grid popup is built on every successful fetch; tapping outside it closes it
            // without any selection.
            new XPopup.Builder(getContext())
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .dismissOnTouchOutside(true)
                    .asCustom(new CenterPopupView(getContext()) {
                        private RecyclerView recyclerView;
                        private MyAdapter myAdapter;

                        @Override
                        protected int getImplLayoutId() {
                            return R.layout.z_recyclerview;
                        }

                        @Override
                        protected void onCreate() {
                            super.onCreate();
                            recyclerView = findViewById(R.id.recyclerView);
                            // The adapter receives the outer popup's list, qualified with
                            // MyPopupWindow.this because the anonymous class is a different popup.
                            myAdapter = new MyAdapter(getContext(), MyPopupWindow.this.list);
                            myAdapter.setmListener(new MyAdapter.DizhiListener() {
                                @Override
                                public void Dizhi(Dizhi dizhi) {
                                    // Without a registered listener a tap changes nothing and the
                                    // grid stays open.
                                    if (mlisterer != null) {
                                        mlisterer.Setdatadizhi(dizhi);
                                        fenlei_tv.setText("分类：" + dizhi.getName());
                                        // Inside the anonymous class this dismiss belongs to the
                                        // grid popup, so only the grid closes and the bottom sheet
                                        // stays open.
                                        dismiss();
                                    }
                                }
                            });
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            recyclerView.setAdapter(myAdapter);
                        }
                    }).show();


        }
    }


    public void setMlisterer(PopupwindowListener mlisterer) {
        this.mlisterer = mlisterer;
    }

    /**
     * setdata codes as sent above: 1 detail image, 2 single wallpaper without VIP, 3 cycle
     * category, 4 single wallpaper for VIP.
     */
    public interface PopupwindowListener {
        void setdata(int a);

        void Setdatadizhi(Dizhi a);
    }

    /**
     * unicode 转字符串
     */
    private static String convertUnicodeToCh(String unicode) {
        String regex = "(\\\\u(\\w{4}))";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(unicode);
        //顺着指数开始查找字符串中输入正则表达式的子字符串
        while (matcher.find()) {
            //匹配到的完整转义序列
            String tmp = matcher.group(1);
            // replace swaps every copy of the matched escape at once; the matcher still scans the
            // original text, so later finds of an already-replaced escape simply replace nothing.
            unicode = unicode.replace(tmp, "" + (char) Integer.parseInt(matcher.group(2), 16));
        }
        return unicode;
    }
}
