/*
 * Holds one process-wide Volley request queue, created lazily from the application context of the
 * first Context passed in.
 */
package com.peldavel.primes.simplesync.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {

    private static RequestQueueManager instance;
    private static Context appContext;

    private RequestQueue queue;

    private RequestQueueManager(Context context) {
        // Static, so the context given to the first getInstance call is the one every later queue
        // creation uses.
        appContext = context;
        queue = getQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getQueue() {
        if (queue == null) {
            // The application context keeps the queue from holding a shorter-lived Activity or
            // Service.
            queue = Volley.newRequestQueue(appContext.getApplicationContext());
        }

        return queue;
    }

    public void addRequest(Request<?> request) {
        getQueue().add(request);
    }

}
