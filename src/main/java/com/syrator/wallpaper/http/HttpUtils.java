/*
 * Wraps one OkHttp client that sends GET, form POST and multipart requests, mostly against
 * BASE_URL, and delivers each outcome through CallBack on the main thread. Every request builder
 * ends in requestNetWork, which enqueues the call and picks a response parser by an integer type.
 * Type 1111 reads the final URL out of the response description, 2222 expects errno/errmsg/data
 * JSON, 1 passes the raw JSON text, and anything else expects code/msg/data. GET and POST add an
 * appKey header, plus a userId header when Hawk holds a stored userInfo. A separate OkGo path
 * uploads lists of files.
 */
package com.syrator.wallpaper.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.orhanobut.hawk.Hawk;
import com.syrator.wallpaper.aapplication.Content;
import com.syrator.wallpaper.bean.UserInfo;
import com.syrator.wallpaper.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    //主域名
    public static final String BASE_URL = "http://admin.wallpaper-backend.example/";
    //网络请求成功
    public static final int REQUEST_SUCCEED_CODE = 200;
    //网络请求失败标记
    public static final int REQUEST_FAIL_CODE = 0;
    /**
     * Created lazily by getInstance and then reused, so every caller shares one client and one
     * main-thread handler.
     */
    private static HttpUtils instance;
    private OkHttpClient mOkHttpClient;
    private Handler mHandler;
    private String sign;
    private Long aLong;
    private String md5;

    private HttpUtils() {
        // All three timeouts are 30 seconds, and a call that exceeds any of them ends in onFailure
        // and reports REQUEST_FAIL_CODE.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper so that callbacks posted from OkHttp's worker threads run on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }


    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                // The null check is repeated inside the lock so that two threads which both saw
                // null still build only one instance.
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 发起GET请求
     *
     * @param Url   请求地址
     * @param prams 请求参数
     * @param call  回调接口
     */
    public void GET(String Url, Map<String, String> prams, CallBack call) {
        final Request.Builder requestBuild = new Request.Builder();
        requestBuild.addHeader("Content-Type", "application/json; charset=utf-8");
        requestBuild.addHeader("appKey", Content.APPKEY);
        // The userId header is sent only after a UserInfo has been stored under the "userInfo"
        // key, so requests made without one carry only appKey.
        if (Hawk.contains("userInfo")) {
            UserInfo userInfo = Hawk.get("userInfo");
            requestBuild.addHeader("userId", userInfo.getUserId());

        }
        // serializationUrl returns an empty string for null params, so the URL is then just
        // BASE_URL plus the path.
        Request request = requestBuild.url(BASE_URL + Url + serializationUrl(prams)).
                get()
                .build();
        // Enqueues the call and returns at once, so the log below runs before any response
        // arrives; type 0 selects the code/msg/data envelope.
        requestNetWork(request, call, 0);
        if (prams == null) {
            LogUtil.e("Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求参数=  无");

        } else {
            LogUtil.e("Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求参数 = " + prams.toString());
        }
    }


    /**
     * 发起GET请求 获取MAC
     *
     * @param MAC  用户MAC
     * @param call 回调接口
     */
    public void GETMAC(String MAC, CallBack call) {
        final Request.Builder requestBuild = new Request.Builder();
        requestBuild.addHeader("Content-Type", "application/json; charset=utf-8");
        Request request = requestBuild.url("http://7n4.cn/api/mac2vendor?mac=" + MAC).
                get()
                .build();
        // Type 1 makes requestNetWork hand back the whole JSON object as a string instead of
        // reading a code field.
        requestNetWork(request, call, 1);
        LogUtil.e("Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求mac= " + MAC);
    }

    /**
     * Requests an absolute URL with no appKey or userId header, and lets the caller pick the
     * response parser through Code, such as 1111 or 2222.
     */
    public void GETIV(int Code, String Url, CallBack call) {
        final Request.Builder requestBuild = new Request.Builder();
        requestBuild.addHeader("Content-Type", "application/json; charset=utf-8");
        Request request = requestBuild.url(Url).
                get()
                .build();
        requestNetWork(request, call, Code);
        LogUtil.e("Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求mac= ");
    }

    public void GETIVOne(CallBack call) {
        final Request.Builder requestBuild = new Request.Builder();
        requestBuild.addHeader("Content-Type", "application/json; charset=utf-8");
        Request request = requestBuild.url("http://www.qqlykm.cn/api/ag/pe.php?").
                get()
                .build();
        // Type 1111 never reads the body and takes the final request URL from the response
        // description instead.
        requestNetWork(request, call, 1111);
        LogUtil.e("Http发起GET请求\n 请求URL=   " + request.url() + "\n 请求mac= ");
    }

    /**
     * @param Url      请求地址
     * @param userInfo 请求参数
     * @param call     回调接口
     */
    public void POST(String Url, Map<String, Object> userInfo, CallBack call) {
        final Request.Builder requestBuild = new Request.Builder();
        requestBuild.addHeader("Content-Type", "application/json; charset=utf-8");
        requestBuild.addHeader("appKey", Content.APPKEY);
        if (Hawk.contains("userInfo")) {
            UserInfo user = Hawk.get("userInfo");
            requestBuild.addHeader("userId", user.getUserId());
        }
        String requestUrl = BASE_URL + Url;


        FormBody.Builder formBuilder = new FormBody.Builder();
        // The body goes out form-encoded, and every value must be non-null because toString is
        // called on it.
        for (String key : userInfo.keySet()) {
            formBuilder.add(key, userInfo.get(key).toString());
        }
        FormBody formBody = formBuilder.build();

        Request request = requestBuild.url(requestUrl)
                .post(formBody)
                .build();
        requestNetWork(request, call, 0);
        LogUtil.e("Http发起POST请求\n 请求URL=   " + request.url() + "\n 请求参数=  " + userInfo.toString());
    }


    /**
     * Posts the file at imgPath as a multipart PNG part named imagePath, whose filename is the
     * full path string, together with an id field; no appKey or userId header is added here.
     */
    public void uploadImage(String url, String imgPath,
                            String id, CallBack call) {
        Log.d("imagePath", imgPath);
        File file = new File(imgPath);
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", id)
                .addFormDataPart("imagePath", imgPath, imgBody)
                .build();
        String requestUrl = BASE_URL + url;
        Request request = new Request.Builder().url(requestUrl).post(requestBody).build();
        requestNetWork(request, call, 0);
    }


    /**
     * 发起http请求
     */
    private void requestNetWork(final Request request, final CallBack callBack, int Type) {
        // OkHttp runs both callbacks on a background thread, so every result is posted through
        // mHandler before it reaches the caller.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // Network errors, timeouts and cancellations all become REQUEST_FAIL_CODE with a
                // fixed message, and the IOException is not passed on.
                mHandler.post(() -> {
                    callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null);
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    try {
                        if (Type == 1111) {
                            LogUtil.e("\n Http请求URL= " + request.url() + "\n Http请求成功返回=  " + response.toString());
                            // 从响应描述中截取最终的图片地址
                            String[] s = response.toString().split(",");
                            // The body is never read on this path, so the response is closed here
                            // to release the connection.
                            response.close();
                            if (s[1].contains("200")) {
                                String substring = s[3].substring(5, s[3].length() - 1);
                                mHandler.post(() -> callBack.onCallback(REQUEST_SUCCEED_CODE, substring, null));
                            } else {
                                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "图片请求失败", ""));
                            }
                            return;
                        }
                        ResponseBody body = response.body();
                        String result = null;
                        try {
                            // string() consumes the whole body, so it cannot be read a second
                            // time.
                            result = body.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                            return;
                        }
                        LogUtil.e("\n Http请求URL= " + request.url() + "\n Http请求成功返回=  " + result);
                        // A body that is not a JSON object throws JSONException, which the outer
                        // catch reports as a server error.
                        JSONObject object = new JSONObject(result);
                        if (Type == 2222) {
                            // errno 0 means success, and data may be any JSON value, which is
                            // passed through as it is.
                            if (object.getInt("errno") == 0) {
                                mHandler.post(() -> {
                                    try {
                                        callBack.onCallback(REQUEST_SUCCEED_CODE, object.getString("errmsg"), object.get("data"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null);
                                    }
                                });
                            } else {
                                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                            }
                            return;
                        }
                        if (Type == 1) {
                            // An empty object prints as "{}", which is 2 characters, so any text
                            // of 3 characters or fewer counts as no data.
                            if (object.toString().length() <= 3) {
                                mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "", ""));
                            } else {
                                mHandler.post(() -> callBack.onCallback(REQUEST_SUCCEED_CODE, "", object.toString()));
                            }
                            return;
                        }

                        // With the default envelope, a code of 200 is success with msg and data;
                        // if data is missing, the catch still reports success with an empty
                        // result.
                        if (object.getInt("code") == REQUEST_SUCCEED_CODE) {
                            mHandler.post(() -> {
                                try {
                                    callBack.onCallback(REQUEST_SUCCEED_CODE, object.getString("msg"), object.get("data"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(REQUEST_SUCCEED_CODE, "操作成功", "");
                                }
                            });
                        } else if (object.getInt("code") != 401) {
                            mHandler.post(() -> {
                                try {
                                    callBack.onCallback(REQUEST_FAIL_CODE, object.getString("errorMsg"), null);
                                    LogUtil.e("Http\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message()
                                            + "errorMsg= " + object.getString("errorMsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.post(() -> callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null));
                    }
                } else {
                    // Responses outside 2xx are closed unread and reported with the same fixed
                    // failure text as network errors.
                    Log.e("Http", "\nHttp请求URL= " + request.url() + "\nHttp请求失败信息返回=  " + response.message());
                    response.close();
                    mHandler.post(() -> {
                        callBack.onCallback(REQUEST_FAIL_CODE, "服务器异常", null);
                    });
                }
            }
        });
    }

    public void OkGoFiles(Context mContext, String Url, List<File> list, StringCallback stringCallback) {
        // Needs a stored userInfo, because its userId is read without a containment check. Tagging
        // with the context lets OkGo cancel these uploads by that tag, and the result arrives
        // through OkGo's StringCallback rather than CallBack.
        OkGo.post(BASE_URL + Url).tag(mContext).headers("userId", ((UserInfo) Hawk.get("userInfo")).getUserId())
                .addFileParams("file", list)
                .execute(stringCallback);
    }


    /**
     * get请求拼接在Url后面字符串
     *
     * @param params 参数
     */
    private String serializationUrl(Map<String, String> params) {
        // For example, {a=1, b=x y} becomes "?a=1&b=x%20y"; keys are not encoded, and the
        // substring cuts off the trailing "&". A non-null empty map yields "?", which is cut to
        // "", the same result as null.
        String Params = "";
        if (params != null) {
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(entry.getValue()));
                stringBuilder.append("&");
            }

            Params = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return Params;
    }


    /**
     * 网络请求回调接口
     */
    public interface CallBack {
        /**
         * code is REQUEST_SUCCEED_CODE or REQUEST_FAIL_CODE, msg carries the server message or a
         * fixed error text, and result holds the parsed payload, which may be null or an empty
         * string on failure.
         */
        void onCallback(int code, String msg, Object result);
    }


}
