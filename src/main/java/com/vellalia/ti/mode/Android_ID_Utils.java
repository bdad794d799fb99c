package com.vellalia.ti.mode;

import android.os.Build;

import java.io.File;

/**
 * Judges the device by its own Build properties and files, never by the host's CPU.
 */
public class Android_ID_Utils {

    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    public static boolean checkIsNotRealPhone() {
        return has(Build.FINGERPRINT, "generic", true)
                || has(Build.MODEL, "google_sdk", false)
                || has(Build.MODEL, "Emulator", false)
                || has(Build.MODEL, "Android SDK built for", false)
                || has(Build.MANUFACTURER, "Genymotion", false)
                || (has(Build.BRAND, "generic", true) && has(Build.DEVICE, "generic", true))
                || "sdk".equals(Build.PRODUCT)
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT)
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }

    public static boolean checkPipes() {
        for (String pipe : PIPES) {
            if (new File(pipe).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(String value, String mark, boolean start) {
        if (value == null) {
            return false;
        }
        return start ? value.startsWith(mark) : value.contains(mark);
    }
}
