// Stand-in for the HTTP library's JSON request: a Volley JsonObjectRequest, never cached.
package com.a.a.a;

import com.a.a.aa;
import com.a.a.p;
import com.a.a.u;
import com.a.a.v;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class n extends p {
    /** Sends body as JSON; the parsed JSONObject goes to success, a failure to error. */
    public n(int method, String url, JSONObject body, v success, u error) {
        super(new JsonObjectRequest(method, url, body, success::a, e -> error.a(new aa(e)))
                .setShouldCache(false));
    }
}
