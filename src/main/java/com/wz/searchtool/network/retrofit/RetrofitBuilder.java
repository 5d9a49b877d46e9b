/*
 * Sends the device requests declared in ApiRetrofit and delivers their results to caller
 * callbacks. A caller takes the singleton from getInstance, fills query parameters with addBody,
 * then calls one endpoint method. That method hands the current parameter map to the matching
 * ApiRetrofit method and subscribes through a request overload. Each overload runs the call on the
 * RxJava io scheduler, delivers on the Android main thread or on io, and wraps the callback in a
 * RetrofitCallBack that turns errors into WebCode codes. The shared OkHttpClient rewrites each
 * request's scheme, host and port from ConfigConstants.RETROFIT_IP as the request is sent.
 */
package com.wz.searchtool.network.retrofit;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wz.searchtool.BuildConfig;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.web.WebCode;
import com.wz.searchtool.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Single shared instance. httpBody holds the query parameters of the next request: getInstance()
 * starts a new map, addBody fills it, then one endpoint method sends it.
 */
public class RetrofitBuilder {
    private String TAG = RetrofitBuilder.class.getName();

    /**
     * Reassigned by initRetrofit on every getInstance call. Each value is a proxy over the same
     * Retrofit, so any of them sends the same requests.
     */
    public ApiRetrofit apiRetrofit;
    /**
     * Built on the first initRetrofit call and then kept, together with its OkHttpClient, for the
     * life of the singleton.
     */
    private Retrofit retrofit;
    /**
     * Retrofit keeps this map by reference and builds the URL only when the io thread subscribes,
     * so getInstance() replaces it rather than emptying the one an earlier request still reads.
     */
    private Map<String, Object> httpBody = new HashMap<>();

    /**
     * Created on the first getInstance call. Every later caller shares it, its apiRetrofit and its
     * current httpBody.
     */
    private static RetrofitBuilder instance;


    /**
     * Call this at the start of every request chain: it rebinds apiRetrofit and starts with no
     * parameters.
     */
    public static RetrofitBuilder getInstance() {
        if (instance == null) {
            instance = new RetrofitBuilder();
        }

        // The Retrofit object is built only once. Later changes to ConfigConstants.RETROFIT_IP
        // reach requests through baseUrlInterceptor, not through baseUrl.
        instance.initRetrofit();
        instance.httpBody = new HashMap<>();
        return instance;
    }

