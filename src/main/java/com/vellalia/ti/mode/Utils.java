package com.vellalia.ti.mode;

import android.os.SystemClock;

/**
 * 防连点：两次点击间隔至少 MIN_DELAY_TIME 毫秒。
 */
public class Utils {

    private static final int MIN_DELAY_TIME = 1000;
    // Starts one interval back, so the first click goes ahead even on a clock that starts near 0.
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * True when the click may go ahead; the accepted click's time is then remembered.
     */
    public static boolean isFastClick() {
        long currentClickTime = SystemClock.elapsedRealtime(); // monotonic: a wall-clock change can't block clicks
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }
}
