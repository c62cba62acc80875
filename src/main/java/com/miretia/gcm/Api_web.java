package com.miretia.gcm;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * GET calls to the push admin server; relative names are appended to GCM_Config.BASE_URL.
 */
public class Api_web {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(GCM_Config.BASE_URL + relativeUrl, params, responseHandler);
    }
}
