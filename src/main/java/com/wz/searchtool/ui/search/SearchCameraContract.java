package com.wz.searchtool.ui.search;

import com.wz.searchtool.ui.base.mvp.IMVPBasePresenter;
import com.wz.searchtool.ui.base.mvp.MVPBaseView;

public interface SearchCameraContract {

    interface View extends MVPBaseView {
        /**
         * 获取UDP端口号成功
         * @param position
         * @param portData
         */
        void getUDPPortSuccess(int position, String portData);

        /**
         * 打开RTSP结果
         * @param ip
         */
        void setRTSPResult(String ip);
    }

    interface Presenter extends IMVPBasePresenter {
        /**
         * 获取UDP端口号
         * @param position
         */
        void getUDPPort(int position);

        /**
         * 打开RTSP网络访问
         * @param ip
         * @param isOpen
         */
        void setRTSP(String ip, int isOpen);
    }

}
