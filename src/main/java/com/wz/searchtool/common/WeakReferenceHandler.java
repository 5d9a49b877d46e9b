/*
 * Delivers each main-looper message to the subclass together with the object given at
 * construction. That object is held only weakly, so the handler does not keep it alive. Once it is
 * collected, the subclass receives null as the reference and must check for it.
 */
package com.wz.searchtool.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，只弱引用持有者，消息连同持有者交给 handleMessage(Object, Message)
 */
public abstract class WeakReferenceHandler extends Handler {
    private final WeakReference<Object> mReference;

    public WeakReferenceHandler(Object reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        handleMessage(mReference.get(), msg);
    }

    protected abstract void handleMessage(Object reference, Message msg);
}
