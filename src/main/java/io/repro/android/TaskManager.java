/*
 * Tracks, for each Android task id, a stack of this app's activities and their last lifecycle
 * state, so callers can ask which activity is visible now. The synchronized static
 * onActivityStarted, Resumed, Paused and Stopped methods find a Task by the activity's task id and
 * push, mark or remove its container. Only onActivityStarted creates tasks, so it must come before
 * the others for a given task. mCurrentTask is set on each push and cleared when that task's stack
 * empties on stop.
 */
package io.repro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

class TaskManager {

    /**
     * Callback that firstOrNull and lastOrNull use to pick the wanted element from a list.
     */
    public interface Predicator<T> {
        boolean predicate(T object);
    }

    /**
     * Pairs an activity with its last recorded state; a new container starts as Started until a
     * resume marks it Resumed.
     */
    public static final class ActivityContainer {
        public enum State {
            Started,
            Resumed,
            Paused
        }

        Activity mActivity;
        State mState;

        public ActivityContainer(Activity activity) {
            mActivity = activity;
            mState = State.Started;
        }
    }

    public static final class Task {
        final int mId;
        /**
         * Newest pushed activity is on top, but removal can take an entry from any position, since
         * activities may stop out of order.
         */
        private final Stack<ActivityContainer> mActivities = new Stack<>();

        public Task(int taskId) {
            mId = taskId;
        }

        /**
         * Searches from the top, so if the same activity was pushed twice the newest entry is
         * used; returns null when the activity is absent.
         */
        private ActivityContainer findContainerByActivity(final Activity activity) {
            return lastOrNull(mActivities, new Predicator<ActivityContainer>() {
                @Override
                public boolean predicate(ActivityContainer element) {
                    return element.mActivity.equals(activity);
                }
            });
        }

        public int countOfActivity() {
            return mActivities.size();
        }

        public void pauseActivity(Activity activity) {
            ActivityContainer container = findContainerByActivity(activity);
            if (container == null) {
                return;
            }

            Log.v("TaskManager.Task(" + mId + "): pause " + activity.getLocalClassName());
            container.mState = ActivityContainer.State.Paused;
        }

        public void pushActivity(Activity activity) {
            Log.v("TaskManager.Task(" + mId + "): push " + activity.getLocalClassName() + " to stack");
            mActivities.push(new ActivityContainer(activity));
        }

        public void removeActivity(Activity activity) {
            ActivityContainer container = findContainerByActivity(activity);
            if (container == null) {
                return;
            }

            Log.v("TaskManager.Task(" + mId + "): remove " + activity.getLocalClassName() + " from stack");
            // The container was found by equals on the activity, and Stack.remove then drops the
            // first entry equal to that container.
            mActivities.remove(container);
        }

        public void resumeActivity(Activity activity) {
            ActivityContainer container = findContainerByActivity(activity);
            if (container == null) {
                return;
            }

            Log.v("TaskManager.Task(" + mId + "): resume " + activity.getLocalClassName());
            container.mState = ActivityContainer.State.Resumed;
        }
    }

    /**
     * Static, so every TaskManager instance shares these lists; the constructor sets nothing up.
     */
    private static final ArrayList<Task> mTasks = new ArrayList<>();
    /**
     * Task that last had an activity pushed; null before the first start and after its stack
     * empties on stop.
     */
    private static Task mCurrentTask = null;

    public TaskManager() {

    }

    /**
     * Returns the newest Resumed activity in the current task. For example, a stack of [A Resumed,
     * B Paused] returns A, and [A Paused] returns null.
     */
    public synchronized static Activity currentVisibleActivity() {
        if (mCurrentTask == null) {
            return null;
        }

        ActivityContainer visible = TaskManager.lastOrNull(mCurrentTask.mActivities, new TaskManager.Predicator<ActivityContainer>() {
            @Override
            public boolean predicate(ActivityContainer element) {
                return element.mState == ActivityContainer.State.Resumed;
            }
        });

        return visible == null ? null : visible.mActivity;
    }

    private synchronized static Task findTaskById(final int id) {
        return firstOrNull(mTasks, new Predicator<Task>() {
            @Override
            public boolean predicate(Task element) {
                return element.mId == id;
            }
        });
    }

