/*
 * Runs a keep-alive worker that, every `time` seconds, picks a wallpaper image URL and hands it to
 * Utils.DownloadImagejinmo. Most of its state sits in static fields set from outside. Type 0
 * fetches one URL per tick through HttpUtils type 1111. Type 1 walks the fetched list by page, and
 * when the list runs out it advances a per-category page counter kept in Hawk and loads the next
 * ten entries. Network callbacks store the chosen URL in Path and send message 11 to a Handler,
 * which performs the download.
 */
package com.syrator.wallpaper.servers;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.aapplication.MyApplication;
import com.syrator.wallpaper.bean.Dizhi;
import com.syrator.wallpaper.bean.Tupian;
import com.syrator.wallpaper.http.HttpUtils;
import com.syrator.wallpaper.utils.ToastUtils;
import com.syrator.wallpaper.utils.Utils;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class TraceServiceImpl extends AbsWorkService {

    //是否 任务完成, 不再需要服务运行?
    public static boolean sShouldStopService = true;
    /**
     * Holds the interval subscription, which both isWorkRunning and stopService depend on.
     */
    public static Disposable sDisposable;
    /**
     * Must be set before startWork, because it is both the initial delay and the period, in
     * seconds.
     */
    public static int time;
    public static int Type = 0;
    public static Dizhi dizhi;
    private String Path;
    private int page = 0;
    /**
     * Replaced as a whole by each getDataList response, and page indexes into it.
     */
    public static List<Tupian> list;

    /**
     * Disposing the subscription also fires its doOnDispose hook, so the job and alarm
     * cancellation runs from there as well as directly.
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

    /**
     * 是否 任务完成, 不再需要服务运行?
     *
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // Starts as true, so the service stays stopped until some caller sets the flag to false.
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        sDisposable = Observable
                .interval(time, TimeUnit.SECONDS)
                .doOnDispose(() -> {
                    System.out.println("保存数据到磁盘。");
                    cancelJobAlarmSub();
                })
                .subscribe(count -> {
                    System.out.println("每 3 秒采集一次数据... count = " + count);

                    if (Type != 0) {
                        if (Type == 1) {
                            // Type 1 requires list to be non-null; page advances by one per tick,
                            // so a list of 10 entries lasts 10 ticks.
                            if (page < list.size()) {
                                Path = list.get(page).getUrl();
                                handler.sendEmptyMessage(11);
                                page++;
                            } else {
                                // The Hawk key is the category name and must already hold an
                                // Integer, or the unboxing fails; for example, 2 becomes 3, and
                                // the next fetch starts at 30.
                                int tag = (Integer) Hawk.get(dizhi.getName()) + 1;
                                Hawk.put(dizhi.getName(), tag);
                                getDataList();
                            }
                        }

                    } else {
                        getImage();
                    }
                });
    }

    private void getDataList() {
        int tag = Hawk.get(dizhi.getName());
        // tag counts pages of ten, so tag 3 gives start=30&count=10.
        String url = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&cid=" + dizhi.getId() + "&start=" + (tag * 10) + "&count=" + 10;
        // Type 2222 makes HttpUtils pass the data field of the errno/errmsg/data envelope, here a
        // JSON array of Tupian entries.
        HttpUtils.getInstance().GETIV(2222, url, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    try {
                        JSONArray array = new JSONArray(result.toString());
                        Gson gson = new GsonBuilder().create();
                        list = gson.fromJson(array.toString(), new TypeToken<List<Tupian>>() {
                        }.getType());
                        if (list!=null) {
                            // Resetting page makes the next tick start from the first entry of the
                            // new list.
                            page = 0;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    ToastUtils.showCenter(msg);
                }
            }
        });
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    /**
     * 任务是否正在运行?
     *
     * @return 任务正在运行, true; 任务当前不在运行, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    /**
     * 服务被杀
     *
     * @param rootIntent 根 Intent
     */
    @Override
    public void onServiceKilled(Intent rootIntent) {
        System.out.println("保存数据到磁盘。");
    }

    private void getImage() {
        HttpUtils.getInstance().GETIV(1111, "http://www.qqlykm.cn/api/ag/pe.php?", new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object result) {
                if (code == HttpUtils.REQUEST_SUCCEED_CODE) {
                    Path = msg;
                    // This callback already runs on the main thread, and the message only hands
                    // the download to the handler.
                    handler.sendEmptyMessage(11);
                } else {

                    ToastUtils.showCenter(msg);
                }
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                Utils.DownloadImagejinmo(MyApplication.getInstance(), Path);
            }
        }
    };
}
