/*
 * Sends the camera HTTP requests behind SearchCameraActivity's item actions through
 * RetrofitBuilder, each carrying the configured user name and userPwd2, and reports the results to
 * the attached view. getUDPPort reads the port out of a script-like response body, while setRTSP
 * toggles RTSP and answers with the ip it was given. Callbacks check getView() first, so nothing
 * is reported once the view is gone.
 */
package com.wz.searchtool.ui.search;

import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.network.retrofit.RetrofitBuilder;
import com.wz.searchtool.ui.base.mvp.MVPBasePresenter;

import java.io.IOException;

import okhttp3.ResponseBody;

public class SearchCameraPresenter extends MVPBasePresenter<SearchCameraContract.View> implements SearchCameraContract.Presenter {

    private String TAG = "SearchCameraPresenter";

    /**
     * Both credentials are read from ConfigConstants when the presenter is constructed.
     */
    public String userName = ConfigConstants.userName;
    public String userPwd = ConfigConstants.userPwd2;
    private String requestSuccessStr = "[Succeed]set ok";

    @Override
    public void getUDPPort(int position) {


        RetrofitBuilder
                .getInstance()
                .addBody("-usr",userName)
                .addBody("-pwd",userPwd)
                .getUDPPort((data, msg) -> {
                    if (getView() != null) {
                        // The body is split on ";" and only the first segment containing "var
                        // gb_devport" is used; e.g. "\nvar gb_devport=\"1234\"" becomes "1234".
                        // With no match, the view is never called.
                        String[] strings = data.string().split(";");

                        for (String string : strings) {
                            if (string.contains("var gb_devport")) {
                                String udpPort = string.replace("var gb_devport=", "")
                                        .replaceAll("\t", "")
                                        .replaceAll("\n", "")
                                        .replaceAll("\"", "");
                                getView().getUDPPortSuccess(position, udpPort);
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    public void setRTSP(String ip,int isOpen) {
        RetrofitBuilder
                .getInstance()
                .addBody("-rtsp_enable",isOpen)
                .addBody("-usr", userName)
                .addBody("-pwd", userPwd)
                .setRTSP(new RetrofitBuilder.CallBackAll<ResponseBody>() {

                    @Override
                    public void onFailure(String code, String msg) {
                        // Failure reports the same way as success, so the activity opens the
                        // player, or only dismisses its dialog for an empty ip, in either case.
                        if (getView() != null) {
                            getView().setRTSPResult(ip);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBody data, String msg) throws IOException {
                        if (getView() != null) {
                            getView().setRTSPResult(ip);
                        }
                    }
                });


    }
}
