/*
 * Single background HandlerThread named io.repro.android.ReproThread, started when the class
 * loads, onto which callers post work now or after a delay.
 */
package io.repro.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ReproThread extends HandlerThread {

    private static ReproThread sInstance = new ReproThread();

    private ReproThread() {
        super("io.repro.android.ReproThread");
        start();
    }

    public static ReproThread getInstance() {
        return sInstance;
    }

    /**
     * A new Handler is made for each call; getLooper returns null once the thread is no longer
     * alive, and the task is then dropped after the assertion.
     */
    public void post(final Runnable runnable) {
        Looper looper = getLooper();
        if (looper == null) {
            Assert.assertFailed("ReproThread is not yet started or is not alive.");
            return;
        }
        Handler handler = new Handler(looper);
        handler.post(runnable);
    }

    public void postDelayed(final Runnable runnable, long delay) {
        Looper looper = getLooper();
        if (looper == null) {
            Assert.assertFailed("ReproThread is not yet started or is not alive.");
            return;
        }
        Handler handler = new Handler(looper);
        handler.postDelayed(runnable, delay);
    }

}
