package com.vellalia.ti.updaer.net;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * INetManager over loopj's client. Answers come on the main thread.
 * The handles are kept here because loopj only tracks calls made with a Context.
 */
public class AsyncHttpNetManager implements INetManager {
    private final AsyncHttpClient mClient = new AsyncHttpClient();
    private final List<RequestHandle> mHandles = new ArrayList<>();

    @Override
    public void get(String url, final INetCallBack callBack, Object tag) {
        final boolean tagged = tag != null;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (tagged && getTag() == null) return; // cancelled
                callBack.success(body == null ? "" : new String(body, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                if (tagged && getTag() == null) return;
                callBack.failed(error);
            }
        };
        handler.setTag(tag);
        mHandles.add(mClient.get(url, handler));
    }

    /**
     * Call from the main thread: the file handler answers on the looper it was made on.
     */
    @Override
    public void download(String url, File tofile, final INetDownloadCallBack callBack, Object tag) {
        FileAsyncHttpResponseHandler handler = new FileAsyncHttpResponseHandler(tofile) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize > 0) {
                    callBack.progress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callBack.success(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
                callBack.failed(error);
            }
        };
        handler.setTag(tag);
        mHandles.add(mClient.get(url, handler));
    }

    @Override
    public void cancel(Object tag) {
        Iterator<RequestHandle> it = mHandles.iterator();
        while (it.hasNext()) {
            RequestHandle handle = it.next();
            if (tag != null && tag.equals(handle.getTag())) {
                handle.cancel(true); // loopj cancels later, on another thread
                handle.setTag(null); // so the handler drops answers already on their way
                it.remove();
            } else if (handle.isFinished() || handle.isCancelled()) {
                it.remove();
            }
        }
    }
}
