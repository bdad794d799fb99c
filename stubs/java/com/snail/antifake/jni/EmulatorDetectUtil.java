// A small stand-in for the antifake library's EmulatorDetectUtil, written for this project:
// a plain check of the device's own kernel name, the same answer on x86 and Arm hosts.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

public class EmulatorDetectUtil {

    /** True only on the emulator kernels goldfish and ranchu. */
    public static boolean isEmulator(Context context) {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
