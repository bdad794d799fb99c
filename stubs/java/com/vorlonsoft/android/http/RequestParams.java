// Stand-in for the unserved com.vorlonsoft.android.http parameters: the served loopj class does the work.
package com.vorlonsoft.android.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
