package com.vellalia.ti.updaer;

import com.vellalia.ti.updaer.net.AsyncHttpNetManager;
import com.vellalia.ti.updaer.net.INetManager;

/**
 * The single updater instance; hands out the network manager used for checks and downloads.
 */
public class AppUpdater {
    private static final AppUpdater sInstance = new AppUpdater();

    private final INetManager mNetManager = new AsyncHttpNetManager();

    public static AppUpdater getInstance() {
        return sInstance;
    }

    public INetManager getNetManager() {
        return mNetManager;
    }
}
