// Stand-in for the weak-reference handler library: posts runnables on the main looper.
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs r on the main thread after delayMs milliseconds. */
    public boolean a(Runnable r, long delayMs) {
        return handler.postDelayed(r, delayMs);
    }
}
