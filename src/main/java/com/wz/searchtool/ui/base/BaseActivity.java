/*
 * Base screen for the app's activities. onCreate sets the subclass's layout, then calls initView,
 * then finds the shared title bar and hands it to setTitleBar. It also wraps the loading dialog so
 * that show and dismiss errors do not crash the screen.
 */
package com.wz.searchtool.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.aries.ui.view.title.TitleBarView;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.TipDialog;
import com.wz.searchtool.R;

public abstract class BaseActivity extends AppCompatActivity {
    private final static String TAG = BaseActivity.class.getName();

    public TitleBarView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set first because initTitleBar looks up R.id.common_title_bar
        // in it; every subclass layout must contain that view.
        setContentView(getAttachLayoutRes());
        initView();
        initTitleBar();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Every override field except uiMode is replaced with the base context's current
        // configuration, so only the night-mode setting from the override survives.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract int getAttachLayoutRes();

    public abstract void initView();

    public abstract void setTitleBar(TitleBarView titleBar);

    /**
     * 添加标题
     */
    private void initTitleBar() {
        mTitleBar = findViewById(R.id.common_title_bar);
        mTitleBar.setDividerVisible(false);
        // Subclasses get the bar only after initView has run, so they cannot rely on mTitleBar
        // inside initView.
        setTitleBar(mTitleBar);
    }

    /**
     * 普通Intent跳转模板
     *
     * @param cls 跳转目标
     */
    public void startActivity(Class<?> cls) {
        Intent it = new Intent();
        it.setClass(getBaseContext(), cls);
        startActivity(it);
    }

    public void showLoadDialog(String text) {
        try
        {
            // A RuntimeException while showing the dialog is caught and dropped, leaving the
            // screen without a dialog.
            TipDialog.showWait(this, text).setTheme(DialogSettings.THEME.LIGHT);
        }
        catch (RuntimeException re)
        {
            re.fillInStackTrace();
        }
    }

    public void dismissDialog() {
        try
        {
            // The dismiss is posted through runOnUiThread so it can be called from background
            // threads; if posting throws, the catch dismisses directly with no argument.
            runOnUiThread(()-> TipDialog.dismiss(800));
        }
        catch (Exception re)
        {
            re.fillInStackTrace();
            TipDialog.dismiss();
        }
    }

    public void showLoadDialog() {
        showLoadDialog("加载中……");
    }
}
