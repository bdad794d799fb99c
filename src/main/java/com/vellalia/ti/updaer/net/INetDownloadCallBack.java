/*
 * Callback for a file download: progress takes an int, success the resulting File, and failed the
 * error.
 */
package com.vellalia.ti.updaer.net;

import java.io.File;

public interface INetDownloadCallBack {
    void success(File downloadfile);
    void progress(int progress);
    void failed(Throwable error);
}
