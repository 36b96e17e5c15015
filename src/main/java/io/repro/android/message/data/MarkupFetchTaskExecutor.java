/*
 * Queues markup fetch tasks in an inherited deque and runs them on one worker thread, letting
 * urgent fetches jump ahead of background ones. HIGHEST tasks go to the head after the running
 * task is cancelled, and other priorities go to the tail. The deque, the running task and the
 * worker thread are shared state, and each method here reads or changes them only while holding
 * the deque's lock.
 */
package io.repro.android.message.data;

import io.repro.android.Log;
import io.repro.android.message.model.InAppMessage;

import java.util.Iterator;
import java.util.concurrent.Future;

class MarkupFetchTaskExecutor<V> extends TaskExecutor<V> {

    public MarkupFetchTaskExecutor() {
    }

    /**
     * Enqueue a task.
     * <p>
     * If {@code priority} is {@link Priority#HIGHEST}, the running task is canceled
     * and the specified task will be processed next.
     *
     * @param task     a task to enqueue
     * @param priority priority
     * @return the future result of the task
     */
    @Override
    public Future<V> enqueueTask(Task<V> task, Priority priority) {
        TaskResult<V> future = new TaskResult<>();
        TaskWrapper<V> taskWrapper = new TaskWrapper<>(
                task, priority, future);

        synchronized (mTaskDeque) {
            Log.v("MarkupFetchTaskExecutor#enqueueTask: task = " + taskWrapper);
            // An urgent request pre-empts the current one. For example, a HIGHEST fetch enqueued
            // during a LOWEST precache cancels that precache and is the next task taken from the
            // head.
            if (taskWrapper.mPriority == Priority.HIGHEST) {
                if (mRunningTask != null) {
                    mRunningTask.cancel();
                    mThread.interrupt();
                    Log.v("MarkupFetchTaskExecutor#enqueueTask: cancelled running task = " + mRunningTask);
                }

                mTaskDeque.offerFirst(taskWrapper);
                Log.v("MarkupFetchTaskExecutor#enqueueTask: added to head");
            } else {
                mTaskDeque.offerLast(taskWrapper);
                Log.v("MarkupFetchTaskExecutor#enqueueTask: added to tail");
            }

            // The worker thread is created lazily. While the executor is paused, tasks only
            // accumulate in the deque.
            if (mThread == null && !getIsPaused()) {
                mThread = new Thread(new DequeueLoop(),
                        "io.repro.android.message.data.MarkupFetchTaskExecutor#enqueueTask");
                mThread.start();
            }
        }
        return future;
    }

    /**
     * Cancels the running task and empties the queue in one locked step, so no queued task can
     * start in between. The worker thread is not interrupted here.
     */
    public void removeAllTasks() {
        synchronized (mTaskDeque) {
            if (mRunningTask != null) {
                mRunningTask.cancel();
            }
            mTaskDeque.clear();
        }

        Log.v("MarkupFetchTaskExecutor: Cleared fetching queue.");
    }

    /**
     * Drops work for one message but keeps retryTask. The running task is cancelled only if it has
     * the same message ID, runs at LOWEST and is not retryTask, so an urgent HIGHEST fetch for
     * that message keeps running. Queued tasks with that ID are removed whatever their priority.
     */
    public void removeTasks(InAppMessage message, MarkupFetchTask retryTask) {
        synchronized (mTaskDeque) {
            if (mRunningTask != null && mRunningTask.mTask instanceof MarkupFetchTask) {
                MarkupFetchTask runningTask = (MarkupFetchTask) mRunningTask.mTask;
                if (runningTask.getInAppMessage().getId().equals(message.getId()) &&
                        mRunningTask.mPriority == Priority.LOWEST && !runningTask.equals(retryTask)) {
                    mRunningTask.cancel();
                }
            }

            // Removing through the iterator is what allows the deque to be pruned while it is
            // being walked.
            Iterator<TaskWrapper<V>> iterator = mTaskDeque.iterator();
            while (iterator.hasNext()) {
                TaskWrapper<V> wrapper = iterator.next();
                // Tasks of other types, such as Silver Egg fetches, are never removed by this
                // loop.
                if (wrapper.mTask instanceof MarkupFetchTask) {
                    MarkupFetchTask markupFetchTask = (MarkupFetchTask) wrapper.mTask;
                    if (markupFetchTask.getInAppMessage().getId().equals(message.getId()) &&
                            !markupFetchTask.equals(retryTask)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
