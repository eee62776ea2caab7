// Stand-in for the Google Play services analytics hit builders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        /** Returns the fields of a screen-view hit. */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // Key "type" here; the library stores the hit type under "&t".
            hit.put("type", "screenview");
            return hit;
        }
    }
}
