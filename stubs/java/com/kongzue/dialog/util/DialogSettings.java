// Stand-in for the global settings of the com.kongzue.dialog library (style and theme choices).
package com.kongzue.dialog.util;

public class DialogSettings {
    public static STYLE style = STYLE.STYLE_IOS;

    public enum STYLE {
        STYLE_IOS
    }

    public enum THEME {
        LIGHT
    }
}
