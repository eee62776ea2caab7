// Stand-in for the HTTP library's request error: wraps a VolleyError.
package com.a.a;

import com.android.volley.VolleyError;

public class aa extends Exception {
    public aa(VolleyError cause) {
        super(cause);
    }
}
