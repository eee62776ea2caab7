/*
 * Wraps JSONObject.put for long and String values. Any JSONException is caught and its stack trace
 * printed, so callers need no try block.
 */
package com.peldavel.primes.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static void putLong(JSONObject obj, String key, long value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
