// Stand-in for the unserved com.vorlonsoft.android.http client: the served loopj client does the work.
package com.vorlonsoft.android.http;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
