// Stand-in for OkGo's StringCallback (com.lzy.okgo): receives a request's answer as text.
package com.lzy.okgo.callback;

public abstract class StringCallback {

    public abstract void onSuccess(String body);

    public void onError(Exception e) {
    }
}
