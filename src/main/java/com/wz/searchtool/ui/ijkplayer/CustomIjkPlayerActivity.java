/*
 * Plays a stream URL passed in the "videoPath" extra in an IjkVideoView and lets the user rewrite
 * that URL and replay it. initView reads the URL and wires a StandardVideoController whose retry
 * action swaps between the two configured passwords. It then starts playback and builds a
 * two-entry spinner that swaps the "554/11" and "554/12" path segments. Every change goes through
 * startPlayer, which releases the current playback, reapplies the low-latency options and starts
 * again on the edited videoPath field.
 */
package com.wz.searchtool.ui.ijkplayer;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.aries.ui.view.title.TitleBarView;
import com.dueeeke.videocontroller.SpinnerHelper;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.OnLiveClickRefreshListeners;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.base.BasePlayerActivity;

/**
 * 自定义的拉流地址播放界面
 */
public class CustomIjkPlayerActivity extends BasePlayerActivity<IjkVideoView> {

    private String TAG = "CustomIjkPlayerActivity";

    private StandardVideoController controller;
    private String videoPath;
    /**
     * Spinner entries keyed by tag, filled in initSpinnerHelper with tags 1 and 2; tag 1 is also
     * the default selection.
     */
    private SparseArray<String> sInteractiveMode = new SparseArray<>();
    /**
     * Stays false until the spinner's first callback has run, so only later selections rewrite the
     * URL and restart playback.
     */
    private boolean reStartPlayer = false;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("视频信息")
                .addLeftAction(titleBar.new ImageAction(R.mipmap.ic_back, view -> {
                    finish();
                }));
    }

    @Override
    public int getAttachLayoutRes() {
        return R.layout.activity_custom_ijk_player;
    }



    @Override
    public void initView() {
        Intent intent = getIntent();
        mVideoView = findViewById(R.id.video_view);
        videoPath = intent.getStringExtra("videoPath");

        controller = new StandardVideoController(this);

        controller.addDefaultControlComponent("视频信息",true,new OnLiveClickRefreshListeners() {
            @Override
            public void onClickRefresh() {


            }

            @Override
            public void onClickTry() {

                // 在两组密码之间切换后重新播放
                String tag1 = ":" + ConfigConstants.userPwd1 + "@";
                String tag2 = ":" + ConfigConstants.userPwd2 + "@";

                if (videoPath.contains(tag1)){
                    videoPath = videoPath.replace(tag1, tag2);
                }else {
                    videoPath = videoPath.replace(tag2, tag1);
                }
                startPlayer();
            }
        });

        // Reset before the spinner is built so its initial callback cannot start a second playback
        // right after the one below.
        reStartPlayer = false;
        startPlayer();

        initSpinnerHelper();
    }



    private void initSpinnerHelper() {
        sInteractiveMode.put(1, "高清");
        sInteractiveMode.put(2, "标清");

        SpinnerHelper
                .with(this)
                .setData(sInteractiveMode)
                .setDefault(1)
                .setClickHandler(new SpinnerHelper.ClickHandler() {
                    @Override
                    public void onSpinnerClicked(int position, int tag, String content) {
                        // 首次回调为初始化选中，不重新播放
                        if (reStartPlayer) {

                            // Tag 1 selects the "554/11" segment and any other tag selects
                            // "554/12"; a URL containing neither is left as is but still
                            // restarted.
                            if (tag == 1) {
                                videoPath = videoPath.replace("554/12", "554/11");
                            } else {
                                videoPath = videoPath.replace("554/11", "554/12");
                            }
                            startPlayer();
                        }
                        reStartPlayer = true;
                    }
                })
                .init(R.id.spinner_interactive);
    }


    private void startPlayer() {

        mVideoView.setVideoController(controller);
        // Release first so the options and URL below apply to a fresh playback rather than the one
        // already running.
        mVideoView.release();

        // Forces RTSP over TCP and shrinks stream probing (analyze duration, probe size), then
        // turns off packet buffering and allows frame dropping, favouring fast start and low
        // latency.
        mVideoView.addFormatOption("rtsp_transport", "tcp");
        mVideoView.addFormatOption("protocol_whitelist", "rtmp,concat,ffconcat,file,subfile,http,https,tls,rtp,tcp,udp,crypto,rtsp");
        mVideoView.addFormatOption("analyzemaxduration", 100L);
        mVideoView.addFormatOption("analyzeduration", 1L);
        mVideoView.addFormatOption("probesize", 1024L);
        mVideoView.addFormatOption("flush_packets", 1L);
        mVideoView.addPlayerOption("packet-buffering", 0L);
        mVideoView.addPlayerOption("framedrop", 1L);

        Log.d(TAG, "-----videoPath------" + (videoPath == null ? null : videoPath.replaceAll("://[^@]*@", "://***@")));
        mVideoView.setUrl(videoPath);
        mVideoView.start();
    }


}
