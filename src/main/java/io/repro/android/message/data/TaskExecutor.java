/*
 * Runs submitted tasks one at a time on a single background thread that enqueueTask starts when
 * needed and that exits once the queue is empty. mTaskDeque serves as the lock guarding the queue,
 * mRunningTask and mThread, while the task itself runs outside that lock. Tasks that compare equal
 * are merged, so one execution completes the Future of every caller that submitted them. A HIGHEST
 * task goes to the head and preempts the running task by cancelling and requeuing it. LOWEST tasks
 * go to the tail and cancelPrecachingTasks can drop them all at once.
 */
package io.repro.android.message.data;

import androidx.annotation.NonNull;

import io.repro.android.Assert;
import io.repro.android.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 複数のタスクを直列化して制御する.
 *
 * <ul>
 *   <li>同時数を抑制する
 *   <li>優先度を設ける
 *   <li>同じ処理はマージする
 * </ul>
 */
class TaskExecutor<V> {

    // Nested Types //////////////////////////////////////////////////////////////////////////////

    public enum Priority {
        /**
         * 先頭に割り込む優先処理.
         */
        HIGHEST,
        /**
         * 既存タスクの末尾に追加.
         */
        LOWEST
    }

    /**
     * equals(Task) and hashCode decide which submissions merge. TaskWrapper passes a Task to
     * equals, so this overload is chosen, not Object.equals. cancel is called when a task is
     * preempted or dropped, while execute may still be running on the executor thread.
     */
    public interface Task<V> {

        V execute();

        boolean equals(Task o);

        int hashCode();

        void cancel();
    }

    /**
     * Pairs a task with its priority and with the TaskResult of every request merged into it; each
     * of those results receives the same value from a single run.
     */
    public static class TaskWrapper<V> {
        protected Task<V> mTask;
        Priority mPriority;
        private LinkedList<TaskResult<V>> mRefList = new LinkedList<>();
        private boolean mIsCancelled = false;

        public TaskWrapper(Task<V> task, Priority priority, TaskResult<V> taskResult) {
            mTask = task;
            mPriority = priority;
            mRefList.add(taskResult);
        }

        /**
         * Always returns true. The flag tells DequeueLoop to discard the result of the run still
         * in progress.
         */
        public boolean cancel() {
            mTask.cancel();
            mIsCancelled = true;
            return true;
        }

        /**
         * Wrappers of the same class compare by their tasks; otherwise this falls back to
         * identity.
         */
        @Override
        public boolean equals(Object o) {
            return getClass().equals(o.getClass()) ? mTask.equals(((TaskWrapper<V>) o).mTask) : super.equals(o);
        }

        @Override
        public int hashCode() {
            return mTask.hashCode();
        }

        public boolean isCancelled() {
            return mIsCancelled;
        }

        /**
         * Priority is only ever raised: merging a HIGHEST wrapper into a LOWEST one makes the
         * target HIGHEST. The absorbed wrapper's list is set to null, so that wrapper must not be
         * used again.
         */
        public void merge(TaskWrapper<V> task) {
            if (task.mPriority == Priority.HIGHEST) {
                mPriority = Priority.HIGHEST;
            }
            mRefList.addAll(task.mRefList);
            task.mRefList = null;
        }

        public void setIsCancelled(boolean isCancelled) {
            mIsCancelled = isCancelled;
        }

        @Override
        public String toString() {
            return mPriority + "#" + mTask + "#" + mRefList;
        }
    }

    /**
     * A Future completed once, through a latch of count one; cancel and isCancelled are not
     * supported. get blocks until setResult is called.
     */
    public static class TaskResult<V> implements Future<V> {
        private final CountDownLatch mLatch = new CountDownLatch(1);
        private V mResult;
        private final Object mLock = new Object();

        public boolean cancel(boolean mayInterruptIfRunning) {
            Assert.assertFailed("not supported");
            return false;
        }

        public V get() throws InterruptedException {
            Log.v("await before " + this);
            mLatch.await();
            Log.v("await after " + this);
            synchronized (mLock) {
                return mResult;
            }
        }

        /**
         * When await returns false, this throws TimeoutException, though setResult may still
         * complete the result later.
         */
        public V get(long timeout, @NonNull TimeUnit unit) throws InterruptedException, TimeoutException {
            Log.v("await before " + this);
            boolean result = mLatch.await(timeout, unit);
            Log.v("await after " + this);
            synchronized (mLock) {
                if (!result) {
                    throw new TimeoutException();
                }
                return mResult;
            }
        }

        public boolean isCancelled() {
            Assert.assertFailed("not supported");
            return false;
        }

        /**
         * Becomes true once setResult has counted the latch down from one to zero.
         */
        public boolean isDone() {
            return mLatch.getCount() <= 0;
        }

        /**
         * The result is stored before countDown, so threads woken from get read it and not the
         * earlier null.
         */
        public void setResult(V result) {
            Log.v("setResult " + this);
            synchronized (mLock) {
                mResult = result;
            }
            mLatch.countDown();
        }
    }

    public class DequeueLoop implements Runnable {

