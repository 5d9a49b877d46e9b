/*
 * Finds cameras on the local network by UDP broadcast and lists them, then lets the user open a
 * device's settings page, fetch its UDP port or play its RTSP stream. getData starts a
 * UdpReceiveAndtcpSend thread and a CountDownTimer that rebroadcasts a SEARCH request. Results
 * come back through handler_for_udpReceiveAndtcpSend, which replaces the adapter's list. Item
 * clicks go to SearchCameraPresenter, whose callbacks getUDPPortSuccess and setRTSPResult update a
 * row or launch CustomIjkPlayerActivity. When the player returns, RTSP is switched off again
 * through the presenter; closeAll, called on both back paths, stops the thread, the timer and the
 * thumbnail loop.
 */
package com.wz.searchtool.ui.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wz.library.util.LogUtils;
import com.wz.library.widget.dialog.LoadDialog;
import com.wz.searchtool.MyApplication;
import com.wz.searchtool.R;
import com.wz.searchtool.UdpBroadcast;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.adapter.SearchDeviceInfoAdapter;
import com.wz.searchtool.ui.base.mvp.MVPBaseActivity;
import com.wz.searchtool.ui.bean.SearchDeviceInfoBean;
import com.wz.searchtool.ui.ijkplayer.CustomIjkPlayerActivity;
import com.wz.searchtool.ui.set.SetActivity;
import com.wz.searchtool.ui.udp.UdpReceiveAndtcpSend;
import com.wz.searchtool.util.DevicesUtil;
import com.wz.searchtool.util.StringUtil;
import com.wz.searchtool.util.ToastUtils;
import com.wz.searchtool.widget.dialog.PingDialog;

import java.util.ArrayList;
import java.util.List;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 搜索摄像头Activity
 */
public class SearchCameraActivity extends MVPBaseActivity<SearchCameraContract.View, SearchCameraPresenter> implements View.OnClickListener, SearchCameraContract.View {

    private String TAG = "SearchCameraActivity";

    /**
     * Request code for SetActivity; onActivityResult also treats a result code equal to it as the
     * signal to search again.
     */
    public static final int INTENT_REQUEST = 1002;
    /**
     * Request code used when launching the player; its result triggers switching RTSP off.
     */
    private static int REQUEST = 12223;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvList;
    private LinearLayout llNoData;
    private TextView tvWifiNamePhoneIP;


    private SearchDeviceInfoAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is always cleared and refilled in place instead
     * of being reassigned.
     */
    private List<SearchDeviceInfoBean> searchDeviceInfoBeanList = new ArrayList<>();
    // 记录进入去掉设置页面点击的Item位置
    private int position = 0;


