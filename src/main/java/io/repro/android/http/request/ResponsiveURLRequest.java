package io.repro.android.http.request;

import io.repro.android.Log;
import io.repro.android.http.response.Response;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A wrapper for the URL request that is responsive to a cancellation of the request.
 *
 * Processes the HTTP request in a new thread and waits for it on the calling thread.
 */
public class ResponsiveURLRequest {

    // NOTE:
    // stop() is implemented with the interruption of threads.
    // Hence the connection to the server may remain for a moment without being closed, after stop() method is called.

    private final Object lock = new Object();

    /**
     * Guarded by lock and never reset, so once cancel() is called every later
     * performRequestWithTimeout() returns null without starting a thread.
     */
    private boolean isCancelled;

    private boolean isWaiting;

    private Thread mRequestThread;

    private Thread mConnectionThread;

    private IOException mIOException;

    private IllegalStateException mIllegalStateException;

    private Throwable mThrowable;

    private Response mResponse;

    /**
     * Extends IOException so callers that catch IOException also see timeouts, and can tell them
     * apart by type.
     */
    public static class TimeoutException extends IOException {
        public TimeoutException(String message) {
            super(message);
        }
    }

    public ResponsiveURLRequest() {
        this.isCancelled = false;
        this.isWaiting = false;

        this.mIOException = null;
        this.mIllegalStateException = null;
        this.mThrowable = null;
        this.mResponse = null;
    }

    /**
     * Interrupts only while a request is waiting; otherwise it does nothing. Interrupting the
     * request thread wakes latch.await().
     */
    private void stop() {
        synchronized (this.lock) {
            if (this.isWaiting) {
                try {
                    if (this.mRequestThread != null) {
                        mRequestThread.interrupt();
                    }
                    if (this.mConnectionThread != null) {
                        mConnectionThread.interrupt();
                    }
                } catch (SecurityException e) {
                    Log.v("security exception caught during interrupt", e);
                }
            }
        }
    }

    public void cancel() {
        synchronized (this.lock) {
            this.isCancelled = true;
            stop();
        }
    }

    public boolean isCancelled() {
        synchronized (this.lock) {
            return this.isCancelled;
        }
    }

    /**
     * Performs a given request with given timeout.
     *
     * @param request the instance of request to process.
     * @param timeoutMillis the length of the timeout in milliseconds.
     * @param useCompression if true, uses executeForBinary. Otherwise, executes normal execute().
     * @return the response of the given request. If the request is cancelled by another thread, returns null.
     * @throws IOException if the request fails or exceeds the timeout.
     */
    public Response performRequestWithTimeout(
        final Request request, long timeoutMillis, final boolean useCompression) throws IOException {

        // Counted down exactly once, in the connection thread's finally block, so await() returns
        // true whenever execute() finishes, whether normally or by exception.
        final CountDownLatch latch = new CountDownLatch(1);

        // Starting the thread and publishing mRequestThread/isWaiting under one lock means a
        // concurrent cancel() either runs before and is caught here, or runs after and finds both
        // threads to interrupt.
        synchronized (this.lock) {
            // if the request is cancelled before this method is called, returns immediately.
            if (isCancelled()) return null;

            mConnectionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Results go into fields read after await(); the latch's countDown/await pair
                    // makes these writes visible to the waiting thread.
                    try {
                        if (useCompression) {
                            mResponse = request.executeForBinary();
                        } else {
                            mResponse = request.execute();
                        }
                    } catch (IOException e) {
                        mIOException = e;
                    } catch (IllegalStateException e) {
                        mIllegalStateException = e;
                    } catch (Throwable t) {
                        // Errors and other throwables are caught too, so the latch is still
                        // counted down; only the message is kept when it is rethrown.
                        mThrowable = t;
                    } finally {
                        latch.countDown();
                    }
                }
            }, "io.repro.android.message.data.ResponsiveURLRequest");
            mConnectionThread.start();

            this.mRequestThread = Thread.currentThread();
            this.isWaiting = true;
        }

        boolean completed = false;
        try {
            // Returns false on timeout. An interrupt from cancel() leaves completed false and goes
            // to the catch block.
            completed = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.v("Latch waiting for performRequestSynced has been interrupted", e);
        } finally {
            synchronized (this.lock) {
                // reset the thread's interruption flag state in order not to affect other operations.
                Thread.interrupted();

                this.isWaiting = false;
                this.mRequestThread = null;

                // if the latch is not counted down (i.e., before the connection process is finished),
                // stops the connection process.
                if (!isCancelled() && !completed) {
                    try {
                        mConnectionThread.interrupt();
                    } catch (SecurityException e) {
                        Log.v("security exception caught during interrupt", e);
                    }
                }
                mConnectionThread = null;
            }
        }

        // Cancellation wins over a timeout and over any result, even one that completed.
        if (isCancelled()) return null;
        if (!completed) throw new TimeoutException("performRequestSynced has exceeded the timeout");

        // Each run sets at most one of these, since only one catch branch executes.
        if (this.mIOException != null)
            throw this.mIOException;
        if (this.mIllegalStateException != null)
            throw this.mIllegalStateException;
        if (this.mThrowable != null) {
            throw new IOException("converted unexpected exception to IOException: "
                    + this.mThrowable.getMessage());
        }

        return mResponse;
    }
}