        /**
         * Takes the head under the lock, runs it without the lock so enqueueTask can merge or
         * preempt meanwhile, then delivers the result under the lock.
         */
        public void run() {
            while (true) {
                Task<V> task;
                synchronized (mTaskDeque) {
                    TaskWrapper<V> wrapper = mTaskDeque.pollFirst();
                    if (wrapper == null) {
                        // Clearing mThread under the same lock that enqueueTask uses means a task
                        // added after this point starts a new thread.
                        mThread = null;
                        break;
                    }
                    mRunningTask = wrapper;
                    Log.v("execution start: " + mRunningTask);
                    // A preempted wrapper comes back with its cancelled flag set, so the flag is
                    // reset here or its rerun would also be discarded.
                    wrapper.setIsCancelled(false); // キャンセルされていない状態からスタート
                    task = wrapper.mTask;
                }

                V result = task.execute();
                synchronized (mTaskDeque) {
                    // cancelPrecachingTasks may have cleared mRunningTask during the run; the
                    // result is then dropped.
                    if (mRunningTask == null) {
                        Log.v("execution end: the running task is null");
                        continue;
                    }
                    Log.v("execution end: " + mRunningTask);
                    // A preempted run's result is discarded here; that wrapper was already
                    // requeued, and its results are delivered when it runs again.
                    if (!mRunningTask.isCancelled()) {
                        for (TaskResult<V> taskResult : mRunningTask.mRefList) {
                            taskResult.setResult(result);
                        }
                    } else {
                        Log.v("execution was cancelled: " + mRunningTask);
                    }
                    mRunningTask = null;
                }
            }
        }
    }

    // Instance Fields ///////////////////////////////////////////////////////////////////////////

    protected final LinkedList<TaskWrapper<V>> mTaskDeque = new LinkedList<>(); // タスクのキュー
    /**
     * Non-null while a DequeueLoop thread is alive; both fields are read and written only under
     * mTaskDeque.
     */
    protected Thread mThread; // 実行中スレッド
    protected TaskWrapper<V> mRunningTask; // 実行中のタスク

    /**
     * Guarded by this object's monitor, not by mTaskDeque.
     */
    private boolean mIsPaused = false;

    // Constructors //////////////////////////////////////////////////////////////////////////////

    public TaskExecutor() {
    }

    // Public Methods ////////////////////////////////////////////////////////////////////////////

    /*
     * 一時停止中は #enqueueTask で実行スレッドを開始しない.
     */
    public synchronized boolean getIsPaused() {
        return mIsPaused;
    }

    /**
     * Clearing the pause does not start a thread by itself; the next enqueueTask call does.
     */
    public synchronized void setIsPaused(boolean isPaused) {
        mIsPaused = isPaused;
    }

    /**
     * Drops every LOWEST task. The running one is cancelled and cleared so its result is not
     * delivered, and queued ones are removed. A task raised to HIGHEST by a merge is kept.
     */
    public void cancelPrecachingTasks() {
        synchronized (mTaskDeque) {
            if (mRunningTask != null && mRunningTask.mPriority == Priority.LOWEST) {
                Log.d("TaskExecutor#cancelPrecachingTasks: Cancelled a running precaching-task. " + mRunningTask);
                mRunningTask.cancel();
                mRunningTask = null;
            }

            Iterator<TaskWrapper<V>> iter = mTaskDeque.iterator();
            while (iter.hasNext()) {
                TaskWrapper<V> wrapper = iter.next();
                if (wrapper.mPriority == Priority.LOWEST) {
                    Log.d("TaskExecutor#cancelPrecachingTasks: Cancelled a precaching-task. " + wrapper);
                    wrapper.cancel();
                    iter.remove();
                }
            }
        }
    }

    /**
     * Returns a Future that is completed when the submitted task, or any equal task it was merged
     * with, finishes a run.
     */
    public Future<V> enqueueTask(Task<V> task, Priority priority) {
        TaskResult<V> result = new TaskResult<>();
        TaskWrapper<V> wrapper = new TaskWrapper<>(task, priority, result);

        synchronized (mTaskDeque) {
            Log.v("enqueueTask: task = " + wrapper);
            // A duplicate of the running task joins it whatever its priority, so a HIGHEST
            // duplicate does not preempt itself, though merging still raises the running task to
            // HIGHEST.
            if (mRunningTask != null && mRunningTask.equals(wrapper)) {
                // 実行中と同じ処理はマージ
                mRunningTask.merge(wrapper);
                Log.v("enqueueTask: merged to running task = " + mRunningTask);
            } else if (wrapper.mPriority == Priority.HIGHEST) {
                // 優先処理は先頭に割り込み
                if (mRunningTask != null && !mRunningTask.isCancelled() && mRunningTask.cancel()) {
                    // 実行中のタスクを再びキューに積む.
                    mTaskDeque.offerFirst(mRunningTask);
                    Log.v("enqueueTask: cancelled running task = " + mRunningTask);
                }
                // An equal queued entry is absorbed into the new wrapper, so its callers wait for
                // the single run at the head.
                if (mTaskDeque.contains(wrapper)) {
                    // 同じ処理が他にある場合は一つにマージ
                    int index = mTaskDeque.indexOf(wrapper);
                    wrapper.merge(mTaskDeque.remove(index));
                    Log.v("enqueueTask: merged another task = " + wrapper);
                }
                mTaskDeque.offerFirst(wrapper);
                Log.v("enqueueTask: added to head");
            } else if (wrapper.mPriority == Priority.LOWEST) {
                // A LOWEST duplicate joins the existing entry and keeps that entry's position and
                // priority.
                if (mTaskDeque.contains(wrapper)) {
                    int index = mTaskDeque.indexOf(wrapper);
                    TaskWrapper<V> inner = mTaskDeque.get(index);
                    inner.merge(wrapper);
                    Log.v("enqueueTask: merged by another task = " + inner);
                } else {
                    mTaskDeque.offerLast(wrapper);
                    Log.v("enqueueTask: added to tail");
                }
            }

            // A thread is started only if none is alive and the executor is not paused; while
            // paused, tasks accumulate in the queue.
            if (mThread == null && !getIsPaused()) {
                mThread = new Thread(new DequeueLoop(), "io.repro.android.message.data.TaskExecutor#enqueueTask");
                mThread.start();
            }
        }

        return result;
    }
}
