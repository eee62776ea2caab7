// Stand-in for the HTTP library's queue factory: makes a Volley RequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.s;
import com.android.volley.toolbox.Volley;

public class q {
    public static s a(Context context) {
        return new s(Volley.newRequestQueue(context));
    }
}
