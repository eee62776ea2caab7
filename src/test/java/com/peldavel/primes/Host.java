/*
 * A test harness that drives the app under Robolectric the way a device and a user would. The
 * constructor clears the app's singletons by reflection and sets the sync URL system property, so
 * it must run before any launch. launch builds the activity, gives every SurfaceView a
 * bitmap-backed surface and then settles. swipe, click and play dispatch input and then settle
 * too: settle polls the board's render thread until it stops and advances the main looper, so
 * assertions see finished animations and delivered broadcasts. The surfaces list recorded at
 * launch is what picture pastes over the window.
 */
package com.peldavel.primes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavel.primes.render.RenderSurfaceView;
import com.peldavel.primes.render.RenderThread;
import com.peldavel.primes.settings.GameProgressPrefs;
import com.peldavel.primes.stubs.SyncServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run under Robolectric, for the tests and the example: the phone's surfaces,
 * touches and service starts, and a sync server on this machine. The app does the rest.
 */
public class Host {
    /** Singletons of the app that outlive a Robolectric test, as "class#field". */
    private static final String[] STATICS = {"settings.GameProgressPrefs#instance",
            "points.HintBudget#instance", "points.EarnedPoints#instance", "points.UsedPoints#instance",
            "data.AttemptsDbHelper#instance", "simplesync.api.SyncManager#instance",
            "simplesync.api.RequestQueueManager#instance", "game.network.ConnectivityMonitor#instance",
            "ads.InterstitialAds#instance", "android.support.v4.content.LocalBroadcastManager#mInstance"};

    /**
     * Set only by the constructor when no sync URL is passed; otherwise it stays null.
     */
    public SyncServer server;
    /**
     * Replaced by every launch; relaunch first drives the previous controller through destroy.
     */
    public ActivityController<PrimesActivity> controller;
    public PrimesActivity activity;
    /** The surface images, by view, for the window picture. */
    public final List<Object[]> surfaces = new ArrayList<>();

    /** Clears the app's singletons and starts a sync server that the app is pointed at. */
    public Host() throws Exception {
        this(null);
    }

