/*
 * Base RxJava Subscriber that turns a request's events into onSuccess and onFailure and posts
 * DISMISS_LOAD_DIALOG through Messenger. Each emitted item goes to onSuccess, an error is
 * classified into a WebCode, and completion closes the dialog unless that was turned off.
 */
package com.wz.searchtool.network.retrofit;

import com.wz.library.util.LogUtils;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.ui.base.mvp.messager.Messenger;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class RetrofitCallBack<T> extends Subscriber<T> {
    /**
     * Set only by the constructors. False skips the dismissal in onCompleted but not in onError.
     */
    private boolean mIsAutoCloseCompletedLoadDialog = true;

    public abstract void onSuccess(T object);

    public abstract void onFailure(String code, String msg);

    public RetrofitCallBack() {
        mIsAutoCloseCompletedLoadDialog = true;
    }

    public RetrofitCallBack(boolean isAutoCloseCompletedLoadDialog) {
        this.mIsAutoCloseCompletedLoadDialog = isAutoCloseCompletedLoadDialog;
    }

    @Override
    public void onCompleted() {
        if (mIsAutoCloseCompletedLoadDialog) {
            Messenger.getDefault().sendNoMsg(ConfigConstants.DISMISS_LOAD_DIALOG);
        }
    }


    /**
     * 开始执行前 调用线程为 调用subscribe()方法线程
     */
    @Override
    public void onStart() {
    }

    /**
     * The checks run in order. A 401 is detected by text, matching the "HTTP 401 Unauthorized"
     * message that retrofit2.HttpException builds from the status code and reason phrase, so a
     * different reason phrase falls to HTTP_EXCEPTION. SocketTimeoutException is an
     * InterruptedIOException rather than a SocketException, so it maps to TIMEOUT_EXCEPTION;
     * UnknownHostException matches none of the checks and gives ERROR.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.d("XGS", "Throwable = " + "");
        Messenger.getDefault().sendNoMsg(ConfigConstants.DISMISS_LOAD_DIALOG);
        if (e instanceof HttpException) {
            if (e.getMessage().contains("HTTP 401 Unauthorized")) {
                onFailure(WebCode.PWD_ERROR.getValue(), WebCode.PWD_ERROR.getDesc());
            } else {
                onFailure(WebCode.HTTP_EXCEPTION.getValue(), WebCode.HTTP_EXCEPTION.getDesc());
            }
        } else if (e instanceof SocketException) {
            onFailure(WebCode.HTTP_EXCEPTION.getValue(), WebCode.HTTP_EXCEPTION.getDesc());
        } else if (e instanceof InterruptedIOException || e instanceof TimeoutException) {
            onFailure(WebCode.TIMEOUT_EXCEPTION.getValue(), WebCode.TIMEOUT_EXCEPTION.getDesc());
        } else {
            onFailure(WebCode.ERROR.getValue(), WebCode.ERROR.getDesc());
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        LogUtils.d("XGS", "onNext = " + t);

    }
}
