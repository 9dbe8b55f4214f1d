/*
 * Scales a dp value by the display density and rounds it to whole pixels; 3 dp at density 1.5
 * gives 5 px.
 */
package com.ixnolix.p005.person.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