    /**
     * Scans from index 0 and returns the first match, or null for an empty list or no match.
     */
    private static <T, L extends List<T>> T firstOrNull(L array, Predicator<T> predicator) {
        for (int i = 0; i < array.size(); i++) {
            T element = array.get(i);
            if (predicator.predicate(element)) {
                return element;
            }
        }
        return null;
    }

    public synchronized static boolean isCurrentTaskVisible()
    {
        // Paused activities still count; only stops, which empty the stack and clear mCurrentTask,
        // make this false.
        return mCurrentTask != null && mCurrentTask.countOfActivity() != 0;
    }

    /**
     * Asks ActivityManager.getAppTasks whether the activity's task id is one of this app's tasks.
     * A SecurityException is printed and treated as not belonging to the app.
     */
    private static Boolean isRunningInSelf(final Activity activity) {
        final int id = activity.getTaskId();

        ActivityManager manager = (ActivityManager)activity.getSystemService("activity");

        try {
            return firstOrNull(manager.getAppTasks(), new Predicator<ActivityManager.AppTask>() {
                @Override
                @SuppressLint("NewApi")
                public boolean predicate(ActivityManager.AppTask element) {
                    return element.getTaskInfo().id == id;
                }
            }) != null;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as firstOrNull but scans from the last index down, so the newest stack entry wins.
     */
    private static <T, L extends List<T>> T lastOrNull(L array, Predicator<T> predicator) {
        for (int i = array.size() - 1; i >= 0; i--) {
            T element = array.get(i);
            if (predicator.predicate(element)) {
                return element;
            }
        }
        return null;
    }

    public synchronized static boolean onActivityPaused(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return false;
        }

        int id = activity.getTaskId();
        // A task id of -1 is rejected quietly, without an assertion.
        if (id == -1) {
            return false;
        }

        Task task = findTaskById(id);
        if (task == null) {
            Assert.assertFailed("TaskManager: ignore " + activity.getLocalClassName() + " while pausing");
            return false;
        }

        // If the task does not hold this activity, pauseActivity does nothing, yet true is still
        // returned.
        task.pauseActivity(activity);

        return true;
    }

    public synchronized static boolean onActivityResumed(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return false;
        }

        int id = activity.getTaskId();
        if (id == -1) {
            return false;
        }

        Task task = findTaskById(id);
        if (task == null) {
            Assert.assertFailed("TaskManager: ignore " + activity.getLocalClassName() + " while resuming");
            return false;
        }

        // As with pause, an activity missing from the task's stack is ignored and true is
        // returned.
        task.resumeActivity(activity);

        return true;
    }

    public synchronized static boolean onActivityStarted(Activity activity) {
        // Unlike the other lifecycle methods, a null activity here returns false without an
        // assertion.
        if (activity == null) {
            return false;
        }

        int id = activity.getTaskId();
        if (id == -1) {
            return false;
        }

        Task task = findTaskById(id);
        // For a task not owned by this app, any stored record with that id is dropped, so later
        // pause, resume or stop calls for it take the assertion path.
        if (!isRunningInSelf(activity)) {
            if (task != null) {
                mTasks.remove(task);
            }
            Log.v("TaskManager: ignore " + activity.getLocalClassName() + " while starting");
            return false;
        }

        if (task == null) {
            task = new Task(id);
            mTasks.add(task);
            Log.v("TaskManager: new task(" + task.mId + ") found");
        }
        else if (task.countOfActivity() == 0) {
            Log.v("TaskManager: found task(" + task.mId + ") that has empty stack. this type of task might be associated with the other application.");
        }

        task.pushActivity(activity);
        Log.v("TaskManager: current running task id = " + task.mId);
        // The started activity's task becomes current, even if another task was current before.
        mCurrentTask = task;
        return true;
    }

    public synchronized static boolean onActivityStopped(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return false;
        }

        int id = activity.getTaskId();
        if (id == -1) {
            return false;
        }

        Task task = findTaskById(id);
        if (task == null) {
            Assert.assertFailed("TaskManager: ignore " + activity.getLocalClassName() + " while stopping");
            return false;
        }

        task.removeActivity(activity);

        // Only the current task clears mCurrentTask when emptied; other empty tasks stay listed
        // for reuse by a later start with the same id.
        if (task.countOfActivity() == 0 && mCurrentTask == task) {
            Log.v("TaskManager: current running task id = (nothing)");
            mCurrentTask = null;
        }

        return true;
    }
}
