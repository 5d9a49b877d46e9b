// Stand-in for the bottom menu of the com.kongzue.dialog library: a list of items at the bottom of the screen.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    private BottomMenu(Context context) {
        super(context);
    }

    public static BottomMenu show(Context context, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = menu.text(items[i], BLUE, 16);
            item.setOnClickListener(v -> {
                listener.onClick(items[index], index);
                menu.dialog.dismiss();
            });
            root.addView(item);
        }
        // No cancel button is added here, unlike the library's bottom menu, which shows one below
        // the items.
        menu.show(root, Gravity.BOTTOM, false);
        return menu;
    }
}
