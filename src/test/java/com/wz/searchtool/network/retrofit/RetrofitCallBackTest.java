/*
 * Checks how RetrofitCallBack.onError turns errors into onFailure codes and messages: a 401
 * becomes the password error, another HTTP status the generic HTTP error, and a socket timeout the
 * timeout error. Each error also has to send exactly one dismiss-load-dialog message through
 * Messenger.
 */
package com.wz.searchtool.network.retrofit;

import static org.junit.Assert.assertEquals;

import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.ui.base.mvp.messager.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitCallBackTest {

    @Test
    public void errorsMapTo401PasswordOtherHttpAndTimeoutAndCloseTheLoadDialog() {
        assertEquals(WebCode.PWD_ERROR, failure(http(401, "Unauthorized")));
        assertEquals(WebCode.HTTP_EXCEPTION, failure(http(500, "Internal Server Error")));
        assertEquals(WebCode.TIMEOUT_EXCEPTION, failure(new SocketTimeoutException("timeout")));
    }

    private static WebCode failure(Throwable error) {
        WebCode[] got = new WebCode[1];
        int[] dismissed = {0};
        // The array serves both as the result holder and as the registration token, so the
        // unregister below removes exactly this handler.
        Messenger.getDefault().register(got, ConfigConstants.DISMISS_LOAD_DIALOG, () -> dismissed[0]++);
        new RetrofitCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(String code, String msg) {
                // Recovers the WebCode from the code and message onFailure received, requiring
                // both to match. If neither matches, got stays null and the caller's assertEquals
                // fails.
                for (WebCode webCode : WebCode.values()) {
                    if (webCode.getValue().equals(code) && webCode.getDesc().equals(msg)) {
                        got[0] = webCode;
                    }
                }
            }
        }.onError(error);
        Messenger.getDefault().unregister(got);
        // Counted right after onError returns, so the dismiss message must be delivered
        // synchronously and only once.
        assertEquals(1, dismissed[0]);
        return got[0];
    }

    private static HttpException http(int code, String message) {
        // Builds an error response with an empty body and the given status and message; the
        // request URL is needed only because an okhttp response must carry a request.
        return new HttpException(Response.error(ResponseBody.create(null, ""), new okhttp3.Response.Builder().code(code)
                .message(message).protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://127.0.1.1/").build()).build()));
    }
}
