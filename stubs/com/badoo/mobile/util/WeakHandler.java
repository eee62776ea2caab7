// Stand-in for the weak-reference handler library: posts runnables on the main looper.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    /**
     * Always the main looper, unlike the library, whose default constructor binds to the creating
     * thread's looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs r on the main thread after delayMillis milliseconds. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
