package com.vellalia.ti;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds the one video cache proxy of the app, built on first use.
 */
public class App extends Application {
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        synchronized (app) {
            if (app.proxy == null) {
                app.proxy = new HttpProxyCacheServer.Builder(app)
                        .fileNameGenerator(new MyFileNameGenerator())
                        .build();
            }
            return app.proxy;
        }
    }
}
