/*
 * Wraps the TT ad SDK calls the app uses to load and show five kinds of ad: splash, interstitial
 * express, full-screen video, banner express and reward video. Each public load method builds an
 * AdSlot, starts an asynchronous load, and wires SDK callbacks that attach views, show the ad or
 * just log. Screens learn that an ad is finished through string events on the default EventBus:
 * "adover" for the splash, "adovercp" when an interstitial is dismissed, and the caller's type
 * number as text for full-screen video. The splash and interstitial loads use the adNative built
 * in the constructor, while the other loads create a fresh native loader from the given activity.
 */
package com.syrator.wallpaper.config;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.utils.DisplayUtils;
import com.syrator.wallpaper.utils.LogUtil;
import com.syrator.wallpaper.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared instance comes from getInstance, but callers may also build their own, since the
 * constructor is public.
 */
public class AdvertisementExample {

    private static final String TAG = "AdvertisementExample";

    /**
     * Cached instance handed out by getInstance; it stays null until the first call.
     */
    private static AdvertisementExample example;
    private Context mContext;
    /**
     * Loader built once per instance from TTAdManagerHolder; only OpenScreen and loadInsertAd use
     * it.
     */
    private TTAdNative adNative;

    /**
     * The context stored here is the same one the SDK loader is created from.
     */
    public AdvertisementExample(Context context) {
        mContext = context;
        adNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Builds the instance on the first call with the application object as its context, then
     * returns that same object on every later call.
     */
    public static AdvertisementExample getInstance() {
        if (example == null) {
            example = new AdvertisementExample(MyApplication.getInstance());
        }
        return example;
    }

    //开屏广告
    public void OpenScreen(String codeId, FrameLayout OpenFrameLayout, Activity activity) {

        // The image size asked for is the full screen of the given activity, so a 1080 by 2340
        // screen requests a 1080x2340 image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity))
                .build();

        // 3000 is passed with the listener as the load time limit, and onTimeout is the path taken
        // when it runs out. Every failure path here ends in dumpNextPage so the waiting screen can
        // move on.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d(TAG, "开屏广告请求失败" + s);
                dumpNextPage();
            }

            @Override
            public void onTimeout() {
                LogUtil.d(TAG, "开屏广告请求超时");
                dumpNextPage();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                LogUtil.d(TAG, "开屏广告请求成功");
                // A success callback can still carry a null ad, which is handled the same way as a
                // failure.
                if (ttSplashAd == null) {
                    dumpNextPage();
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The view is attached only when it exists, the layout is given and the activity
                // is not finishing, and old children are cleared first so only this splash shows.
                // Otherwise the event fires at once, though the interaction listener below is
                // still set on the ad.
                if (view != null && OpenFrameLayout != null && !activity.isFinishing()) {
                    OpenFrameLayout.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    OpenFrameLayout.addView(view);
                } else {
                    dumpNextPage();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.d(TAG, "onAdClicked开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d(TAG, "onAdShow开屏广告展示");
                    }

                    // Skip and countdown end post the same event, so the screen reacts the same
                    // whether the user skipped or waited.
                    @Override
                    public void onAdSkip() {
                        LogUtil.d(TAG, "onAdSkip开屏广告跳过");
                        dumpNextPage();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d(TAG, "onAdTimeOver开屏广告倒计时结束");
                        dumpNextPage();
                    }
                });

                // Download listeners are attached only to ads whose interaction type is an app
                // download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // This flag belongs to the listener, so the downloading log is written
                        // once per ad rather than on every progress callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                LogUtil.d(TAG, "开屏广告下载中");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d(TAG, "开屏广告下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d(TAG, "开屏广告下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtil.d(TAG, "开屏广告下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtil.d(TAG, "开屏广告安装完成");
                        }

                    });
                }

            }
        }, 3000);
    }

    private void dumpNextPage() {
        // "adover" is posted on a failed request, timeout, skip, countdown end, a null ad, or when
        // the splash view cannot be attached.
        EventBus.getDefault().post("adover");
    }

    //插屏广告
    public void loadInsertAd(String codeId, final Activity activity) {
        // Asks for one ad with fixed sizes, a 350x500 express view and a 350x350 image, not sizes
        // taken from the screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 500)
                .setImageAcceptedSize(350, 350)
                .build();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors are only logged and no event is posted here; adovercp is sent only
                // when a shown ad is dismissed.
                LogUtil.e("插屏广告请求错误" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad in the list is used. Listeners are bound before render() so
                // the render callbacks reach the listener that shows the ad.
                if (list != null && list.size() != 0) {
                    TTNativeExpressAd mTTAd = list.get(0);
                    bindAdListener(mTTAd, activity);
                    mTTAd.render();
                }
            }
        });

    }

    //绑定插屏广告监听器
    private void bindAdListener(final TTNativeExpressAd mTTAd, final Activity activity) {
        // The ad is shown only from onRenderSuccess. A render failure is logged, and nothing is
        // shown or posted.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtil.e("广告关闭");
                dumpNextPage_new();
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e("插屏广告显示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e("插屏广告渲染失败successful");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("插屏广告渲染成功successful");
                mTTAd.showInteractionExpressAd(activity);
            }

        });
        // Ads that are not download ads return early without a download listener; for download ads
        // every callback below is empty.
        if (mTTAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * The interstitial close event uses its own string, so subscribers can tell it apart from the
     * splash's "adover".
     */
    private void dumpNextPage_new() {
        EventBus.getDefault().post("adovercp");
    }

    //全屏视频广告
    private TTFullScreenVideoAd mttFullVideoAd = null;

    /**
     * Loads a full-screen video and shows it once it is cached. mttFullVideoAd is cleared first
     * and then set in onFullScreenVideoAdLoad; onFullScreenVideoCached shows it only if it is set
     * and clears it again, so a repeated cached callback finds null and shows nothing. type is
     * posted when the user closes the video, so type 2 posts "2", while a load error posts "3"
     * whatever type was.
     */
    public void loadFullScreenAd(String codeId, final Activity activity, final int type) {
        mttFullVideoAd = null;
        // The express view size is the full screen of the given activity.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity))
                .setSupportDeepLink(true)
                .build();
        // Uses a new loader bound to the activity, not the shared adNative.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("Callback --> onError: " + code + ", " + message);
                dumpNextPage_full(3);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                Log.e(TAG, "Callback --> onFullScreenVideoCached");
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.d(TAG, "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.d(TAG, "Callback --> FullVideoAd close");
                        dumpNextPage_full(type);
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.d(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d(TAG, "Callback --> FullVideoAd skipped");
                    }

                });
            }

            @Override
            public void onFullScreenVideoCached() {
                if (mttFullVideoAd != null) {
                    // The ad is shown with the GAME_GIFT_BONUS scene constant and null as the
                    // scene label, then the field is cleared so it cannot be shown twice.
                    mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }
            }
        });
    }

    /**
     * The number is posted as its decimal string, so 3 becomes "3".
     */
    private void dumpNextPage_full(int type) {
        EventBus.getDefault().post(type + "");
    }

    //Banner广告
    public void loadBanner(String codeId, final FrameLayout bannerContainer, final Activity activity) {
        // The banner slot asks for one ad at a fixed 300x75 express size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 75)
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load failure the container is emptied, so no earlier banner stays on
                // screen.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                // 30 * 1000 gives 30000 ms between carousel slides.
                ad.setSlideIntervalTime(30 * 1000);
                // The time is taken before binding so the render callbacks can log how long
                // rendering took. A start at 1000 and a success at 1450 logs 450.
                final long startTime = System.currentTimeMillis();
                bindAdListener_new(ad, bannerContainer, startTime, activity);
                if (ad != null) {
                    ad.render();
                }

            }
        });
    }

    /**
     * Replaces the container's contents only when rendering succeeds; clicks and shows are
     * ignored. The dislike dialog is then wired to the same container.
     */
    private void bindAdListener_new(TTNativeExpressAd ad, final FrameLayout bannerContainer, final long startTime, Activity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e("render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e("render suc:" + (System.currentTimeMillis() - startTime));

                bannerContainer.removeAllViews();
                bannerContainer.addView(view);

            }
        });

        bindDislike(ad, activity, bannerContainer);
    }

    /**
     * When the user picks a dislike reason, the banner is removed from the container and the ad is
     * destroyed. Cancel and show do nothing.
     */
    private void bindDislike(final TTNativeExpressAd ad, Activity activity, final FrameLayout frameLayout) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                frameLayout.removeAllViews();
                ad.destroy();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

        });
    }

    //激励视频广告
    public void loadRewardVideo(final Activity activity, String codeId) {
        // Uses a fixed user ID and media extra string and asks for portrait orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID("tag123")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Errors are logged and also shown to the user as a centered toast with the SDK's message.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                ToastUtils.showCenter(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // The ad is shown as soon as it loads rather than waiting for onRewardVideoCached,
                // which only logs. The shared listener is attached after the show call.
                ad.showRewardVideoAd(activity);
                ad.setRewardAdInteractionListener(adInteractionListener);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }
        });
    }

    /**
     * One listener object is shared by every reward ad this instance loads. All its callbacks are
     * empty, so no reward is granted and no event is posted from here.
     */
    private TTRewardVideoAd.RewardAdInteractionListener adInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onSkippedVideo() {
            //激励广告跳过
        }

        @Override
        public void onAdShow() {
            //广告展示
        }

        @Override
        public void onVideoComplete() {
            //视频播放完毕
        }

        @Override
        public void onAdClose() {
            //广告关闭
        }

        @Override
        public void onAdVideoBarClick() {
            //广告被点击
        }
    };

}
