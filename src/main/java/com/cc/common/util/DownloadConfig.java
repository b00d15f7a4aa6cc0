package com.cc.common.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

/**
 * Fetches the ad config file from CommonFields.CONFIG_DOWNLOAD_URL.
 */
public class DownloadConfig {
    /**
     * The name is appended to the base URL as is, so that base must end with a slash.
     */
    public static final String CONFIG_NAME = "adConfig.json";
    private RequestQueue requestQueue;

    /**
     * The queue is built on the first call and reused after that. Each call adds one GET, and
     * Volley's default delivery runs the listeners on the main thread.
     */
    public void downloadConfig(Context context, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        if (requestQueue == null) {
            // No cache: the config must be the current one. The queue is built from its parts
            // (as Volley.newRequestQueue does), without that method's legacy HttpClient branch.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(new StringRequest(Request.Method.GET,
                CommonFields.CONFIG_DOWNLOAD_URL + CONFIG_NAME, listener, errorListener));
    }
}
