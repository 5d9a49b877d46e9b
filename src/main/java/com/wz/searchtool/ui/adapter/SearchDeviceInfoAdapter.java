/*
 * Binds discovered-device entries to list rows and turns taps on each row into callbacks on one
 * registered listener. convert builds the serial, version, IP and port texts, then attaches the
 * click handlers that report the row's cleaned IP, its position and its ports to that listener.
 * Tapping the serial copies it to the clipboard through copy. Tapping a missing port writes the
 * shared ConfigConstants.RETROFIT_IP before asking the listener to fetch the port, so the listener
 * must be set before any row is tapped.
 */
package com.wz.searchtool.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wz.library.widget.SimpleButton;
import com.wz.library.widget.TextDrawable;
import com.wz.searchtool.R;
import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.bean.SearchDeviceInfoBean;
import com.wz.searchtool.widget.RoundImageView;

import java.util.List;

public class SearchDeviceInfoAdapter extends BaseQuickAdapter<SearchDeviceInfoBean, BaseViewHolder> {
    /**
     * Called directly by every click handler with no null check, so
     * setOnClickSearchDeviceInfoAdapterItemViewListeners must run before rows can be tapped.
     */
    private OnClickSearchDeviceInfoAdapterItemViewListeners listeners;
    private Context context;
    /**
     * Created once in the constructor and reused for the serial-number span of every row.
     */
    ForegroundColorSpan blueSpan;
    private String TAG = "SearchDeviceInfoAdapter";

    public SearchDeviceInfoAdapter(Context context, List<SearchDeviceInfoBean> data) {
        super(R.layout.layout_item_search_device_info, data);
        this.context = context;
        this.blueSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.color_00BFFF));
        Log.d(TAG, "---------------SearchDeviceInfoAdapter1----------------");
    }

    public void setOnClickSearchDeviceInfoAdapterItemViewListeners(SearchDeviceInfoAdapter.OnClickSearchDeviceInfoAdapterItemViewListeners onClickSearchDeviceInfoAdapterItemViewListeners) {
        this.listeners = onClickSearchDeviceInfoAdapterItemViewListeners;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDeviceInfoBean item) {
        // Carriage returns and line feeds are stripped once here, so the text shown and all three
        // IP callbacks get the same cleaned value.
        String ip = item.getDeviceIp().replaceAll("\r","").replaceAll("\n","");
        TextDrawable tvNum = helper.getView(R.id.tv_search_item_num);
        TextView tvSearchPort = helper.getView(R.id.tv_search_item_port);

        //设置特殊字符串颜色
        String textContent = "序列号：" + item.getDeviceName();
        if (!TextUtils.isEmpty(textContent)) {
            SpannableStringBuilder sub = new SpannableStringBuilder(textContent);
            int startIndex = 9;
            int endIndex = textContent.length() - 1;
            // The span is applied only when the range is non-empty; with a six-character name the
            // text is 10 characters long, endIndex is 9, not greater than 9, so the text is set
            // without color.
            if (endIndex > startIndex) {
                sub.setSpan(blueSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要变色的字符
                tvNum.setText(sub);//改变后的字符串赋给tvNum
            } else
                tvNum.setText(sub);
        }

        helper.setText(R.id.tv_search_item_version, "版本：" + item.getSoftwareVersion());
        helper.setText(R.id.tv_search_item_ip, "IP：" + ip);

        // An empty or null UDP port turns the label into a highlighted prompt; the handler at the
        // tvSearchPort listener acts only in that state.
        if (!TextUtils.isEmpty(item.getUdpPort())) {
            tvSearchPort.setTextColor(context.getColor(R.color.color_666666));
            tvSearchPort.setText("通信端口：" + item.getUdpPort());
        } else {
            tvSearchPort.setTextColor(context.getColor(R.color.color_00BFFF));
            tvSearchPort.setText("通信端口：点击获取");
        }

        RoundImageView ivHead = helper.getView(R.id.btn_search_item_head);
        SimpleButton btnOpenWeb = helper.getView(R.id.btn_search_item_open_web);

        // The settings button reports the row position, the cleaned IP and the HTTP port, while a
        // tap on the whole row reports only the IP.
        btnOpenWeb.setOnClickListener(view -> {
            listeners.onClickSetting(helper.getPosition(), ip, item.getHttpPort());
        });
        helper.getView(R.id.rlItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listeners.onClickItem(ip);
            }
        });

        tvNum.setOnClickListener(view -> {
            copy(item.getDeviceName());
        });

        tvSearchPort.setOnClickListener(v -> {
            if (TextUtils.isEmpty(item.getUdpPort())) {
                ConfigConstants.RETROFIT_IP = "http://" + ip;
                listeners.onClickGetUDPID(helper.getPosition(), ip);
            }
        });

        // Both branches set an image because holders are reused, and a row without a bitmap would
        // otherwise keep the previous device's picture.
        Bitmap bitmap = item.getBitmap();
        if (bitmap != null) ivHead.setImageBitmap(bitmap);
        else ivHead.setImageResource(R.mipmap.ic_logo);
    }

    /**
     * Removes tabs, newlines and spaces before copying the serial to the clipboard under a fixed
     * label, then confirms with a toast; a null or empty serial copies nothing and shows a failure
     * toast instead.
     */
    private void copy(String numStr) {
        if (!TextUtils.isEmpty(numStr)) {
            numStr = numStr.replaceAll("\t", "").replaceAll("\n", "").replaceAll(" ", "");
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("序列号", numStr.trim());
            cm.setPrimaryClip(mClipData);
            Toast.makeText(context, "序列号复制成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "复制失败，序列号为空！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callbacks raised by the click handlers in convert; the position passed is the holder's
     * current position at the time of the click.
     */
    public interface OnClickSearchDeviceInfoAdapterItemViewListeners {
        void onClickItem(String ip);

        void onClickGetUDPID(int position, String ip);

        void onClickSetting(int position, String ip, String port);

        void onClickPing();
    }
}