    /**
     * Connect and read limits of 25 seconds each bound a single attempt. callTimeout limits the
     * whole call, including the retries that retryOnConnectionFailure allows, to 25 seconds.
     * addInterceptor makes baseUrlInterceptor run once per call, ahead of connecting and retrying.
     */
    public OkHttpClient getCustomSslOkHttpClient() {
        // 采用日志拦截器
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        if (BuildConfig.DEBUG) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        return new OkHttpClient.Builder()
                .callTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(baseUrlInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    private final Interceptor baseUrlInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // 获取原始请求的 URL
        HttpUrl oldHttpUrl = request.url();

        // 从配置里拿新的 Base URL（该值会在切换 IP 时更新）
        String newBase = ConfigConstants.RETROFIT_IP;
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL, and
        // newBaseUrl.scheme() then throws NullPointerException, failing the call. If RETROFIT_IP
        // names no port, port() gives the scheme's default: 80 for http, 443 for https.
        HttpUrl newBaseUrl = HttpUrl.parse(newBase);

        // 用 newBaseUrl 的 scheme/host/port 替换原请求的这些字段
        HttpUrl newFullUrl = oldHttpUrl.newBuilder()
                .scheme(newBaseUrl.scheme())
                .host(newBaseUrl.host())
                .port(newBaseUrl.port())
                .build();

        // 重建请求
        Request newRequest = requestBuilder.url(newFullUrl).build();

        // 继续向下游拦截器传递新的请求
        return chain.proceed(newRequest);
    };

    /**
     * Jackson is set to skip JSON properties that have no matching field instead of throwing.
     * Retrofit.Builder.baseUrl throws if RETROFIT_IP cannot be parsed as a URL when this first
     * runs.
     */
    private void initRetrofit() {
        if (retrofit == null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(ConfigConstants.RETROFIT_IP)
                    .client(getCustomSslOkHttpClient())
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .build();
        }
        // Runs on every getInstance call, outside the null check, so apiRetrofit is never null
        // once getInstance has returned.
        apiRetrofit = retrofit.create(ApiRetrofit.class);
    }

    /**
     * A null value is skipped, so its key is left out of the query rather than reaching Retrofit.
     * A repeated key replaces the earlier value. Returns the singleton for chaining:
     * getInstance().addBody("a", 1).addBody("b", null).getDNS(cb) sends only a=1.
     */
    public RetrofitBuilder addBody(String key, Object value) {
        if (value != null) {
            httpBody.put(key, value);
        }
        return instance;
    }

    private RequestBody formatHttpBody() {
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), new JSONObject(httpBody).toString());
    }

    /**
     * Failure arrives as a code string and a message, taken from WebCode by RetrofitCallBack or by
     * the request overloads.
     */
    public interface CallBackAll<T> extends CallBackSuccess<T> {
        void onFailure(String code, String msg);
    }

    /**
     * May throw. Every request overload catches any Exception from it and decides whether that
     * becomes onFailure, a toast or nothing.
     */
    public interface CallBackSuccess<T> {
        void onSuccess(T object, String msg) throws IOException;
    }

    /**
     * 按失败和成功分离回调 请求
     * {@link #request(Observable, CallBackSuccess, boolean)}
     * {@link #request(Observable, CallBackAll, boolean, boolean)}
     *
     * @param o
     * @param callBack
     * @param mainThreadCallback
     * @param isAutoCloseCompletedLoadDialog
     * @param <T>
     * @return
     */
    public <T> Subscription request(Observable<T> o, final CallBackAll<T> callBack, boolean mainThreadCallback, boolean isAutoCloseCompletedLoadDialog) {
        // Behaves like the three-argument CallBackAll overload, except that passing false for
        // isAutoCloseCompletedLoadDialog leaves the load dialog open when the call completes. An
        // error still dismisses the dialog, because RetrofitCallBack.onError always does.
        // unsubscribeOn(io) moves cancellation of the call off the caller's thread.
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(mainThreadCallback ? AndroidSchedulers.mainThread() : Schedulers.io())

                .subscribe(new RetrofitCallBack<T>(isAutoCloseCompletedLoadDialog) {
                    @Override
                    public void onSuccess(T object) {
                        try {
                            callBack.onSuccess(object, "成功");
                        } catch (Exception e) {
                            // An exception from the caller's onSuccess becomes onFailure with
                            // WebCode.ERROR's value as both code and message.
                            // RetrofitCallBack.onError, by contrast, passes WebCode's desc as the
                            // message.
                            callBack.onFailure(WebCode.ERROR.getValue(), WebCode.ERROR.getValue());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * 按失败和成功分离回调 请求
     *
     * @param o
     * @param callBack
     * @param mainThreadCallback 是否主线程回调
     * @return
     */
    public <T> Subscription request(Observable<T> o, final CallBackAll<T> callBack, boolean mainThreadCallback) {
        // Uses the default RetrofitCallBack, which dismisses the load dialog on completion as well
        // as on error.
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(mainThreadCallback ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(new RetrofitCallBack<T>() {
                    @Override
                    public void onSuccess(T object) {
                        try {
                            callBack.onSuccess(object, "成功");
                        } catch (Exception e) {
                            callBack.onFailure(WebCode.ERROR.getValue(), WebCode.ERROR.getValue());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    /**
     * 按成功回调 请求 不处理失败，如需分离回调可调用带失败回调的本方法重载 {@link #request(Observable, CallBackAll, boolean)}
     *
     * @param o
     * @param callBack
     * @param mainThreadCallback 是否主线程回调
     * @return
     */
    public <T> Subscription request(Observable<T> o, final CallBackSuccess<T> callBack, boolean mainThreadCallback, boolean isToastError) {
        // The caller never hears of failures. With isToastError true, a request failure toasts
        // RetrofitCallBack's WebCode message and an exception from onSuccess toasts "数据错误". With
        // it false, both are dropped silently.
        return o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(mainThreadCallback ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(new RetrofitCallBack<T>() {
                    @Override
                    public void onSuccess(T object) {
                        try {
                            callBack.onSuccess(object, "成功");
                        } catch (Exception e) {
                            if (isToastError) {
                                ToastUtils.showToast("数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Catches any exception thrown while showing the toast, so it cannot
                        // escape the subscriber.
                        try {
                            if (isToastError) {
                                ToastUtils.showToast(msg);
                            }
                        } catch (Exception e) {
                            // fillInStackTrace only records the current stack on the exception;
                            // nothing is logged or rethrown.
                            e.fillInStackTrace();
                        }
                    }
                });
    }


    /**
     * 非分离回调 请求 不处理失败
     * {@link #request(Observable, CallBackAll, boolean)}<br/>
     * {@link #request(Observable, CallBackSuccess, boolean, boolean)}
     *
     * @return
     */
    public <T> Subscription request(Observable<T> o, final CallBackSuccess<T> callBack, boolean mainThreadCallback) {
        // isToastError defaults to true, so failures are toasted.
        return request(o, callBack, mainThreadCallback, true);
    }


    /**
     * @param callBackAll 回调
     * @return
     */
    public Subscription getInterIp(final CallBackAll<ResponseBody> callBackAll) {
        // Every endpoint method below has this shape. It passes the httpBody built since the last
        // getInstance, subscribes at once, and returns the Subscription so the caller can cancel.
        // All of them pass true, so callbacks run on the Android main thread.
        Observable<ResponseBody> call = apiRetrofit.getInterIp(httpBody);
        return request(call, callBackAll, true);
    }
    /**
     * 设置 RTSP开关
     *
     * @param callBackAll 回调
     * @return
     */
    public Subscription setRTSP(final CallBackAll<ResponseBody> callBackAll) {
        // As with getInterIp, failures reach callBackAll.onFailure with a WebCode code and
        // message.
        Observable<ResponseBody> call = apiRetrofit.setRTSP(httpBody);
        return request(call, callBackAll, true);
    }



    /**
     * 获取端口
     *
     * @param callBackAll 回调
     * @return
     */
    public Subscription getUDPPort(CallBackSuccess<ResponseBody> callBackAll) {
        // Takes a CallBackSuccess, so failures are only toasted. The request is the same GET that
        // checkPwd sends.
        Observable<ResponseBody> call = apiRetrofit.getUDPPort(httpBody);
        return request(call, callBackAll, true);
    }
    /**
     * 验证密码
     *
     * @param callBackAll 回调
     * @return
     */
    public Subscription checkPwd(final CallBackAll<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.checkPwd(httpBody);
        // The final false leaves the load dialog open when the call completes; if the call fails,
        // RetrofitCallBack still dismisses it.
        return request(call, callBackAll, true,false);
    }

    /**
     * 判断web是否开启
     */
    public Subscription getWebSwitch(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getWebSwitch(httpBody);
        // Here false is isToastError. A failure, or an exception from onSuccess, shows no toast
        // and never reaches the caller.
        return request(call, callBackAll, true,false);
    }

    /**
     * Goes through the toast-on-error overload, unlike getWebSwitch.
     */
    public Subscription setWebSwitch(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setWebSwitch(httpBody);
        return request(call, callBackAll, true);
    }
    /**
     * DNS配置查询
     */
    public Subscription getDNS(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getDNS(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     * DNS配置设置
     */
    public Subscription setDNS(CallBackAll<ResponseBody> callBackAll) {
        // One of four endpoints taking CallBackAll, with getInterIp, setRTSP and checkPwd, so the
        // caller's onFailure receives the WebCode code and message.
        Observable<ResponseBody> call = apiRetrofit.setDNS(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  恢复出厂设置
     */
    public Subscription resetDevice(CallBackSuccess<ResponseBody> callBackAll) {
        // Sends sysreset.cgi with the parameters in httpBody. The caller's callback runs only on
        // success; a failure only shows a toast.
        Observable<ResponseBody> call = apiRetrofit.resetDevice(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     * Handled the same way as resetDevice, but sends sysreboot.cgi.
     */
    public Subscription rebootDevice(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.rebootDevice(httpBody);
        return request(call, callBackAll, true);
    }
    
    /**
     *  获取相机配置
     */
    public Subscription getExchangeCamera(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getExchangeCamera(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置相机配置
     */
    public Subscription setExchangeCamera(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setExchangeCamera(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取相机协议转换
     */
    public Subscription getExchangePro(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getExchangePro(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置相机协议转换
     */
    public Subscription setExchangeCameraPro(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setExchangeCameraPro(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取OSDName
     */
    public Subscription getOSDName(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getOSDName(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置OSDName
     */
    public Subscription setOSDName(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setOSDName(httpBody);
        return request(call, callBackAll, true);
    }


    /**
     *  获取MTU
     */
    public Subscription getMTU(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getMTU(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置MTU
     */
    public Subscription updateMTU(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.updateMTU(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置端口
     */
    public Subscription updatePort(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.updatePort(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  预览系统日志
     */
    public Subscription previewSystemLog(CallBackSuccess<ResponseBody> callBackAll) {
        // The path is a plain file with no cmd, so the httpBody entries form the entire query.
        Observable<ResponseBody> call = apiRetrofit.previewSystemLog(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取咪头音量
     */
    public Subscription getMikeVolume(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getMikeVolume(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置咪头音量
     */
    public Subscription setMikeVolume(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setMikeVolume(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取扬声器音量
     */
    public Subscription getSpeakerVolume(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getSpeakerVolume(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置扬声器音量
     */
    public Subscription setSpeakerVolume(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setSpeakerVolume(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取亮度
     */
    public Subscription getLightNess(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getLightNess(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置亮度
     */
    public Subscription setLightNess(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setLightNess(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  获取动态检测等级
     */
    public Subscription getSmdGthresh(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getSmdGthresh(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  设置动态检测等级
     */
    public Subscription setSmdGthresh(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setSmdGthresh(httpBody);
        return request(call, callBackAll, true);
    }



    /**
     *  获取wifi配置信息
     */
    public Subscription getConfigWifiInfo(CallBackSuccess<ResponseBody> callBackAll) {
        // The path already fixes an ssid value in the query, and httpBody entries are appended
        // after it.
        Observable<ResponseBody> call = apiRetrofit.getConfigWifiInfo(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     *  执行wifi配置
     */
    public Subscription setConfigWifiInfo(CallBackSuccess<ResponseBody> callBackAll) {
        // setConfigWifiInfo and setConfigWirelessNet send identical requests, so only the
        // parameters added before the call differ.
        Observable<ResponseBody> call = apiRetrofit.setConfigWifiInfo(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     * 获取无线网络配置
     *
     */
    public Subscription getConfigWirelessNet(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.getConfigWirelessNet(httpBody);
        return request(call, callBackAll, true);
    }

    /**
     * 执行无线网络配置
     */
    public Subscription setConfigWirelessNet(CallBackSuccess<ResponseBody> callBackAll) {
        Observable<ResponseBody> call = apiRetrofit.setConfigWirelessNet(httpBody);
        return request(call, callBackAll, true);
    }




}
