/*
 * Robolectric tests of the app's online paths, run against the sync server that Host starts for
 * each test. Accounts are added to the shadow AccountManager before launch, and connectivity is
 * faked through the shadow ConnectivityManager. Results are checked through toasts, shown text,
 * the values stored on the server and Robolectric's captured log. Services the app starts are run
 * by hand with runStartedServices, and tests that sync wait for the sync worker threads to end so
 * that none outlives the test.
 */
package com.peldavel.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

import com.peldavel.primes.ads.InterstitialAds;
import com.peldavel.primes.data.AttemptStore;
import com.peldavel.primes.game.network.ConnectivityMonitor;
import com.peldavel.primes.points.HintBudget;
import com.peldavel.primes.simplesync.api.SyncDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs that reach outside services: sign-in, cloud sync both ways, connectivity, ads and
 * analytics.
 */
public class OnlineJobsTest extends AppTest {
    private static final String ANN = "ann@example.com";

    private void addAccounts(String... emails) {
        for (String email : emails) {
            // Each email becomes an account of type com.google in the shadow, so the app sees it
            // as a device account.
            shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        }
    }

    /** Signs in with the one device account through the board's button. */
    private void signIn() {
        addAccounts(ANN);
        host.startAt(0);
        // With a single device account, the button signs in directly and shows no chooser.
        host.click("sign_in_button");
        // Sign-in finishes asynchronously; the email appearing on screen marks it done.
        Host.await(() -> host.shown(R.id.signed_in_with));
    }

    /** A sync service's worker thread ends once the service is done. */
    private static void awaitSyncWorkersEnded() {
        // IntentService names its worker thread IntentService[ followed by the service name, so
        // the test polls the JVM's thread list until no thread with that prefix remains.
        Host.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("IntentService[DataSync")));
    }

    private static boolean logged(String tag, String text) {
        // Checks for a substring in any message captured under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void signInWithOneAccountWelcomesOnceAndShowsTheEmail() {
        signIn();
        assertEquals("Signed in as " + ANN, ShadowToast.getTextOfLatestToast());
        assertEquals(ANN, host.text(R.id.signed_in_with));
        assertFalse(host.shown(R.id.sign_in_button));
        int toasts = ShadowToast.shownToastCount();
        host.relaunch();
        // The test waits until the relaunched activity has started a service, then confirms no new
        // toast appeared, so the welcome is shown only on the first sign-in.
        Host.await(() -> shadowOf(app).getNextStartedService() != null);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void signInWithSeveralAccountsSignsInTheChosenOne() {
        addAccounts(ANN, "bob@example.com");
        host.startAt(0);
        host.click("sign_in_button");
        // Two accounts bring up the chooser view instead of signing in directly.
        Host.await(() -> host.shown(R.id.authentication_view));
        LinearLayout accounts = (LinearLayout) host.activity.findViewById(R.id.account_container);
        assertEquals(2, accounts.getChildCount());
        accounts.getChildAt(1).findViewById(R.id.account_name).performClick();
        // The chooser's own sign-in button is looked up inside authentication_view, which keeps it
        // apart from the board's button with the same id.
        host.activity.findViewById(R.id.authentication_view).findViewById(R.id.sign_in_button).performClick();
        Host.await(() -> host.shown(R.id.signed_in_with));
        assertEquals("bob@example.com", host.text(R.id.signed_in_with));
    }

    @Test
    public void pauseUploadsChangedItemsToTheSyncServer() throws Exception {
        signIn();
        // The left swipe solves level 1, which changes both the attempts and the preferences.
        host.swipe("left");
        host.controller.pause();
        // Pausing queues the changed items in the local sync database; two entries are expected
        // before any service runs.
        Host.await(() -> new SyncDatabase(app).readAll().size() == 2);
        // The upload reaches the server only once the started services are run by hand.
        host.runStartedServices();
        Host.await(() -> "1".equals(host.server.get(ANN, "primes.dbid")));
        // Attempts are stored as puzzle,count pairs, so 0,1 means one attempt on puzzle 0.
        assertEquals("0,1", host.server.get(ANN, "primes.attempts"));
        assertTrue(host.server.get(ANN, "primes.prefs").contains("\"PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA\":0"));
        awaitSyncWorkersEnded();
    }

    @Test
    public void signInOnAFreshInstallBringsBackProgressFromTheServer() throws Exception {
        // The server is seeded before sign-in with stored index 3, two attempts on puzzle 0 and
        // one on puzzle 1, 7 points earned and 2 used.
        host.server.put(ANN, "primes.dbid", "5");
        host.server.put(ANN, "primes.prefs", "{\"PREF_KEY_CURRENT_PUZZLE_INDEX_BETA\":3}");
        host.server.put(ANN, "primes.attempts", "0,2;1,1");
        host.server.put(ANN, "primes.mp_earned", "7");
        host.server.put(ANN, "primes.mp_used", "2");
        signIn();
        // Signing in here starts exactly one service, the download.
        assertEquals(Arrays.asList("SimpleSyncDownloadService"), host.runStartedServices());
        // Index 3 is shown as level 4 once the download arrives.
        Host.await(() -> "Level 4 of 20".equals(host.text(R.id.level)));
        assertEquals(2, new AttemptStore(app).getAttempts(0));
        // The 5 available hints match 7 points earned minus 2 used.
        assertEquals(5, HintBudget.getInstance(app).getAvailable());
        assertTrue(ShadowToast.showedToast("Sync in progress"));
        awaitSyncWorkersEnded();
    }

    @Test
    public void losingAndRegainingTheNetworkIsBroadcast() {
        host.launch();
        List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter("Internet.INTENT_CONNECTION_LOST");
        filter.addAction("Internet.INTENT_CONNECTION_ESTABLISHED");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, filter);
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(app);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored after the simulated loss.
        NetworkInfo network = manager.getActiveNetworkInfo();
        assertTrue(monitor.isConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The system connectivity broadcast is sent by hand; the test expects it to come back as
        // local lost and established actions.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monitor.isConnected());
        shadowOf(manager).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Both changes were published locally, with the loss first.
        assertEquals(Arrays.asList("Internet.INTENT_CONNECTION_LOST", "Internet.INTENT_CONNECTION_ESTABLISHED"), seen);
    }

    @Test
    public void interstitialIsShownWhenDueFourMinutesApart() throws Exception {
        host.startAt(0);
        host.swipe("left");
        // The first solve records no interstitial in the log.
        assertFalse(logged("Ads", "interstitial shown"));
        // Four minutes pass on the wall clock that InterstitialAds reads.
        Field stamp = InterstitialAds.class.getDeclaredField("lastAdTime");
        stamp.setAccessible(true);
        InterstitialAds ads = InterstitialAds.getInstance(app);
        // Subtracting 240000 ms moves the last ad time four minutes into the past.
        stamp.setLong(ads, stamp.getLong(ads) - 240000);
        host.click("btn_next_puzzle");
        // Down then right solves the next level, and that solve logs the interstitial.
        host.play("24");
        assertTrue(logged("Ads", "interstitial shown"));
    }

    @Test
    public void screenViewsReachAnalytics() {
        host.startAt(0);
        // Launch logs the board's screen view, and the solve from the left swipe logs a second
        // screen name.
        assertTrue(logged("Analytics", "Tile Crush Activity"));
        host.swipe("left");
        assertTrue(logged("Analytics", "Tile Crush Puzzle Solved"));
    }
}
