/*
 * Network interface with a text get and a download to a target File. Each request carries a tag
 * object, which is the only argument cancel takes.
 */
package com.vellalia.ti.updaer.net;

import java.io.File;

public interface INetManager {
    void get(String url,INetCallBack callBack,Object tag);
    void download(String url, File tofile, INetDownloadCallBack callBack,Object tag);
    void cancel(Object tag);
}
