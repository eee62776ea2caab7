package com.peldavel.primes.example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.peldavel.primes.Host;
import com.peldavel.primes.PrimesActivity;
import com.peldavel.primes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TreeSet;

/**
 * The start: runs the app in Robolectric and plays it as a person would. Properties: accounts
 * (device accounts, comma-separated), steps (comma-separated: up, down, left, right swipe the
 * board; any other word clicks the shown view with that id name, e.g. btn_close, btn_autoplay).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private static final String[] PANELS = {"help_fragment_container", "puzzle_solved_container",
            "puzzle_failed_container", "all_puzzles_solved_container", "congratulations_container",
            "view_confirm_mind_points", "mind_point_help_view", "authentication_view"};
    private int toasts;

    @Test
    public void play() throws Exception {
        Host host = new Host();
        System.out.println("sync server: http://127.0.0.1:" + host.server.port());
        for (String account : System.getProperty("accounts", "").split(",")) {
            if (!account.isEmpty()) {
                shadowOf(AccountManager.get(org.robolectric.RuntimeEnvironment.getApplication()))
                        .addAccount(new Account(account, "com.google"));
            }
        }
        PrimesActivity activity = host.launch();
        show(host, "start");
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if ("up down left right".contains(step)) {
                host.swipe(step);
            } else {
                host.click(step);
            }
            show(host, step);
        }
        File file = new File("target/primes-window.png");
        Bitmap picture = Host.picture(activity, host.surfaces);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
        host.server.stop();
    }

    private void show(Host host, String step) throws Exception {
        PrimesActivity activity = host.activity;
        StringBuilder line = new StringBuilder("[" + step + "] ");
        line.append(((TextView) activity.findViewById(R.id.level)).getText()).append(" | ")
                .append(((TextView) activity.findViewById(R.id.moves)).getText());
        for (String panel : PANELS) {
            View view = activity.findViewById(activity.getResources().getIdentifier(panel, "id",
                    activity.getPackageName()));
            if (view != null && view.isShown()) {
                line.append(" | showing ").append(panel);
            }
        }
        System.out.println(line);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : intent;
            System.out.println("    intent: " + shown.getAction() + " " + shown.getData() + " "
                    + (shown.getExtras() != null ? new TreeSet<>(shown.getExtras().keySet()) : ""));
        }
        for (String service : host.runStartedServices()) {
            System.out.println("    service run: " + service);
        }
    }
}
