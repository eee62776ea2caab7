/*
 * Plays the app in Robolectric from command-line properties and prints what a person would see
 * after each step. play adds the device accounts, launches the host, then runs each step and calls
 * show; after the last step it saves a picture of the window and stops a sync server if the host
 * holds one. Before printing, show calls finishWork, which waits while AsyncTask work or queued
 * requests are in flight and runs the services the app started, repeating until none start. A
 * listener installed before launch keeps the request count and the finished-request lines that
 * show prints and clears.
 */
package com.peldavel.primes.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;

import com.peldavel.primes.Host;
import com.peldavel.primes.PrimesActivity;
import com.peldavel.primes.R;
import com.peldavel.primes.simplesync.api.RequestQueueManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start: runs the app in Robolectric and plays it as a person would. Properties: accounts
 * (device accounts, comma-separated), primes.sync.url (a sync server to use instead of one started
 * here), steps (comma-separated: up, down, left, right swipe the board; back, pause, relaunch,
 * offline and online are what the phone does; any other word clicks the shown view with that id
 * name, e.g. btn_close, btn_autoplay).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    /**
     * Id names of the overlay panels, resolved at runtime with getIdentifier; each one shown is
     * named and its texts printed.
     */
    private static final String[] PANELS = {"help_fragment_container", "puzzle_solved_container",
            "puzzle_failed_container", "all_puzzles_solved_container", "congratulations_container",
            "view_confirm_mind_points", "mind_point_help_view", "authentication_view"};
    /**
     * How many toasts have already been printed, so each show prints only the ones that appeared
     * since.
     */
    private int toasts;
    /**
     * Counts calls to show, starting at 0 for "start"; it numbers the copies of shared files so
     * repeated steps don't overwrite each other.
     */
    private int step;
    /** The app's requests sent and not yet answered. */
    private final AtomicInteger requests = new AtomicInteger();
    /** The app's requests finished since the last step, answered or failed. */
    private final List<String> finished = new CopyOnWriteArrayList<>();

    @Test
    public void play() throws Exception {
        // The property may be unset, in which case the host gets null and runs its own server, the
        // one stopped at the end.
        Host host = new Host(System.getProperty("primes.sync.url"));
        System.out.println("sync server: " + System.getProperty("primes.sync.url"));
        // Installed before launch so the first requests the app makes are counted too.
        watchRequests();
        for (String account : System.getProperty("accounts", "").split(",")) {
            if (!account.isEmpty()) {
                // Accounts are added before launch so sign-in finds them when the app starts.
                shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                        .addAccount(new Account(account, "com.google"));
            }
        }
        host.launch();
        show(host, "start");
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // Tested as a substring of this list of the four swipe directions.
            if ("up down left right".contains(step)) {
                host.swipe(step);
            } else if (step.equals("back")) {
                host.activity.onBackPressed();
                host.settle();
            } else if (step.equals("pause")) {
                // Runs the whole lifecycle of leaving and returning to the app, not just pause and
                // resume.
                host.controller.pause().stop().restart().resume();
                host.settle();
            } else if (step.equals("relaunch")) {
                host.relaunch();
            } else if (step.equals("offline") || step.equals("online")) {
                boolean online = step.equals("online");
                Application app = RuntimeEnvironment.getApplication();
                // Replaces the active network with a Wi-Fi one in the chosen state; both the
                // detailed and the coarse state are set so either check in the app agrees.
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online
                                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                                ConnectivityManager.TYPE_WIFI, 0, true,
                                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
                // Changing the network info alone tells no one; the broadcast is what lets the
                // app's receivers react.
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                host.settle();
            } else {
                host.click(step);
            }
            show(host, step);
        }
        File file = new File("target/primes-window.png");
        // The picture combines the activity with the host's surfaces, saved at full quality under
        // target.
        Bitmap picture = Host.picture(host.activity, host.surfaces);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        if (host.server != null) {
            host.server.stop();
        }
    }

    /** Counts the app's requests in flight, and keeps each finished one, on the app's queue. */
    private void watchRequests() {
        RequestQueue queue = RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).getQueue();
        // Counts up on queueing and down on finishing, so busy sees requests that have been queued
        // and not yet finished, including failed ones.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requests.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                try {
                    // The body is parsed as JSON so the email and idtoken fields can be removed
                    // before the line is kept and printed.
                    JSONObject body = new JSONObject(new String(request.getBody(), StandardCharsets.UTF_8));
                    body.remove("email");
                    body.remove("idtoken");
                    // A request that finishes without a delivered response is listed as failed.
                    finished.add((request.hasHadResponseDelivered() ? "answered: " : "failed: ")
                            + Uri.parse(request.getUrl()).getPath() + " " + body);
                } catch (AuthFailureError | JSONException e) {
                    // A body that can't be read or isn't JSON still gets a line, with the full URL
                    // instead of the path and body.
                    finished.add("failed: " + request.getUrl());
                }
                // Decremented after the line is added, so a show that sees no request in flight
                // also sees its line.
                requests.decrementAndGet();
            }
        });
    }

    /** True while an AsyncTask of the app runs or waits, or a request is unanswered. */
    private boolean busy() {
        // AsyncTask's shared pool: a running task shows as an active thread, a waiting one sits in
        // the queue.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || requests.get() > 0;
    }

    /** The app's background work, the services it started and their requests, run to the end. */
    private List<String> finishWork(Host host) throws Exception {
        List<String> ran = new ArrayList<>();
        List<String> started;
        // A started service can queue new tasks or requests, so after running services the loop
        // waits again; it ends only when a round starts no service.
        do {
            while (busy()) {
                // The inner while guards against await returning while work is still under way.
                Host.await(() -> !busy());
            }
            started = host.runStartedServices();
            ran.addAll(started);
        } while (!started.isEmpty());
        return ran;
    }

    /** The texts a person reads in the view: each shown, non-empty text inside it. */
    private static void texts(View view, List<String> out) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so clipped
        // views are skipped along with hidden ones.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text stays on one printed line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
    }

    private void show(Host host, String step) throws Exception {
        // Background work runs out first, so the screen and lists below show the settled result of
        // the step.
        List<String> ran = finishWork(host);
        PrimesActivity activity = host.activity;
        StringBuilder line = new StringBuilder("[" + step + "] ");
        // The first line always shows the level and moves texts, then names every panel shown.
        line.append(((TextView) activity.findViewById(R.id.level)).getText()).append(" | ")
                .append(((TextView) activity.findViewById(R.id.moves)).getText());
        List<String> panelTexts = new ArrayList<>();
        for (String panel : PANELS) {
            View view = activity.findViewById(activity.getResources().getIdentifier(panel, "id",
                    activity.getPackageName()));
            if (view != null && view.isShown()) {
                line.append(" | showing ").append(panel);
                List<String> texts = new ArrayList<>();
                texts(view, texts);
                panelTexts.add("    " + panel + ": " + String.join(" | ", texts));
            }
        }
        System.out.println(line);
        panelTexts.forEach(System.out::println);
        if (activity.findViewById(R.id.txt_avail_mind_points).isShown()) {
            System.out.println("    " + ((TextView) activity.findViewById(R.id.txt_avail_mind_points)).getText());
        }
        if (activity.findViewById(R.id.signed_in_with).isShown()) {
            System.out.println("    signed in: " + ((TextView) activity.findViewById(R.id.signed_in_with)).getText());
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Starts at the count already printed and leaves it at the list's size for the next show.
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from the field of its Robolectric shadow by reflection.
            System.out.println("    toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        Intent intent;
        // Drains all activities started during the step, each taken off the queue as it is
        // printed.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // A chooser's wrapped intent is printed in its place, since that inner intent carries
            // the action and extras.
            Intent sent = inner != null ? inner : intent;
            System.out.println("    intent: " + sent.getAction() + " " + sent.getData() + " "
                    + (sent.getExtras() != null ? new TreeSet<>(sent.getExtras().keySet()) : ""));
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream != null) {
                String name = new File(stream.getPath()).getName();
                // The copy keeps the original file's extension, for example the step counter 3
                // with step btn_share and a .png file gives target/shared-3-btn_share.png.
                File copy = new File("target", "shared-" + this.step + "-" + step + name.substring(name.lastIndexOf('.')));
                Files.copy(Paths.get(stream.getPath()), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("    shared file: " + copy.getAbsolutePath());
            }
        }
        for (String service : ran) {
            System.out.println("    service run: " + service);
        }
        for (String request : finished) {
            System.out.println("    " + request);
        }
        // Cleared after printing so each step shows only the requests finished since the previous
        // one.
        finished.clear();
        this.step++;
    }
}
