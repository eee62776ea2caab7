package com.peldavel.primes.simplesync.api;

import android.content.Context;

/**
 * One queue per process, created on first use from the application context. The context given to
 * the first getInstance call is the one kept.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    private static Context appContext;

    private com.a.a.s queue;

    private RequestQueueManager(Context context) {
        appContext = context;
        queue = getQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public com.a.a.s getQueue() {
        if (queue == null) {
            queue = com.a.a.a.q.a(appContext.getApplicationContext());
        }

        return queue;
    }

    public void addRequest(com.a.a.p request) {
        getQueue().a(request);
    }

}
