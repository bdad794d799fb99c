/*
 * Lazily created shared instance over a second private preference file, "com.tizs.ti.mingzia",
 * holding a Lo flag and a vi string. As with ConfigUtil, only the first Context passed opens the
 * file, and each write commits at once.
 */
package com.vellalia.ti.mode;

import android.content.Context;
import android.content.SharedPreferences;

public class ViUtil {

    private SharedPreferences userConfig;
    private static ViUtil instance;

    private ViUtil(Context context) {
        init(context);
    }

    public static ViUtil getConfigUtil(Context context) {
        if (instance == null) {
            instance = new ViUtil(context);
        }
        return instance;
    }

    private void init(Context context) {
        userConfig = context.getSharedPreferences("com.tizs.ti.mingzia", Context.MODE_PRIVATE);
    }

    public Boolean getLo() {
        return userConfig.getBoolean("Lo", false);
    }

    public void setLo(Boolean object) {
        // object must not be null, because unboxing it to boolean would throw
        // NullPointerException.
        userConfig.edit().putBoolean("Lo", object).commit();
    }


    public String getvi() {
        // Same key name as ConfigUtil's vi but in a different file, so the two values are stored
        // and changed independently.
        return userConfig.getString("vi", "");
    }

    public void setvi(String object) {
        userConfig.edit().putString("vi", object).commit();
    }

}
