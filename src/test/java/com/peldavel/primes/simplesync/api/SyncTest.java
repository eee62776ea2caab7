/*
 * Checks the sync requests against the in-memory sync server held in host.server. Stores reach the
 * server only while the account has a token. Error codes are read from the errorcode field. Local
 * increments merge, then add to the server's value. The sync id is fetched, stored and rolled
 * back. Each test builds its own SyncManager through initInstance and signs in through account(),
 * which keeps the token in shared preferences; a later account(null) clears it, and the assertions
 * expect the requests after that to fail. Answers arrive asynchronously, so each step waits with
 * Host.await on the recorded answers or the server state before asserting.
 */
package com.peldavel.primes.simplesync.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldavel.primes.AppTest;
import com.peldavel.primes.Host;
import com.peldavel.primes.oauth.OAuthManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync requests against the stand-in server: their bodies, error codes, increments and ids.
 */
public class SyncTest extends AppTest {
    /**
     * The email every request carries; the tests read server values back under it, with keys
     * prefixed "primes.".
     */
    private static final String ANN = "ann@example.com";
    /**
     * Filled by recorder() callbacks with "ok" or "error <code>", so its order is the order in
     * which the answers arrived.
     */
    private final List<String> answers = new ArrayList<>();

    private OAuthManager account(String token) {
        OAuthManager account = new OAuthManager(app);
        account.saveEmail(ANN);
        // A null token makes putString remove the key, which is how account(null) signs out;
        // commit writes synchronously, so the next request already sees the change.
        app.getSharedPreferences("OAuthPreferenceFile", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        return account;
    }

    private SyncItem item(String key, String value, boolean increment) {
        SyncEntry entry = new SyncEntry();
        entry.setKey(key);
        entry.setValue(value);
        entry.setIncrement(increment);
        return entry;
    }

    private StoreCallback recorder() {
        return new StoreCallback() {
            @Override
            public void onResponse(JSONObject response) {
                answers.add("ok");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answers.add("error " + errorCode);
            }
        };
    }

    @Test
    public void storesCarryTheAccountAndErrorsAreReadByCode() throws Exception {
        SyncManager manager = SyncManager.initInstance(app, SyncManager.serverUrl(), "primes", account("token"));
        SyncRequests.storeOnServer(app, manager, item("prefs", "{}", false), account("token"), recorder());
        Host.await(() -> answers.size() == 1);
        assertEquals("{}", host.server.get(ANN, "primes.prefs"));
        // Without a token the server answers errorcode 1, which reaches onError and is recorded as
        // "error 1".
        SyncRequests.storeOnServer(app, manager, item("prefs", "{}", false), account(null), recorder());
        Host.await(() -> answers.size() == 2);
        assertEquals("[ok, error 1]", answers.toString());
        // Only a body holding both "error" and "errorcode" yields a nonzero code; null, a plain
        // value and an error without a code all give 0.
        assertEquals(0, SyncRequests.getErrorCode(null));
        assertEquals(0, SyncRequests.getErrorCode(new JSONObject("{\"value\":3}")));
        assertEquals(0, SyncRequests.getErrorCode(new JSONObject("{\"error\":\"x\"}")));
        assertEquals(10, SyncRequests.getErrorCode(new JSONObject("{\"error\":\"x\",\"errorcode\":10}")));
    }

    @Test
    public void incrementsAddUpLocallyThenOnTheServer() {
        SyncManager manager = SyncManager.initInstance(app, SyncManager.serverUrl(), "primes", account("token"));
        host.server.put(ANN, "primes.mp_earned", "10");
        // Two local increments of 3 and 2 on the same key collapse into one pending entry, as the
        // size check shows; uploaded as an increment, that entry adds 5 to the server's 10, giving
        // 15.
        manager.store.addToValue(item("mp_earned", null, true), 3);
        manager.store.addToValue(item("mp_earned", null, true), 2);
        assertEquals(1, manager.store.readAll().size());
        manager.uploadAll(new SyncCallback() {
            @Override
            public void onSuccess() {
                answers.add("done");
            }

            @Override
            public void onFailure() {
            }
        });
        Host.await(() -> answers.size() == 1);
        assertEquals("15", host.server.get(ANN, "primes.mp_earned"));
        assertTrue(!manager.hasPendingData());
    }

    @Test
    public void theSyncIdComesBackOrRollsBack() {
        SyncManager manager = SyncManager.initInstance(app, SyncManager.serverUrl(), "primes", account("token"));
        SyncIdHandler ids = new SyncIdHandler(app, manager, account("token"));
        List<String> progress = new ArrayList<>();
        SyncProgressListener listener = new SyncProgressListener() {
            @Override
            public void onProgress(int serverValue, int pendingValue) {
                progress.add(serverValue + ">" + pendingValue);
            }

            @Override
            public void onValue(String value) {
                progress.add("value");
            }

            @Override
            public void onDone() {
                progress.add("done");
            }
        };
        // The server holds no dbid yet, so the first fetch reports 0>0.
        ids.fetchId(listener);
        Host.await(() -> progress.size() == 1);
        // The wait is on the server's primes.dbid rather than on a callback, since sync takes no
        // listener.
        ids.sync(4);
        Host.await(() -> "4".equals(host.server.get(ANN, "primes.dbid")));
        // The second fetch finds 4 on the server and reports 4>4.
        ids.fetchId(listener);
        Host.await(() -> progress.size() == 2);
        // Shadows the answers field and feeds error codes straight to IdFetchListener; by the
        // expected list, code 10 ends in onDone and code 0 in onValue.
        IdFetchListener answers = new IdFetchListener(ids, listener);
        answers.onError(10, "");
        answers.onError(0, "");
        assertEquals("[0>0, 4>4, done, value]", progress.toString());
        // With the token cleared, sync(5) is refused, and the stored id is expected to return to
        // 4, the last value the server accepted.
        account(null);
        ids.sync(5);
        Host.await(() -> ids.getStoredId() == 4);
    }
}
