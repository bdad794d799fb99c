/*
 * Keeps the login flag and the account fields id, username, email and vi in the private preference
 * file "com.tizs.ti". All callers share one lazily created instance. Each getter falls back to
 * false or an empty string when the key is missing. Each setter commits at once, so a read right
 * after a write sees the new value.
 */
package com.vellalia.ti.mode;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil {

    private SharedPreferences userConfig;
    /**
     * Static, so one instance lives for the whole process and backs every caller.
     */
    private static ConfigUtil configUtil;

    private ConfigUtil(Context context) {
        init(context);
    }

    public static ConfigUtil getConfigUtil(Context context) {
        if (configUtil == null) {
            // Only the first call's Context opens the file; Contexts passed on later calls are
            // ignored. init reads from that Context and does not keep it.
            configUtil = new ConfigUtil(context);
        }
        return configUtil;
    }

    private void init(Context context) {
        userConfig = context.getSharedPreferences("com.tizs.ti", Context.MODE_PRIVATE);
    }

    public Boolean getLogined() {
        return userConfig.getBoolean("logined", false);
    }

    public void setLogined(Boolean object) {
        // object must not be null, because unboxing it for putBoolean would throw
        // NullPointerException.
        userConfig.edit().putBoolean("logined", object).commit();
    }

    public String getid() {
        return userConfig.getString("id", "");
    }

    public void setid(String object) {
        userConfig.edit().putString("id", object).commit();
    }

    public String getusername() {
        return userConfig.getString("username", "");
    }

    public void setusername(String object) {
        userConfig.edit().putString("username", object).commit();
    }

    public String getEmail() {
        return userConfig.getString("email", "");
    }

    public void setEmail(String object) {
        userConfig.edit().putString("email", object).commit();
    }

    public String getvi() {
        return userConfig.getString("vi", "");
    }

    public void setvi(String object) {
        userConfig.edit().putString("vi", object).commit();
    }
}
