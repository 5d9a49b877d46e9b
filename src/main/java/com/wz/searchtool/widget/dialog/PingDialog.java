/*
 * Shows a non-fullscreen dialog prefilled with the given address. Each press of the ping button
 * trims the input and rejects an empty one with a toast. Otherwise it runs
 * PingUtil.isNetworkOnline on a new thread and posts the reachable or unreachable text back on the
 * UI thread.
 */
package com.wz.searchtool.widget.dialog;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.CustomDialog;
import com.wz.searchtool.R;
import com.wz.searchtool.util.PingUtil;
import com.wz.searchtool.util.ToastUtils;

/**
 * PING对话框：输入地址，后台PING后显示是否连通
 */
public class PingDialog {

    public static void showLoadDialog(AppCompatActivity activity, String ip) {
        CustomDialog.build(activity, R.layout.layout_dialog_ping, (dialog, v) -> {
            EditText editPingIp = v.findViewById(R.id.editPingIp);
            TextView tvPingResult = v.findViewById(R.id.tvPingResult);
            editPingIp.setText(ip);
            v.findViewById(R.id.btnCancel).setOnClickListener(v1 -> dialog.doDismiss());
            v.findViewById(R.id.btnPing).setOnClickListener(v1 -> {
                String address = editPingIp.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请输入IP地址");
                    return;
                }
                tvPingResult.setText("正在PING " + address + "……");
                // The check runs on its own thread, and the result is set through runOnUiThread.
                // Each press starts another thread, so when two pings overlap, whichever finishes
                // last writes the final text.
                new Thread(() -> {
                    boolean online = PingUtil.isNetworkOnline(address);
                    activity.runOnUiThread(() -> tvPingResult.setText(address + (online ? " 连接正常" : " 无法连接")));
                }).start();
            });
        }).setFullScreen(false).show();
    }
}