    private int recLen;
    /**
     * Current receiver thread; replaced on each search and closed by getData, the timer's onFinish
     * and closeAll.
     */
    private UdpReceiveAndtcpSend udpReceiveAndtcpSend;
    private CountDownTimer countDown;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views. Every message hides the dialog and refreshes the Wi-Fi line; only what 546 carries a
     * device list in obj.
     */
    Handler handler_for_udpReceiveAndtcpSend = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "-------Handler取消--------");
            hideDialog();
            resetPhoneIp();
            switch (msg.what) {
                case -546: {
                }
                break;
                case 546: {
                    List<SearchDeviceInfoBean> list = (List<SearchDeviceInfoBean>) msg.obj;
                    Log.d(TAG, "-------Handler取消 list--------" + list.size());
                    searchDeviceInfoBeanList.clear();
                    searchDeviceInfoBeanList.addAll(list);

                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();


                    if (searchDeviceInfoBeanList.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Thumbnail loading is enabled only after a result message; getData and closeAll clear
            // the flag again.
            isOpenImage = true;
        }
    };

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("摄像头")
                .addLeftAction(titleBar.new ImageAction(R.mipmap.ic_back, view -> {
                    // Stops the search thread and timer before finishing so they do not outlive
                    // the screen.
                    closeAll();
                    finish();
                }))
                .addRightAction(titleBar.new TextAction("PING", view -> {
                    PingDialog.showLoadDialog(SearchCameraActivity.this, null);
                }))
        ;
    }

    @Override
    public int getAttachLayoutRes() {
        return R.layout.activity_search_camera;
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.refreshLayout);
        rvList = findViewById(R.id.rv_main_list);
        llNoData = findViewById(R.id.ll_main_no_data);
        tvWifiNamePhoneIP = findViewById(R.id.tvWifiName);

        resetPhoneIp();

        initRefreshLayout();
        initAdapter();
        // The first search shows the blocking dialog; pull-to-refresh calls getData(false) and
        // relies on the refresh header instead.
        getData(true);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void resetPhoneIp() {
        String phoneIP = DevicesUtil.getIpAddress(MyApplication.Companion.getContext());
        // An empty address from DevicesUtil is taken to mean there is no Wi-Fi connection.
        if (TextUtils.isEmpty(phoneIP)) {
            tvWifiNamePhoneIP.setText("当前未连接WIFI");
        } else {
            tvWifiNamePhoneIP.setText("WIFI名称：" + DevicesUtil.getConnectWifiSsid() + "\t\t\t手机IP：" + phoneIP);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        isEnableLoadMore(false);
    }

    /**
     * 刷新
     *
     * @param refresh
     */
    private void onRefresh(RefreshLayout refresh) {
        getData(false);

    }

    /**
     * 设置是否可以加载更多
     *
     * @param isEnableLoadMore
     */
    private void isEnableLoadMore(boolean isEnableLoadMore) {
        refreshLayout.setEnableLoadMore(isEnableLoadMore);
    }


    /**
     * 获取数据
     *
     * @param isShowLoadDialog
     */
    private void getData(boolean isShowLoadDialog) {
        // Clearing the flag stops a running thumbnail loop at its next item before the list is
        // replaced.
        isOpenImage = false;
        // Only one receiver runs at a time: the previous one is closed before a new one starts.
        if (udpReceiveAndtcpSend != null) {
            udpReceiveAndtcpSend.closeThread();
        }
        llNoData.setVisibility(View.GONE);
        if (isShowLoadDialog) {
            showDialog();
        }
        // The same 32-character id is given to the receiver and placed in the Client-ID header of
        // the broadcast.
        String randomClientId = StringUtil.getRandomString(32);
        Log.d(TAG, "randomClientId = " + randomClientId);
        udpReceiveAndtcpSend = new UdpReceiveAndtcpSend(handler_for_udpReceiveAndtcpSend, randomClientId);
        udpReceiveAndtcpSend.start();
        searchTimer(randomClientId);


    }

    private void searchTimer(String randomClientId) {

        // Header lines end in CRLF, the body is empty (Content-Length:0) and a blank line closes
        // the header block.
        final String sendUdpParameter = "SEARCH * HDS/1.0\r\nCSeq:1\r\nClient-ID:" + randomClientId + "\r\nAccept-Type:text/HDP\r\nContent-Length:0\r\n\r\n";
        LogUtils.d(TAG,"sendUdpParameter = "+sendUdpParameter);

        // 每6秒广播一次搜索指令，共24秒
        // A new search cancels the earlier timer, so its finish cannot cut this search short.
        if (countDown != null) {
            countDown.cancel();
        }
        // 24000 ms in total with a 6000 ms interval: onTick fires at start and then about every 6
        // s, giving roughly four broadcasts to port 12222 before onFinish runs.
        countDown = new CountDownTimer(4 * 1000 * 6, 1000 * 6) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick 调用----------------");
                UdpBroadcast.sendBroadCastToCenter(sendUdpParameter, 12222);
            }

            @Override
            public void onFinish() {
                // Closing and nulling here ends listening when the window expires, so a later
                // getData has nothing left to close.
                if (udpReceiveAndtcpSend != null) {
                    udpReceiveAndtcpSend.closeThread();
                    udpReceiveAndtcpSend = null;
                }
                hideDialog();
            }

        };
        countDown.start();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new SearchDeviceInfoAdapter(SearchCameraActivity.this, searchDeviceInfoBeanList);
        rvList.setAdapter(adapter);
        adapter.setOnClickSearchDeviceInfoAdapterItemViewListeners(new SearchDeviceInfoAdapter.OnClickSearchDeviceInfoAdapterItemViewListeners() {
            @Override
            public void onClickPing() {

            }

            @Override
            public void onClickSetting(int position, String ip, String tvPort) {
                // Remembered so the port that SetActivity returns can be written back into this
                // row.
                SearchCameraActivity.this.position = position;
                if (TextUtils.isEmpty(ip)) {
                    ToastUtils.showToast("IP地址错误,请稍后重试！");
                    return;
                }

                String newIP = ip.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "");
                String baseUrl = newIP;

                if (!baseUrl.startsWith("http://")) {
                    baseUrl = "http://" + baseUrl;
                }
                String url = baseUrl;
                if (!TextUtils.isEmpty(tvPort)) {
                    String newPort = tvPort.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "");
                    url = baseUrl + ":" + newPort;
                }
                // The Retrofit base address gets the host without the port, while SetActivity
                // receives the full URL with the port.
                ConfigConstants.RETROFIT_IP_EXCHANGE = true;
                ConfigConstants.RETROFIT_IP = baseUrl;
                Intent intent = new Intent(SearchCameraActivity.this, SetActivity.class);
                intent.putExtra("URL", url);
                startActivityForResult(intent, INTENT_REQUEST);
            }

            @Override
            public void onClickItem(String ip) {
                // 播放RTSP 发送 RTSP指令

                if (TextUtils.isEmpty(ip)) {
                    ToastUtils.showToast("IP地址错误,请稍后重试！");
                    return;
                }

                String newIP = ip.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "");
                String baseUrl = newIP;

                if (!baseUrl.startsWith("http://")) {
                    baseUrl = "http://" + baseUrl;
                }
                // The HTTP base address is set for the presenter's request, but setRTSP gets the
                // bare host, which setRTSPResult later puts into the rtsp URL.
                ConfigConstants.RETROFIT_IP = baseUrl;

                // 1 asks for RTSP to be enabled; the player opens once the presenter reports back,
                // whether the request succeeded or failed.
                getPresenter().setRTSP(newIP,1);

            }

            @Override
            public void onClickGetUDPID(int position, String ip) {
                showLoadDialog();
                getPresenter().getUDPPort(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.d(TAG,"requestCode = "+requestCode);
        LogUtils.d(TAG,"resultCode = "+resultCode);

        if (resultCode == INTENT_REQUEST) {

            // 修改rtsp等相关设置返回
            getData(true);
        } else if (requestCode == REQUEST) {
            // Rtsp关闭RTSP
            showLoadDialog();
            // An empty ip with 0 turns RTSP off; because the ip is empty, setRTSPResult only
            // dismisses the dialog and does not reopen the player.
            getPresenter().setRTSP("",0);


        } else if (resultCode == SetActivity.INTENT_PORT) {
            int port = data.getIntExtra("port", 0);
            // Port 0 counts as no port, and the size check keeps position in range; e.g. position
            // 2 needs at least three rows.
            if (port != 0 && searchDeviceInfoBeanList.size() >= position + 1) {
                SearchDeviceInfoBean searchDeviceInfoBean = searchDeviceInfoBeanList.get(position);
                searchDeviceInfoBean.setUdpPort("" + port);
                if (adapter != null) {

                    adapter.notifyItemChanged(position);
                }
            }
        }

    }

    /**
     * Gate for the thumbnail thread: true only between a search result and the next getData or
     * closeAll.
     */
    private boolean isOpenImage;

    private void getFirstImage() {
        if (searchDeviceInfoBeanList.size() <= 0) {
            return;
        }
        Log.d(TAG, "-------getFirstImage-------");
        // Frame grabbing runs on a worker thread, reusing one retriever for every row and
        // releasing it after the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FFmpegMediaMetadataRetriever fmmr = new FFmpegMediaMetadataRetriever();
                float density = getResources().getDisplayMetrics().density;
                // Thumbnails are 200 dp square; e.g. a density of 2.0 gives 400 px.
                int scale = (int) (200 * density);
                for (int i = 0; i < searchDeviceInfoBeanList.size(); i++) {
                    Log.d(TAG, "i = " + i);
                    Log.d(TAG, "isOpenImage = " + isOpenImage);
                    // Checked before each row, so clearing isOpenImage ends the loop at the next
                    // item.
                    if (isOpenImage) {
                        try {
                            SearchDeviceInfoBean searchDeviceInfoBean = searchDeviceInfoBeanList.get(i);
                            String newIP = searchDeviceInfoBean.getDeviceIp().replaceAll("\r", "")
                                    .replaceAll("\n", "").replaceAll("\t", "")
                                    .replaceAll("https://", "").replaceAll("http://", "");
                            // Uses the "554/11" path with userName and userPwd2, the same form
                            // that setRTSPResult plays.
                            String url = "rtsp://" + ConfigConstants.userName + ":" + ConfigConstants.userPwd2 + "@" + newIP + ":554/11";
                            Log.d(TAG, "-----path------" + url.replaceAll("://[^@]*@", "://***@"));
                            fmmr.setDataSource(url);
                            String chapterCount = fmmr.extractMetadata("chapter_count");
                            Log.d(TAG, "-----count------" + chapterCount);
                            Bitmap frame = fmmr.getFrameAtTime();
                            Log.d(TAG, "-----Bitmap------");

                            Bitmap bm = Bitmap.createScaledBitmap(frame, scale, scale, true);
                            searchDeviceInfoBean.setBitmap(bm);
                            final int finalI = i;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked on the UI thread because a new search may have
                                    // started while the frame was being grabbed.
                                    if (adapter != null && isOpenImage) {
                                        adapter.notifyItemChanged(finalI);
                                    }
                                }
                            });

                        } catch (Exception ex) {
                            // A failure on one device is only logged, and the loop moves on to the
                            // next row.
                            Log.d(TAG, "Exception" + ex);
                        }
                    } else {
                        break;
                    }
                }
                fmmr.release();
            }
        }).start();
    }

    @Override
    public void onClick(View view) {

    }

    private void showDialog() {
        Log.d(TAG, "---------------------------------------showDialog--------------------------------------");
        LoadDialog.showLoadDialog(this, false, true);
    }

    private void hideDialog() {
        Log.d(TAG, "---------------------------------------hideDialog--------------------------------------");
        LoadDialog.hideLoadDialog();
        // Also ends a pull-to-refresh, so both the dialog and the refresh header stop on every
        // path that finishes a search.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int action = event.getAction();

        // Back is handled on key down so that closeAll runs before finish, the same as the title
        // bar's back action.
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            closeAll();
            finish();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    private void closeAll() {
        // Clears the thumbnail gate first, then stops the receiver thread and the broadcast timer.
        isOpenImage = false;
        Log.d(TAG, "-------closeAll取消--------");
        hideDialog();
        if (udpReceiveAndtcpSend != null) {
            udpReceiveAndtcpSend.closeThread();
        }
        if (countDown != null) {
            countDown.cancel();
        }
    }

    /*-------------------------------------P层回调-----------------------------------------------*/
    /**
     * 获取UDP端口号成功
     *
     * @param portData
     */
    @Override
    public void getUDPPortSuccess(int position, String portData) {
        if (adapter != null) {
            // Writes the port into the row that was clicked and redraws only that row.
            SearchDeviceInfoBean searchDeviceInfoBean = searchDeviceInfoBeanList.get(position);
            searchDeviceInfoBean.setUdpPort(portData);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 打开RTSP结果
     *
     * @param ip
     */
    @Override
    public void setRTSPResult(String ip) {
        dismissDialog();
        // An empty ip, as sent when switching RTSP off, only dismisses the dialog.
        if (!TextUtils.isEmpty(ip)){
            String newIP = ip.replaceAll("\r", "")
                    .replaceAll("\n", "").replaceAll("\t", "")
                    .replaceAll("https://", "").replaceAll("http://", "");
            String path = "rtsp://" + ConfigConstants.userName + ":" + ConfigConstants.userPwd2 + "@" + newIP + ":554/11";
            Intent intent = new Intent(SearchCameraActivity.this, CustomIjkPlayerActivity.class);
            intent.putExtra("videoPath", path);
            // Started with REQUEST so that closing the player switches RTSP off in
            // onActivityResult.
            startActivityForResult(intent, REQUEST);

        }


    }
}
