/*
 * Sets up process-wide services when the application starts. It stores itself in a static field,
 * configures Bugly's Beta upgrade checks and then initializes Bugly. It installs an Ijk-based
 * player factory as the global video player configuration, and finally initializes PreferenceUtil.
 * All Beta settings must be assigned before Bugly.init, which is why initBuglyBeta ends with that
 * call.
 */
package com.wz.searchtool

import android.app.Application
import android.os.Environment

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.wz.searchtool.util.PreferenceUtil

class MyApplication : Application() {

    companion object {
        /**
         * Null until onCreate runs; it then holds this instance so other code can reach the
         * application context.
         */
        var context: MyApplication? = null
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        initBuglyBeta(this)
        initPlayer()
        PreferenceUtil.init()
    }

    /**
     * bugly 更新 初始化
     */
    private fun initBuglyBeta(application: Application) {
        /*
         *是否开启自动化快速集成模式
         */
        Beta.autoInit = true
        /*
         *检查更新功能开关
         */
        Beta.autoCheckUpgrade = true
        /*
         *检查更新周期，毫秒
         */
        Beta.upgradeCheckPeriod = 30 * 1000L
        /*
         *初始化延时，毫秒
         */
        Beta.initDelay = 3 * 1000L
        /*
         *自定义Beta的应用级别自定义icon
         */
        Beta.largeIconId = R.mipmap.ic_logo
        /*
         *自定义Beta的通知栏图标
         */
        Beta.smallIconId = R.mipmap.ic_logo
        /*
         *自定义Beta更新弹窗的banner
         */
        Beta.defaultBannerId = R.mipmap.ic_logo
        /*
         *设置sd卡的Download为更新资源保存目录;
         *后续更新资源会保存在此目录;
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        Beta.showInterruptedStrategy = true
        /*
         *所有的设置需在Bugly.init之前完成
         */
        val strategy = BuglyStrategy()
        strategy.setAppChannel(BuildConfig.Bugly_APP_CHANNEL)
        // The third argument switches Bugly's debug mode on.
        Bugly.init(application, BuildConfig.Bugly_APP_ID, true, strategy)
    }

    /**
     * 播放器
     */
    private fun initPlayer() {
        // Logging follows the player library's own DEBUG flag, not this app's build type.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(com.dueeeke.videoplayer.BuildConfig.DEBUG)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build())
    }
}
