// Stand-in for OkGo (com.lzy.okgo), which no registry here serves: post(url) starts a request
// that OkHttp sends for real.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url, CLIENT);
    }
}
