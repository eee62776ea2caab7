package com.peldavel.primes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

/**
 * The jobs that hand something to other apps: sharing a level, sharing the finished game, rating.
 */
public class ShareJobsTest extends AppTest {

    private Intent awaitStartedActivity() {
        Intent[] started = new Intent[1];
        Host.await(() -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void shareRendersTheLevelToAPngAndSendsIt() throws Exception {
        host.startAt(0);
        host.swipe("left");
        host.click("btn_share");
        Intent send = awaitStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("I solved level 1 of Primes.", send.getStringExtra(Intent.EXTRA_SUBJECT));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
            in.read(head);
        }
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void completedGameIsSharedWithItsImageAndText() {
        GameJobsTest.solveLastLevel(host);
        host.click("btn_share_all_solved");
        Intent send = awaitStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I solved every puzzle in Primes!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateOpensTheMarketElseTheWebListingElseToasts() {
        host.startAt(0);
        host.click("btn_rate");
        assertEquals("market://details?id=com.peldavel.primes", awaitStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        host.click("btn_rate");
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.peldavel.primes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        host.click("btn_rate");
        assertEquals(web.getData(), awaitStartedActivity().getData());
    }
}
