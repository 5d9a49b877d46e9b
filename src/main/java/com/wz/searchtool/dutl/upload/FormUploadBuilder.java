/*
 * Builds a multipart form body from added files and POSTs it on a new thread, reporting through a
 * Handler. The calls go in this order: url and addFile, then fileUploadBuild, then upload, which
 * sends the body fileUploadBuild last built. The worker posts START, then PROGRESS from
 * ProgressBody as bytes are written, then FINISH with the response text or ERROR with a status or
 * exception description.
 */
package com.wz.searchtool.dutl.upload;

import android.os.Handler;
import android.os.Message;

import com.wz.searchtool.dutl.callback.UploadCallback;
import com.wz.searchtool.dutl.data.Consts;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Description：表单(multipart)上传：在工作线程POST，经 UploadProgressHandler 回调开始、进度、完成(返回内容)和错误
 */
public class FormUploadBuilder {
    private String url;
    private final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private RequestBody body;

    public FormUploadBuilder url(String url) {
        this.url = url;
        return this;
    }

    public FormUploadBuilder addFile(String name, String fileName, File file) {
        // Each file part is sent as application/octet-stream whatever its real type, under the
        // given field name and file name.
        bodyBuilder.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public FormUploadBuilder fileUploadBuild() {
        body = bodyBuilder.build();
        return this;
    }

    public void upload(UploadCallback callback) {
        Handler handler = new UploadProgressHandler(callback).getHandler();
        new Thread(() -> {
            handler.sendEmptyMessage(Consts.START);
            Request request = new Request.Builder().url(url).post(new ProgressBody(body, handler)).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    // The whole response text is read here, on the worker thread, and becomes the
                    // message object.
                    handler.obtainMessage(Consts.FINISH, response.body().string()).sendToTarget();
                } else {
                    // Any status outside 200 to 299 gives error text such as HTTP 404 Not Found.
                    handler.obtainMessage(Consts.ERROR, "HTTP " + response.code() + " " + response.message()).sendToTarget();
                }
            } catch (IOException e) {
                handler.obtainMessage(Consts.ERROR, e.toString()).sendToTarget();
            }
        }).start();
    }

    /**
     * 写出请求体时报告已写字节数
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Handler handler;

        ProgressBody(RequestBody delegate, Handler handler) {
            this.delegate = delegate;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Total and bytes so far travel as the message's two int args. If a 20000-byte body
            // reaches the sink in chunks of 8192, 8192 and 3616 bytes, the messages carry 20000
            // with 8192, 16384 and 20000.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long current;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting after the forwarded write means each message reports only bytes the
                    // underlying sink has already accepted.
                    super.write(source, byteCount);
                    current += byteCount;
                    Message.obtain(handler, Consts.PROGRESS, (int) total, (int) current).sendToTarget();
                }
            });
            delegate.writeTo(counting);
            // The buffer passes bytes on as segments fill; flushing pushes the remainder, and its
            // final PROGRESS message, out before writeTo returns.
            counting.flush();
        }
    }
}
