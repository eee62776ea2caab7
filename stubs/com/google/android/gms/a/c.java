// Stand-in for the Google Play services analytics screen-view hit builder.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class c {
    /** Returns the fields of a screen-view hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
