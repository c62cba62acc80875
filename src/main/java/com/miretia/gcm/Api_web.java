package com.miretia.gcm;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * GET calls to the push admin server; relative names are appended to GCM_Config.BASE_URL.
 */
public class Api_web {

    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * loopj 1.4.4 posts a result to the handler's thread through a weak reference to the handler,
     * so a handler that nothing else holds could be collected before its result arrives.
     */
    private static final List<AsyncHttpResponseHandler> handlers = new ArrayList<AsyncHttpResponseHandler>();

    public static void get(String relativeUrl, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        handlers.add(responseHandler);
        client.get(GCM_Config.BASE_URL + relativeUrl, params, responseHandler);
    }
}