    /** Clears the app's singletons and points the app at the sync server; null starts one. */
    public Host(String syncUrl) throws Exception {
        for (String entry : STATICS) {
            String[] parts = entry.split("#");
            // Names that do not start with android are resolved under the app's package. For
            // example, points.HintBudget#instance becomes class
            // com.peldavel.primes.points.HintBudget, field instance. A missing class or field
            // throws, and the constructor fails.
            Field field = Class.forName((parts[0].startsWith("android") ? "" : "com.peldavel.primes.") + parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            // The target is null because the fields are static; nulling them makes the next
            // getInstance build a new object.
            field.set(null, null);
        }
        // These static flags on the activity would carry over between tests just as the singletons
        // would, so they are reset here too.
        PrimesActivity.mindPointsUnlocked = false;
        PrimesActivity.adsSuppressed = false;
        if (syncUrl == null) {
            server = new SyncServer(0);
            // The URL uses whatever port() reports, not the 0 that was passed in.
            syncUrl = "http://127.0.0.1:" + server.port();
        }
        // The property is process-wide, so the most recently built Host decides where the app
        // syncs.
        System.setProperty("primes.sync.url", syncUrl);
    }

    /** Starts the launcher activity from the manifest and gives its surface views a surface. */
    public PrimesActivity launch() {
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(PrimesActivity.class).setup();
        activity = controller.get();
        // Cleared first so that after a relaunch the list holds only the new activity's surfaces.
        surfaces.clear();
        attachSurfaces(activity.getWindow().getDecorView());
        // Settling lets the first frame render and any startup posts run before a test asserts.
        settle();
        return activity;
    }

    /** Pauses, stops and destroys the activity, then starts a new one. */
    public PrimesActivity relaunch() {
        // The old activity completes its whole teardown, so anything it saves on pause or stop is
        // in place before the new one reads it.
        controller.pause().stop().destroy();
        return launch();
    }

    /**
     * Walks the view tree depth first. For each SurfaceView it wraps a bitmap in a fake holder
     * whose lockCanvas draws into that bitmap, and calls each registered callback's created and
     * then changed, so rendering starts as it would on a device.
     */
    private void attachSurfaces(View view) {
        if (view instanceof SurfaceView) {
            // A view that has not been laid out reports 0, and createBitmap throws on a zero size,
            // hence the floor of 1.
            int w = Math.max(view.getWidth(), 1);
            int h = Math.max(view.getHeight(), 1);
            final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
                @Override
                public Canvas lockCanvas() {
                    return new Canvas(bitmap);
                }
            };
            ShadowSurfaceView shadow = Shadow.extract(view);
            // The callbacks are copied first, so a callback that changes the holder's list cannot
            // disturb this loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadow.getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(surface);
                callback.surfaceChanged(surface, PixelFormat.RGBA_8888, w, h);
            }
            // Pairs the view with its bitmap for picture.
            surfaces.add(new Object[] {view, bitmap});
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Starts at a level (0-based) with the rules learned, as a returning player would. */
    public PrimesActivity startAt(int index) {
        // Uses the application context, so the preferences are written before any activity exists.
        GameProgressPrefs prefs = GameProgressPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCurrentPuzzleIndex(index);
        // With the rules marked as learned, the help overlay does not cover the board at launch.
        prefs.setLearnedRules(true);
        return launch();
    }

    /** Swipes move codes: 1 up, 2 down, 3 left, 4 right. */
    public void play(String codes) {
        for (char code : codes.toCharArray()) {
            // Each character is indexed by its offset from '1': '1' gives up and '4' gives right.
            // Any other character throws ArrayIndexOutOfBoundsException.
            swipe(new String[] {"up", "down", "left", "right"}[code - '1']);
        }
    }

    public String text(int id) {
        // Throws NullPointerException if the id is missing and ClassCastException if the view is
        // not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible and attached.
        return activity.findViewById(id).isShown();
    }

    public BoardFragment fragment() {
        // The cast assumes fragmentContainer holds the board fragment.
        return (BoardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Runs the main looper, moving its clock, until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of real time from nanoTime, independent of the looper clock
        // that is advanced below.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Each round moves the looper clock 50 ms, which runs delayed posts, then sleeps 10 ms
            // of real time so background threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the satisfying work posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the board's animation to end and for what it sends (solved, failed) to arrive. */
    public void settle() {
        // Waits for the render thread to stop, then sleeps 100 ms of real time so results from
        // other threads can be posted, then advances the looper 300 ms to deliver them.
        await(() -> !rendering());
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private boolean rendering() {
        try {
            // renderThread is private, so it is read by reflection. A null thread counts as idle.
            Field field = RenderSurfaceView.class.getDeclaredField("renderThread");
            field.setAccessible(true);
            RenderThread thread = (RenderThread) field.get(activity.findViewById(R.id.pieces));
            return thread != null && thread.getRunning();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A swipe on the board, as touch events: "up", "down", "left" or "right". */
    public void swipe(String direction) {
        View root = fragment().getView();
        View board = activity.findViewById(R.id.pieces);
        float x = board.getWidth() / 2f;
        // y adds the board's top so the point is in the root's coordinates; for example, top 200
        // and height 600 give y = 500.
        float y = board.getTop() + board.getHeight() / 2f;
        // Up and left move by −100 px, everything else by +100. Because this is a substring test,
        // any other word acts as down.
        int d = "up left".contains(direction) ? -100 : 100;
        boolean horizontal = "left right".contains(direction);
        long t = SystemClock.uptimeMillis();
        // Down, then move at 50 ms, then up at 100 ms, all sharing down time t so they form one
        // gesture. For example, right from (x, y) ends at (x+100, y).
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE,
                horizontal ? x + d : x, horizontal ? y : y + d, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
                horizontal ? x + d : x, horizontal ? y : y + d, 0));
        settle();
    }

    /** Clicks the shown view with this id name, as a finger would. */
    public void click(String idName) {
        // Ids are looked up by resource name, so tests can click views they know only by their
        // layout ids.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = find(activity.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no shown view " + idName);
        }
        // performClick calls the listener directly without touch dispatch; settle then waits for
        // its effects.
        view.performClick();
        settle();
    }

    /** The topmost shown view with the id: the last one drawn. */
    private static View find(View view, int id) {
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so the view drawn on top wins. A parent is
            // returned only when none of its children match.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // A hidden match returns null, so the search goes on to the views drawn below it.
        return view.getId() == id && view.isShown() ? view : null;
    }

    /** Runs each service the app started, as the system would hand it its intent. */
    public List<String> runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains the queue of started-service intents in order. getNextStartedService removes each
        // intent, so a service started while another is handled is picked up by the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // create() runs only onCreate. The intent is then handed to onHandleIntent by
            // reflection, so the work runs synchronously on the test thread.
            ServiceController<? extends Service> service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
            // getDeclaredMethod does not search superclasses, so the service class itself must
            // declare onHandleIntent.
            Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service.get(), intent);
            // Done with its intent, the service stops.
            service.destroy();
            // The simple names let tests assert which services ran.
            names.add(type.getSimpleName());
        }
        return names;
    }

    /** The window as a person sees it: the views, with the surfaces' pictures in their places. */
    public static Bitmap picture(Activity activity, List<Object[]> surfaces) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view tree does not include what was drawn into the surfaces, so the board's
        // bitmap is pasted in afterwards.
        root.draw(canvas);
        for (Object[] surface : surfaces) {
            View node = (View) surface[0];
            // Only the shown board surface, id pieces, is pasted; other surfaces are left as the
            // tree drew them.
            if (node.isShown() && node.getId() == R.id.pieces) {
                int[] at = new int[2];
                node.getLocationInWindow(at);
                canvas.drawBitmap((Bitmap) surface[1], at[0], at[1], null);
                // The views above the board's surface are drawn again over it.
                while (node.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) node.getParent();
                    // At each level up the tree, only the siblings after the node in child order
                    // are redrawn, because those were drawn later and so sit on top of the board.
                    for (int i = parent.indexOfChild(node) + 1; i < parent.getChildCount(); i++) {
                        View child = parent.getChildAt(i);
                        if (child.isShown()) {
                            child.getLocationInWindow(at);
                            canvas.save();
                            // draw paints in the child's own coordinates, so the canvas is moved
                            // to the child's window position first and restored afterwards.
                            canvas.translate(at[0], at[1]);
                            child.draw(canvas);
                            canvas.restore();
                        }
                    }
                    // The walk climbs to the parent, so overlays at every level above the board
                    // are repainted.
                    node = parent;
                }
            }
        }
        return bitmap;
    }
}
