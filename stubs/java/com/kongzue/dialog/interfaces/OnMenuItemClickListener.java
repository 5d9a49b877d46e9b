// Stand-in for the bottom menu item listener of the com.kongzue.dialog library.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
