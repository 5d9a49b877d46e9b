// Stand-in for the loading dialog of the com.aries.ui library: a spinner and an optional message on a rounded background.
package com.aries.ui.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class UIProgressDialog extends Dialog {

    private UIProgressDialog(Context context) {
        super(context);
    }

    public UIProgressDialog setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
        return this;
    }

    public static class WeBoBuilder {
        private final Context context;
        private int message;
        private int drawable;
        private int radius;
        private int backgroundColor = Color.WHITE;
        private int textColor = 0xFF333333;

        public WeBoBuilder(Context context) {
            this.context = context;
        }

        public WeBoBuilder setMessage(int stringRes) {
            message = stringRes;
            return this;
        }

        public WeBoBuilder setIndeterminateDrawable(int drawableRes) {
            drawable = drawableRes;
            return this;
        }

        public WeBoBuilder setBackgroundRadiusResource(int dimenRes) {
            radius = dimenRes;
            return this;
        }

        public WeBoBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public WeBoBuilder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public UIProgressDialog create() {
            UIProgressDialog dialog = new UIProgressDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            if (radius != 0) bg.setCornerRadius(context.getResources().getDimension(radius));
            root.setBackground(bg);
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            if (drawable != 0) bar.setIndeterminateDrawable(context.getDrawable(drawable));
            root.addView(bar);
            if (message != 0) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextColor(textColor);
                text.setPadding(0, pad / 2, 0, 0);
                root.addView(text);
            }
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
