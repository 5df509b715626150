package com.elretra.manager.commonmodule.callback;

import android.jiang.com.library.ws_ret;

/** On the main thread: one of onSuccess, onNoData or onFail, then onAfter. */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T response);

    public void onFail(ws_ret ret) {
    }

    public void onNoData(ws_ret ret) {
    }

    public void onAfter() {
    }
}
