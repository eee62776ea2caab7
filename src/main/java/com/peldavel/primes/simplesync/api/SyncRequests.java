/*
 * Builds and queues the JSON POST requests to the sync server. Both requests carry the account
 * email, ID token and app-prefixed key; /store adds the item's value and both add op "inc" for
 * increments. Replies pass through the listeners, which check them for a server error code with
 * getErrorCode.
 */
package com.peldavel.primes.simplesync.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldavel.primes.oauth.OAuthManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequests {

    private static JSONObject buildParams(Context context, SyncManager syncManager, OAuthManager account, SyncItem item, boolean storeValue) {
        JSONObject params = new JSONObject();
        try {
            // org.json's put drops a key whose value is null, so a missing email, token or value
            // leaves that field out.
            params.put("email", account.getEmail());
            params.put("idtoken", account.getToken());
            params.put("key", syncManager.buildKey(item));
            if (storeValue) {
                params.put("value", item.getValue(context));
            }
            if (item.isIncrement()) {
                params.put("op", "inc");
            }
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }

        return params;
    }

    public static void fetchFromServer(Context context, SyncManager syncManager, SyncItem item, OAuthManager account, FetchCallback callback) {

        final JSONObject params = buildFetchParams(context, syncManager, account, item);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                syncManager.getBaseUrl() + "/get",
                params,
                new FetchSuccessListener(callback, item),
                new FetchErrorListener(callback));

        // All requests share the one queue from RequestQueueManager, which delivers replies to the
        // listeners.
        RequestQueueManager.getInstance(context.getApplicationContext()).addRequest(request);
    }

    private static JSONObject buildFetchParams(Context context, SyncManager syncManager, OAuthManager account, SyncItem item) {
        return buildParams(context, syncManager, account, item, false);
    }

    public static void storeOnServer(Context context, SyncManager syncManager, SyncItem item, OAuthManager account, StoreCallback callback) {

        final JSONObject params = buildStoreParams(context, syncManager, account, item);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                syncManager.getBaseUrl() + "/store",
                params,
                new StoreSuccessListener(callback),
                new StoreErrorListener(callback));

        RequestQueueManager.getInstance(context.getApplicationContext()).addRequest(request);
    }

    private static JSONObject buildStoreParams(Context context, SyncManager syncManager, OAuthManager account, SyncItem item) {
        return buildParams(context, syncManager, account, item, true);
    }

    static int getErrorCode(JSONObject response) {
        int errorcode = 0;
        // The code is read only when an "error" field exists: {"error":"x","errorcode":10} gives
        // 10, while {"errorcode":10} alone gives 0; a missing or non-numeric errorcode is printed
        // and gives 0.
        if (response != null && response.has("error")) {
            try {
                errorcode = response.getInt("errorcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorcode;
    }

}
