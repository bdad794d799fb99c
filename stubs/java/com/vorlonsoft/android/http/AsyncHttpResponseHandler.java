// Stand-in for the unserved com.vorlonsoft.android.http handler: the served loopj handler does the work.
package com.vorlonsoft.android.http;

public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
