// Stand-in for the HTTP library's request: wraps a Volley Request.
package com.a.a;

import com.android.volley.Request;

public class p {
    final Request<?> request;

    protected p(Request<?> request) {
        this.request = request;
    }
}
