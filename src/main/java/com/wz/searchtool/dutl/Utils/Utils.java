/*
 * Percentage done: 512 of 2048 gives 25.0, and a total of zero or less gives 0.
 */
package com.wz.searchtool.dutl.Utils;

public class Utils {

    /**
     * 完成的百分比(0~100)
     */
    public static float getPercentage(long total, long current) {
        return total <= 0 ? 0 : current * 100f / total;
    }
}
