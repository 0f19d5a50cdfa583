/*
 * A process-wide singleton that runs PersistTasks on a slow worker pool. After each run, if both
 * storage and handler are present, it compares the result with whether the task's key was among
 * those loaded from storage. It then posts message 1 to delete a stored task that succeeded, or
 * message 2 to save a new task that failed. The handler, not this class, acts on those messages.
 */
package ru.valvonex.tools.persisttask;

import android.os.Handler;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.Executor;

import ru.valvonex.utils.ThreadUtils;

public final class PersistTasksManager {

    private static final Executor THREAD_POOL = ThreadUtils.getSlowUnboundWorkerPool();

    private PersistTaskStorage mStorage;
    private Handler mStorageHandler;

    /**
     * Keys of tasks that came from storage; each run removes its key, and the removal result shows
     * whether that task was stored.
     */
    private final Collection<String> mTasksFromStorage = new HashSet<>();

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final PersistTasksManager INSTANCE = new PersistTasksManager();
    }

    private PersistTasksManager() {}

    public static PersistTasksManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(final PersistTask task) {
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    success = task.execute();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    if (mStorage != null && mStorageHandler != null) {
                        // remove both tests and consumes membership, so a second run with the same
                        // key counts as not stored.
                        final boolean wasInStorage = mTasksFromStorage.remove(task.getKey());
                        // Success of a stored task sends 1, failure of an unstored task sends 2,
                        // and the other two cases send nothing.
                        if (success) {
                            if (wasInStorage) {
                                // 1: delete the task from storage
                                mStorageHandler.sendMessage(mStorageHandler.obtainMessage(1, task));
                            }
                        } else {
                            if (!wasInStorage) {
                                // 2: save the task to storage
                                mStorageHandler.sendMessage(mStorageHandler.obtainMessage(2, task));
                            }
                        }
                    }
                }
            }
        });
    }

    public Collection<PersistTask> getStoredTasksOfType(String key) {
        // Returns null when no storage has been set.
        return mStorage != null ? mStorage.getPersistTasksOfType(key) : null;
    }
}
