/*
 * Dispatches Messages posted to one Handler as UploadCallback calls chosen by msg.what. Code that
 * sends START, PROGRESS, ERROR or FINISH messages gets that Handler from getHandler.
 */
package com.wz.searchtool.dutl.upload;

import android.os.Handler;
import android.os.Message;

import com.wz.searchtool.dutl.Utils.Utils;
import com.wz.searchtool.dutl.callback.UploadCallback;
import com.wz.searchtool.dutl.data.Consts;

public class UploadProgressHandler {
    private Handler mHandler;
    private UploadCallback uploadCallback;

    public UploadProgressHandler(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
        // The no-argument Handler uses the Looper of the thread running this constructor, so the
        // callbacks run on that thread; on a thread without a Looper the constructor throws.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Consts.START:
                        uploadCallback.onStart();
                        break;

                    case Consts.PROGRESS:
                        // arg1 and arg2 pass through unchanged, along with the percentage
                        // Utils.getPercentage derives from them.
                        uploadCallback.onProgress(msg.arg1, msg.arg2, Utils.getPercentage(msg.arg1, msg.arg2));
                        break;

                    case Consts.ERROR:
                        // ERROR and FINISH need a non-null msg.obj, or toString throws.
                        uploadCallback.onError(msg.obj.toString());
                        break;
                    case Consts.FINISH:
                        uploadCallback.onFinish(msg.obj.toString());
                        break;
                }
            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }
}
