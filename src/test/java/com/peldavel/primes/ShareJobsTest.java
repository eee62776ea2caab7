/*
 * Checks the jobs that start another app: each test drives the inherited host through clicks, then
 * takes the next activity the host activity started and inspects the intent. The share tests
 * unwrap the send intent from the started intent's EXTRA_INTENT; one decodes the PNG behind the
 * shared stream and checks its size and that it is drawn. The rate test flips Robolectric into
 * checking that started activities resolve, so the market, toast and web fallbacks are reached in
 * turn on three clicks.
 */
package com.peldavel.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

/**
 * The jobs that hand something to other apps: sharing a level, sharing the finished game, rating.
 */
public class ShareJobsTest extends AppTest {

    /**
     * Waits until the host activity has started something and returns that intent; the one-element
     * array carries the found intent out of the lambda, which can only capture effectively final
     * locals.
     */
    private Intent awaitStartedActivity() {
        Intent[] started = new Intent[1];
        // Each poll takes the intent off Robolectric's queue, so the intent that ends the wait is
        // kept in the array rather than read again.
        Host.await(() -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Native graphics make the bitmap really drawn and encoded, so the saved file can be decoded
     * and its pixels read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareRendersTheLevelToAPngAndSendsIt() throws Exception {
        host.startAt(1);
        host.play("24");
        host.click("btn_share");
        // The started intent wraps the send intent in EXTRA_INTENT, so the checks run on the inner
        // one.
        Intent send = awaitStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("I solved level 2 of Primes.", send.getStringExtra(Intent.EXTRA_SUBJECT));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image;
        // The stream extra is a Uri whose path is a local file, opened here directly to read the
        // PNG bytes back.
        try (FileInputStream in = new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        // outMimeType comes from the decoded bytes, so this checks the file's real format, not
        // just the type the intent declares.
        assertEquals("image/png", options.outMimeType);
        // Two moves: one column, the second board under the first.
        assertEquals(600, image.getWidth());
        assertEquals(1200, image.getHeight());
        boolean drawn = false;
        // Scans only the lower 600-pixel half, where the second board sits, every tenth pixel in
        // both directions; a single non-white pixel is enough and ends both loops early.
        for (int y = 600; y < 1200 && !drawn; y += 10) {
            for (int x = 0; x < 600 && !drawn; x += 10) {
                drawn = image.getPixel(x, y) != Color.WHITE;
            }
        }
        assertTrue(drawn);
    }

    @Test
    public void completedGameIsSharedWithItsImageAndText() {
        // Solving the last level is what shows the all-solved button clicked next.
        GameJobsTest.solveLastLevel(host);
        host.click("btn_share_all_solved");
        Intent send = awaitStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I solved every puzzle in Primes!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
    }

    @Test
    public void rateOpensTheMarketElseTheWebListingElseToasts() {
        // Three clicks on the same button go down the fallbacks: the market URI is started freely,
        // then fails once activities must resolve, then the web URL opens after a handler for it
        // is registered.
        host.startAt(0);
        host.click("btn_rate");
        assertEquals("market://details?id=com.peldavel.primes", awaitStartedActivity().getDataString());
        // From here Robolectric refuses to start an intent that no installed activity can handle,
        // so the market intent now fails.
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
        // The registered browser must match the exact web intent the app sends, so the third click
        // can resolve and start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        host.click("btn_rate");
        assertEquals(web.getData(), awaitStartedActivity().getData());
    }
}
