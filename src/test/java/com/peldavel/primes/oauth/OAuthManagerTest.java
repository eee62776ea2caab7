/*
 * Checks sign-in against Robolectric's account manager, with results read from local broadcasts.
 * listen keeps every token and select-account broadcast before each test; accounts are added to
 * the shadow account manager with the Google account type. One account signs in directly; several
 * send the list for a choice until an email is saved, after which sign-in goes straight to a
 * token. An email with no matching device account gets no token unless one was stored before.
 */
package com.peldavel.primes.oauth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.peldavel.primes.AppTest;
import com.peldavel.primes.Host;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in's paths: one account signs in at once, several ask for a choice, a stored email is
 * reused, and an email without a device account gets no token.
 */
public class OAuthManagerTest extends AppTest {
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter("OAuth.INTENT_GOT_GOOGLE_TOKEN");
        filter.addAction("OAuth.INTENT_SELECT_ACCOUNT");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Whole intents are kept, so tests can read the email, token and account list
                // extras in the order sent.
                sent.add(intent);
            }
        }, filter);
    }

    private void addAccount(String email) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
    }

    @Test
    public void oneAccountSignsInWithItsToken() {
        addAccount("ann@example.com");
        OAuthManager manager = new OAuthManager(app);
        manager.startSignIn();
        // Sign-in answers asynchronously, so the test waits for the broadcast before reading it.
        Host.await(() -> sent.size() == 1);
        assertEquals("ann@example.com", sent.get(0).getStringExtra("OAuth.EXTRA_SIGNED_IN_WITH_EMAIL"));
        // The token broadcast carries the same token the manager keeps.
        assertEquals(manager.getToken(), sent.get(0).getStringExtra("OAuth.EXTRA_GOOGLE_TOKEN"));
        assertTrue(manager.isSignedIn());
    }

    @Test
    public void severalAccountsAskForAChoiceThenTheChosenOneSignsIn() {
        addAccount("ann@example.com");
        addAccount("bob@example.com");
        OAuthManager manager = new OAuthManager(app);
        manager.startSignIn();
        Host.await(() -> sent.size() == 1);
        // The list holds the accounts in the order they were added.
        assertArrayEquals(new String[] {"ann@example.com", "bob@example.com"},
                sent.get(0).getStringArrayExtra("OAuth.EXTRA_ACCOUNT_LIST"));
        // Asking for a choice saves no email; the choice is made by saveEmail next.
        assertFalse(manager.hasEmail());
        manager.saveEmail("bob@example.com");
        // With an email saved, the second sign-in sends a token rather than the list again.
        manager.startSignIn();
        Host.await(() -> sent.size() == 2);
        assertEquals("bob@example.com", sent.get(1).getStringExtra("OAuth.EXTRA_SIGNED_IN_WITH_EMAIL"));
        String bobToken = manager.getToken();
        manager.saveEmail("ann@example.com");
        // obtainToken returns true when a token was obtained for the email.
        assertTrue(manager.obtainToken("ann@example.com"));
        assertFalse("another account gets its own token", bobToken.equals(manager.getToken()));
    }

    @Test
    public void anEmailWithoutADeviceAccountGetsNoToken() {
        OAuthManager manager = new OAuthManager(app);
        manager.saveEmail("eve@example.com");
        // Without a device account for the email, false is returned and no token is set.
        assertFalse(manager.obtainToken("eve@example.com"));
        assertNull(manager.getToken());
        manager.saveToken("kept");
        // Once a token is stored, obtainToken returns true even without a device account.
        assertTrue("a stored token is reused", manager.obtainToken("eve@example.com"));
    }
}
