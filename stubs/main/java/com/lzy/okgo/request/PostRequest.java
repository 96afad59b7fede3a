// Stand-in for OkGo's PostRequest (com.lzy.okgo): a multipart POST of the added files with the
// given headers, sent through OkHttp; the answer reaches the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one multipart POST through the shared OkHttp client and delivers the text answer or the
 * failure on the main thread.
 */
public class PostRequest {
    private final OkHttpClient client;
    private final Request.Builder request = new Request.Builder();
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostRequest(String url, OkHttpClient client) {
        this.client = client;
        request.url(url);
    }

    public PostRequest tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public PostRequest headers(String key, String value) {
        request.header(key, value);
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        for (File file : files) {
            // Each file is sent as application/octet-stream here, whereas OkGo guesses the type
            // from the file name.
            body.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return this;
    }

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(text));
                } else {
                    main.post(() -> callback.onError(new IOException(response.code() + " " + text)));
                }
            }
        });
    }
}
