/*
 * Number field that clamps its value into a range once typing pauses. Each text change cancels and
 * re-posts a runnable on a weak-reference handler, so only the last edit within 800 ms sends
 * message 100. The handler then parses the text and, when it is out of range, replaces it with max
 * or min and shows a toast. setRegion supplies the bounds and switches the keyboard to numeric
 * input.
 */
package com.wz.searchtool.widget;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.wz.searchtool.common.WeakReferenceHandler;
import com.wz.searchtool.util.ToastUtils;

public class RegionNumberEditText extends AppCompatEditText {

    private Context context;

    public RegionNumberEditText(Context context) {
        super(context);
        this.context = context;
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextChangedListener(textWatcher);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addTextChangedListener(textWatcher);
    }

    private RegionNumberEditTextHandler mRegionHandler = new RegionNumberEditTextHandler(this);
    /**
     * Posting this runnable, rather than the message itself, lets afterTextChanged cancel a
     * pending check with removeCallbacks.
     */
    private Runnable mRunnable = () -> mRegionHandler.sendEmptyMessage(100) ;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入停止一段时间后再校验范围
            mRegionHandler.removeCallbacks(mRunnable);
            // Example: typing 1, 2 and 3 quickly with max 100 posts three times, but only the
            // check 800 ms after the final 3 runs, turning 123 into 100.
            mRegionHandler.postDelayed(mRunnable, waitDelayMillis);
        }
    };

    public void setRegion(int maxNum, int minNum) {
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.max = maxNum;
        this.min = minNum;
    }

    private int max, min;

    private long waitDelayMillis = 800;

    public class RegionNumberEditTextHandler extends WeakReferenceHandler {

        public RegionNumberEditTextHandler(RegionNumberEditText reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(Object reference, Message msg) {
            RegionNumberEditText regionEditText = (RegionNumberEditText) reference;
            if (null == regionEditText) {
                return;
            }
            if (TextUtils.isEmpty(regionEditText.getEditableText())) {
                return;
            }
            String s = regionEditText.getEditableText().toString();
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // A bound of -1 turns clamping off, so both bounds must differ from -1 for any check
            // to happen.
            if (100 == msg.what
                    && min != -1 && max != -1) {
                try {
                    // Text too long for an int, such as eleven digits, throws here and is left
                    // unchanged.
                    int num = Integer.parseInt(s);
                    if (num > max) {
                        s = String.valueOf(max);
                        // setText fires afterTextChanged again, which schedules one more check;
                        // that check finds the value in range and stops.
                        setText(s);
                        ToastUtils.showToast("最大到" + max);
                    } else if (num < min) {
                        s = String.valueOf(min);
                        setText(s);
                        ToastUtils.showToast("最小到" + min);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        // Keeps the cursor after the last digit.
                        setSelection(s.length());
                    }
                } catch (NumberFormatException e) {
                    // 非数字输入时忽略
                }
            }
        }
    }
}
