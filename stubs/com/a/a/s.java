// Stand-in for the HTTP library's request queue: hands requests to a Volley RequestQueue.
package com.a.a;

import com.android.volley.RequestQueue;

public class s {
    private final RequestQueue queue;

    public s(RequestQueue queue) {
        this.queue = queue;
    }

    /** Adds the request to the queue. */
    public void a(p request) {
        queue.add(request.request);
    }
}
