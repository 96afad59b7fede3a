/*
 * Shows one wallpaper at a time and lets the user step to the next image, download it, or set it
 * as a timed wallpaper run by TraceServiceImpl. The image comes either from a single random-image
 * endpoint (mType 0) or from a 10-item category batch (mType 1). Network callbacks put the image
 * address into path, or choose an item from list, and then post to handler. handler loads the
 * image into iv with Glide and closes the loading dialog. The category, batch, mode and interval
 * are copied into static fields of TraceServiceImpl before setDongtai starts that service. On
 * first launch an agreement dialog must be accepted before RequestAd asks for the ad config.
 */
package com.syrator.wallpaper.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.R;
import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.base.BaseActivity;
import com.syrator.wallpaper.bean.Dizhi;
import com.syrator.wallpaper.bean.Tupian;
import com.syrator.wallpaper.config.AdvertisementExample;
import com.syrator.wallpaper.config.TTAdManagerHolder;
import com.syrator.wallpaper.dialog.AgreementDialog;
import com.syrator.wallpaper.dialog.MyPopupWindow;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.servers.TraceServiceImpl;
import com.syrator.wallpaper.utils.LoadingDialogUtils;
import com.syrator.wallpaper.utils.ToastUtils;
import com.syrator.wallpaper.utils.Utils;
import com.syrator.wallpaper.view.MultiTouchImageView;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesktopActivity extends BaseActivity implements MyPopupWindow.PopupwindowListener, MultiTouchImageView.ImageViewListener {


    /**
     * Current category batch parsed in getDataList. It stays null until a category has been
     * loaded.
     */
    private List<Tupian> list;
    @BindView(R.id.iv)
    MultiTouchImageView iv;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    private Dialog dialog;
    /**
     * Index in list of the item on screen. Each new batch resets it to 0.
     */
    private int page = 0;
    private MyPopupWindow myPopupWindow;
    /**
     * 0 after a random-image load and 1 after a category load. It decides what "next" does in
     * setdata, and setDongtai passes it to the service.
     */
    private int mType;
    /**
     * Address of the image on screen. Downloads and setDongtai use it, and oncliciv refuses to
     * open the menu while it is null or empty.
     */
    private String path;
    /**
     * Current category. Its name is the Hawk key under which the category's batch offset is
     * stored.
     */
    private Dizhi dizhi;
    /**
     * Handler() binds to the looper of the thread that builds the activity, so network callbacks
     * hand their results to the main thread here before Glide and the dialog are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Glide.with(DesktopActivity.this).load(path).into(iv);
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
                case 2:
                    // Message 2 needs a non-null list and page inside it. Callers send it only
                    // after checking that.
                    path = list.get(page).getUrl();
                    Glide.with(DesktopActivity.this).load(path).into(iv);
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
            }
        }
    };

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean mHasShowDownloadActive = false;
    private boolean mIsExpress = false;
    private boolean mIsLoaded = false;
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
        return R.layout.activity_desktop;
    }

    @Override
    public void initData() {
        // Before any category is chosen, the service and this screen share a fresh Dizhi.
        TraceServiceImpl.dizhi = dizhi = new Dizhi();
        getImage("http://www.qqlykm.cn/api/ag/pe.php?");
        // Any touch switches iv to MATRIX scaling before the gesture reaches the view. Returning
        // false lets the event continue to the view's own handling. oncliciv switches it back to
        // CENTER_CROP.
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                iv.setScaleType(ImageView.ScaleType.MATRIX);
                return false;
            }
        });
        // If the service was left running (flag false), opening this screen stops it. setDongtai
        // clears the flag again when it restarts the service.
        if (!TraceServiceImpl.sShouldStopService) {
            TraceServiceImpl.stopService();
        }


    }


    /**
     * Opens a loading dialog and fetches a random image with request code 1111. On success the
     * image address comes in data, not result, and the screen goes to mode 0. On failure only the
     * dialog closes, so the previous image stays.
     */
    private void getImage(String url) {
        dialog = LoadingDialogUtils.createLoadingDialog(this, "加载中。。");
        HttpUtils.getInstance().GETIV(1111, url, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String data, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    mType = 0;
                    path = data;
                    handler.sendEmptyMessage(1);
                } else {
                    LoadingDialogUtils.closeDialog(dialog);
                }
            }
        });


    }

    @Override
    public void initView() {
        // Registration is needed for the @Subscribe method below. onDestroy unregisters.
        EventBus.getDefault().register(this);
        iv.setmListener(this);

        // The Hawk key "one" marks an accepted agreement. Passing 1 to tongyi stores the key and
        // goes on to the ad config; any other value closes the screen, so nothing loads without
        // the key.
        if (!Hawk.contains("one")) {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.show();
            dialog.setAgreementCallBack(new AgreementDialog.AgreementCallBack() {
                @Override
                public void tongyi(int a) {
                    dialog.dismiss();
                    if (a == 1) {
                        Hawk.put("one", "1");
                        RequestAd();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            RequestAd();
        }


    }


    /**
     * Menu actions: 1 shows the next image, 2 goes through an ad before downloading, 3 asks for an
     * interval and starts the wallpaper service, and 4 downloads path directly.
     */
    @Override
    public void setdata(int id) {
        switch (id) {
            case 1:
                if (mType == 0) {
                    getImage("http://www.qqlykm.cn/api/ag/pe.php?");
                } else {
                    // A batch holds up to 10 items, and page runs through those it holds. After the
                    // last item, the stored offset for this category is advanced and the next batch
                    // is fetched. getDataList resets page to 0.
                    if (page < list.size() - 1) {
                        page++;
                        handler.sendEmptyMessage(2);
                    } else {
                        // Setdatadizhi stores 0 under the name first, so the key exists here. For
                        // example, a stored 2 becomes 3, and the next request asks for start=30.
                        int idx = Hawk.get(dizhi.getName());
                        idx++;
                        Hawk.put(dizhi.getName(), idx);
                        getDataList(dizhi);

                    }
                }
                break;
            default:
                break;
            case 2:
                // RequestAd stores "isad". With "0" an insert ad is loaded. With "1" or no value,
                // Init loads a reward video, and a verified reward downloads the image.
                if (Hawk.contains("isad"))
                {
                    if (Hawk.get("isad").equals("0")){
                        AdvertisementExample.getInstance().loadInsertAd("INSERT_AD_CODE_ID", this);
                    }else {
                        Init();
                    }
                }else {
                    Init();
                }
                break;
            case 3:
                // The popup offers four preset buttons (handled by btn) and a custom field. Both
                // routes write TraceServiceImpl.time and then call setDongtai.
                new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .dismissOnTouchOutside(true)
                        .asCustom(new CenterPopupView(this) {
                            @Override
                            protected int getImplLayoutId() {
                                return R.layout.item_time;
                            }

                            private Button yifenzhong, shifenzhong, yixiaoshi, shixiaoshi, queding;
                            private EditText et_time;

                            @Override
                            protected void onCreate() {
                                super.onCreate();
                                ScreenAdapterTools.getInstance().loadView(getRootView());
                                yifenzhong = findViewById(R.id.yifenzhong);
                                shifenzhong = findViewById(R.id.shifenzhong);
                                yixiaoshi = findViewById(R.id.yixiaoshi);
                                shixiaoshi = findViewById(R.id.shixiaoshi);
                                queding = findViewById(R.id.queding);
                                et_time = findViewById(R.id.et_time);
                                yixiaoshi.setOnClickListener(btn);
                                shifenzhong.setOnClickListener(btn);
                                yifenzhong.setOnClickListener(btn);
                                shixiaoshi.setOnClickListener(btn);
                                queding.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (TextUtils.isEmpty(et_time.getText().toString().trim())) {
                                            ToastUtils.showCenter("请输入时间");

                                        } else {
                                            // Only negative values are rejected here. Zero passes,
                                            // but setDongtai then returns without doing anything.
                                            // What is no int, such as a number too large, asks again.
                                            try {
                                                if (Integer.parseInt(et_time.getText().toString().trim()) < 0) {
                                                    ToastUtils.showCenter("不能小于0");

                                                } else {
                                                    TraceServiceImpl.time = Integer.parseInt(et_time.getText().toString().trim());
                                                    setDongtai();
                                                }
                                            } catch (NumberFormatException e) {
                                                ToastUtils.showCenter("请输入时间");
                                            }
                                        }

                                    }
                                });

                            }
                        }).show();
                break;
            case 4:
                Utils.DownloadImage(this, path);
                break;
        }
    }

    /**
     * Each preset writes its fixed value (60, 600, 3600 or 36000) into TraceServiceImpl.time
     * before setDongtai. An unlisted id leaves the previous value in place.
     */
    private View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yifenzhong:
                    TraceServiceImpl.time = 60;
                    break;
                case R.id.shifenzhong:
                    TraceServiceImpl.time = 600;
                    break;
                case R.id.yixiaoshi:
                    TraceServiceImpl.time = 3600;
                    break;
                case R.id.shixiaoshi:
                    TraceServiceImpl.time = 36000;
                    break;
            }
            setDongtai();
        }
    };

    /**
     * A time of 0 means nothing is set, so the method returns. Otherwise it passes the mode,
     * clears the stop flag, and starts the service through DaemonEnv before the current image is
     * handled by DownloadImagejinmo.
     */
    private void setDongtai() {
        if (TraceServiceImpl.time == 0) {
            return;
        }
        TraceServiceImpl.Type = mType;
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
        dialog = LoadingDialogUtils.createLoadingDialog(this, "正在设置,请稍后");
        Utils.DownloadImagejinmo(this, path);
        // The success toast and finish() come on a fixed 5000 ms delay. They do not wait for the
        // download or the service to report back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCenter("设置成功");
                LoadingDialogUtils.closeDialog(dialog);
                finish();

            }
        }, 5000);
    }

    /**
     * Switches to a new category. The offset is set to 0 only when the name has no stored value,
     * so returning to a category continues from its saved batch.
     */
    @Override
    public void Setdatadizhi(Dizhi dizhi) {
        this.dizhi = dizhi;
        TraceServiceImpl.dizhi = dizhi;
        if (!Hawk.contains(dizhi.getName())) Hawk.put(dizhi.getName(), 0);

        getDataList(this.dizhi);
    }

    /**
     * Requests batch number offset with 10 items each. For offset 0 it asks for start=0, and for
     * offset 4, start=40. Request code 2222 is used, and the items arrive in result.
     */
    private void getDataList(Dizhi dizhi) {
        dialog = LoadingDialogUtils.createLoadingDialog(this, "请稍后");
        int id = Hawk.get(dizhi.getName());
        String url = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&cid=" + dizhi.getId() + "&start=" + id * 10 + "&count=10";
        HttpUtils.getInstance().GETIV(2222, url, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String data, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    mType = 1;
                    try {
                        // The result must be a JSON array. Anything else throws JSONException,
                        // which the catch below handles by closing the dialog. The array is
                        // serialized again so Gson can map it onto Tupian.
                        JSONArray array = new JSONArray(result.toString());
                        list = new GsonBuilder().create().fromJson(array.toString(), new TypeToken<List<Tupian>>() {
                        }.getType());
                        // A non-null list becomes the service's list too, and display restarts at
                        // its first item. An empty batch shows the current image again.
                        if (list != null) {
                            TraceServiceImpl.list=list;
                            page = 0;
                            handler.sendEmptyMessage(list.isEmpty() ? 1 : 2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoadingDialogUtils.closeDialog(dialog);
                    }
                } else {
                    // On failure data carries the message that is shown to the user. The current
                    // list and page stay as they were.
                    LoadingDialogUtils.closeDialog(dialog);
                    ToastUtils.showCenter(data);
                }
            }
        });

    }

    /**
     * Opens the action menu anchored to iv, with a fresh MyPopupWindow each time and this activity
     * as its listener. It first resets the scale type that a touch changed to MATRIX.
     */
    @Override
    public void oncliciv() {
        if (path != null && !"".equals(path)) {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            myPopupWindow = new MyPopupWindow(this);
            myPopupWindow.setMlisterer(this);
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnTouchOutside(true)
                    .atView(iv)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .hasShadowBg(false)
                    .asCustom(myPopupWindow).show();
        } else {
            ToastUtils.showCenter("图片加载出错");
        }

    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to IntentWrapper. super.onBackPressed is not called here.
        IntentWrapper.onBackPressed(this);
    }


    /**
     * Runs after the agreement is accepted. It initializes third-party SDKs, then reads the
     * boolean "ad" from the config. The splash ad is shown in splashContainer either way; the only
     * difference is whether "isad" becomes "1" or "0". If "ad" is missing, the exception is caught
     * and nothing is stored.
     */
    private void RequestAd() {
        MyApplication.getInstance().ThreePartyInitialization();
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtils.getInstance().GET("api/platform/config", params, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String data, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        if (object.getBoolean("ad")) {
                            AdvertisementExample.getInstance().OpenScreen("SPLASH_AD_CODE_ID", splashContainer, DesktopActivity.this);
                            Hawk.put("isad", "1");
                        } else {
                            AdvertisementExample.getInstance().OpenScreen("SPLASH_AD_CODE_ID", splashContainer, DesktopActivity.this);
                            Hawk.put("isad", "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showCenter(data);
                }
            }
        });
    }

    /**
     * Requires mTTAdNative, which Init sets first. The request is asynchronous. When it loads, the
     * ad is stored, its listeners are attached and it is shown at once through ShowVedio, so each
     * load gives one showing.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("查看结果") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("LZ----错误信息：", message);

                // A load error only shows the SDK message. No download follows.
                ToastUtils.showCenter(message);
            }

            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("广告", "Callback --> rewardVideoAd show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TAG", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("TAG", "Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TAG", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("TAG", "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + errorMsg;
                        Log.e("TAG", "Callback --> " + logString);
                        // The image is downloaded only when the SDK confirms the reward. Closing,
                        // skipping or a video error gives no download.
                        if (rewardVerify) {

                            Utils.DownloadImage(DesktopActivity.this, path);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("TAG", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // This listener only keeps mHasShowDownloadActive up to date. It is set on the
                // first active progress and cleared on idle.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                //在获取到广告后展示
                ShowVedio();
            }
        });
    }

    /**
     * Runs on the UI thread because it may be called from SDK callbacks. The ad is cleared after
     * showing, so the same object is never shown twice, and a call without a fresh load only shows
     * a toast.
     */
    public void ShowVedio() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mttRewardVideoAd != null) {
                    ToastUtils.showCenter("加载成功显示");
                    //在获取到广告后展示
                    mttRewardVideoAd.showRewardVideoAd(DesktopActivity.this);
                    ToastUtils.showCenter("显示调用完成");
                    mttRewardVideoAd = null;
                } else {
                    ToastUtils.showCenter("请先加载广告");

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds the ad loader from the application context and immediately requests a vertical reward
     * video. The permission request may ask the user before the ad loads.
     */
    private void Init(){
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(DesktopActivity.this);
        if ("1".equals(Hawk.get("isad"))){
            TTAdManagerHolder.get().requestPermissionIfNecessary(DesktopActivity.this);
        }

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        loadAd("REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
    }

    /**
     * Delivered on the main thread. "adover" clears the splash container and "adovercp" downloads
     * the current image. The two checks are independent, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSoundRecongnizedmsg(String msg) {
        if ("adover".equals(msg)) {
            splashContainer.removeAllViews();
        }if ("adovercp".equals(msg)){
            Utils.DownloadImage(this, path);
        }

    }
}
