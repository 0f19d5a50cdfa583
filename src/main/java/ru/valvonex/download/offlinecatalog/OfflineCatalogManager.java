/*
 * Keeps the offline catalog as an in-memory map of OfflineFile keyed by getKey(). init loads the
 * map from the offline SQLite database, and later changes are written back asynchronously:
 * putOrUpdateFile updates the map and queues an UpdateInfo, and a background thread writes those
 * in batches. Purchase, history and license refreshes run on a worker thread and ask an externally
 * set checker or updater about one file at a time, then apply and persist the answer. Registered
 * listeners are told when a refresh or a user change altered a file. init must run before any
 * update is written, since the writer thread uses the database it sets.
 */
package ru.valvonex.download.offlinecatalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.UpdateInfo;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.VideoWatchtime;
import ru.valvonex.models.user.User;
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Single-element enum, so there is one catalog and one writer thread per process, both created on
 * first access to INSTANCE.
 */
public enum OfflineCatalogManager {
    @SuppressLint("StaticFieldLeak")
    INSTANCE;

    /**
     * Holds every known file. It is a ConcurrentHashMap because worker threads, the writer thread
     * and callers read and write it at the same time, and its iterators tolerate concurrent puts.
     */
    private final Map<String, OfflineFile> mFiles = new ConcurrentHashMap<>();
    private final Set<ChangesListener> mChangesListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private DrmLicenseUpdater mDrmLicenseUpdater;

    private DatabaseStorageSqliteImpl mDatabase;
    private PurchaseChecker mPurchaseChecker = null;
    private ContentInfoChecker mContentInfoChecker = null;
    private HistoryChecker mHistoryChecker = null;
    private final AtomicReference<User> mUserRef = new AtomicReference<>(null);
    /**
     * Pending database writes. putOrUpdateFile fills it, and only the writer thread drains it.
     */
    private final LinkedBlockingQueue<UpdateInfo> mFilesQueue = new LinkedBlockingQueue<>();
    /**
     * The permit is only acquired in this class and never released. The writer's first wait takes
     * it at once, and every later tryAcquire runs its full five seconds, which works as a delay
     * for collecting a batch.
     */
    private final Semaphore mBatchAwaitSemaphore = new Semaphore(1);

    OfflineCatalogManager() {
        final NamedThreadFactory writeDbFactory = new NamedThreadFactory("OfflineCatalogDbWriter");
        // Writer loop: wait up to a day for the first update, pause, then take everything else
        // queued and write it all in one batch call.
        writeDbFactory.startThread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                final UpdateInfo t;
                try {
                    // poll returns null when a whole day passes with nothing queued. The loop then
                    // still drains the queue and writes, possibly an empty set.
                    t = mFilesQueue.poll(1, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Catching the exception clears the thread's interrupt status, so the while
                    // check stays true and the loop keeps running.
                    e.printStackTrace();
                    continue;
                }
                List<UpdateInfo> batch = new ArrayList<>();
                if (t != null) {
                    batch.add(t);
                }

                try {
                    mBatchAwaitSemaphore.tryAcquire(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // drainTo appends everything queued so far after the first element, so the list
                // runs from oldest to newest.
                mFilesQueue.drainTo(batch);
                final Collection<UpdateInfo> files = new HashSet<>();
                // Walks from newest to oldest. HashSet.add keeps the element already present, so
                // when UpdateInfo equality treats two entries as equal, the newer one is kept.
                for (int i = batch.size() - 1; i >= 0; i--) {
                    final UpdateInfo file = batch.get(i);
                    if (file != null) {
                        files.add(file);
                    } else {
                        Assert.fail("UpdateInfo is null at position " + i + " with batch size = " + batch.size());
                    }
                }

                L.l5("downl write db ", files.size());
                // Throws a NullPointerException if init has not yet set mDatabase.
                mDatabase.batchOfflineFileUpdate(files);
            }
        });
    }

    public void setDrmLicenseUpdater(DrmLicenseUpdater drmLicenseUpdater) {
        mDrmLicenseUpdater = drmLicenseUpdater;
    }

    /**
     * Loads every stored file into the map and replaces entries with the same key. A file flagged
     * downloaded but lacking a selected localization file only triggers an assertion failure and
     * is still kept.
     */
    public void init(final Context context) {
        mDatabase = DatabaseStorageSqliteImpl.getOfflineInstance(context);

        final List<OfflineFile> files = mDatabase.getAllOfflineFiles();
        if (CollectionUtils.notEmpty(files)) {
            for (OfflineFile file : files) {
                Assert.assertNotNull(file.localRpcContext);
                mFiles.put(file.getKey(), file);
                if (file.getSelectedLocalizationFile() == null && file.isDownloaded) {
                    Assert.fail("offline file is downloaded but not have mediafile " + file);
                }
            }
        }
    }

    private void notifyCatalogChanged() {
        for (ChangesListener listener : mChangesListeners) {
            listener.onChanged();
        }
    }

    /**
     * Lets the file re-check its expiry against the current time. Returns false for a null file.
     */
    private boolean checkFileIsExpiredChanged(final OfflineFile file) {
        return ((file != null) && file.checkExpiredChanged(getTime()));
    }

    /**
     * Single write path. It updates the map at once and queues the database write, so readers see
     * the change before the database does.
     */
    private void putOrUpdateFile(final OfflineFile value) {
        Assert.assertNotNull(value);
        OfflineUtils.assertHasUser(value);
        mFiles.put(value.getKey(), value);
        mFilesQueue.add(new UpdateInfo(value, value.getKey(), false));
    }

    private long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Stores the new user, which may be null, and re-applies it to every file. With null,
     * applyFileUser returns false for all files, so nothing changes.
     */
    public void updateUser(final User user) {
        mUserRef.set(user);

        checkUserForAllFiles();
    }

    public void setPurchaseChecker(PurchaseChecker checker) {
        mPurchaseChecker = checker;
    }

    public void setHistoryChecker(HistoryChecker historyChecker) {
        mHistoryChecker = historyChecker;
    }

    public void setContentInfoChecker(ContentInfoChecker contentInfoChecker) {
        mContentInfoChecker = contentInfoChecker;
    }

    /**
     * Applies product options returned by the purchase checker. Example: the file has purchases,
     * the response has neither purchases nor purchase options, and the file's userId equals the
     * master or active profile id; the stored options are then kept and false is returned.
     * Otherwise applyProductOptions decides whether anything changed, and only then is the file
     * persisted.
     */
    private boolean updateProductOptionsInner(String id, ProductOptions options) {
        final OfflineFile file = get(id);
        L.l4("key: " + id);
        final User user = mUserRef.get();
        if ((file != null) && (user != null)) {
            final long activeProfileId = user.getMasterProfileId();
            if (file.productOptions != null &&
                    !ArrayUtils.isEmpty(file.productOptions.purchases)
                    && ArrayUtils.isEmpty(options.purchases) && ArrayUtils.isEmpty(options.purchase_options) &&
                    (activeProfileId == file.userId || user.getActiveProfileId() == file.userId)) {
                return false;
            }

            if (file.applyProductOptions(activeProfileId, options, getTime())) {
                putOrUpdateFile(file);
                return true;
            }
        }
        return false;
    }

    /**
     * Persists the file and returns true only when applyHistory reports a change for the given
     * season. The expiry check runs after the write is queued.
     */
    private boolean updateHistoryInner(String id, VideoWatchtime watchtime, long season) {
        L.l4("key: " + id);
        final OfflineFile file = get(id);
        if ((file != null) && file.applyHistory(watchtime, season)) {
            putOrUpdateFile(file);
            checkFileIsExpiredChanged(file);
            return true;
        }
        return false;
    }

    public boolean isExist(final String key) {
        return mFiles.containsKey(key);
    }

    /**
     * Every read re-checks expiry, so get is more than a plain lookup. Returns null for an unknown
     * key.
     */
    public OfflineFile get(final String key) {
        final OfflineFile result = mFiles.get(key);

        checkFileIsExpiredChanged(result);

        return result;
    }

    /**
     * Listeners are notified once after the loop, not once per changed file.
     */
    private void checkUserForAllFiles() {
        boolean notify = false;
        for (OfflineFile file : mFiles.values()) {
            final boolean updated = applyFileUser(file);
            if (updated) {
                notify = true;
                putOrUpdateFile(file);
            }
        }

        if (notify) {
            notifyCatalogChanged();
        }
    }

    /**
     * Runs on a worker and handles files one after another; the latch holds the loop until the
     * checker's callback has run. A file is skipped when it was last checked for the same master
     * profile less than a day ago, e.g. updatePurchaseTs 23 hours back. The user is re-read for
     * each file because it may be replaced mid-loop. If no checker is set, the remaining files are
     * left unchecked.
     */
    public void updatePurchasesForAllFiles() {
        ThreadUtils.runOnWorker(() -> {
            L.l1(String.format("offlineCatalogue: updatePurchasesForAllFiles. mFiles.size(): %d", mFiles.size()));
            final User user = mUserRef.get();
            if (user == null) return;
            for (OfflineFile file : mFiles.values()) {
                final User user1 = mUserRef.get();
                if (user1 == null) continue;

                final long userId = user1.getMasterProfileId();

                if (file.updatePurchaseUserId == userId && getTime() - file.updatePurchaseTs < DateUtils.DAY_IN_MILLIS) {
                    continue;
                }
                final PurchaseChecker purchaseChecker = mPurchaseChecker;
                if (purchaseChecker == null) return;

                final CountDownLatch countDownLatch = new CountDownLatch(1);
                purchaseChecker.checkPurchase(file.id, response -> {
                    final String key = file.getKey();
                    // The file may have been removed while the request was pending, so isExist is
                    // checked before applying the response.
                    if (response != null && isExist(key) && updateProductOptionsInner(key, response)) {
                        checkFileIsExpiredChanged(file);
                        notifyCatalogChanged();
                    }
                    // Counted down on every response, including null, so the loop moves on to the
                    // next file.
                    countDownLatch.countDown();
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
    }

    /**
     * Requests server history only for downloaded files, one at a time with the same latch scheme.
     * If any stored OfflineWatchHistoryAction task exists, or no checker is set, the loop stops at
     * the first downloaded file without requesting anything.
     */
    public void updateHistoryForAllFiles() {
        ThreadUtils.runOnWorker(() -> {
            L.l1("offlineCatalogue: updateHistoryForAllFiles");
            final Collection<PersistTask> historyTasks = PersistTasksManager.getInstance().getStoredTasksOfType(OfflineWatchHistoryAction.class.getName());
            final boolean isHistoryTasksEmpty = historyTasks == null || historyTasks.isEmpty();
            for (OfflineFile file : mFiles.values()) {
                if (!file.isDownloaded) {
                    continue;
                }
                final HistoryChecker historyChecker = mHistoryChecker;
                if (historyChecker == null || !isHistoryTasksEmpty) {
                    break;
                }
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                historyChecker.checkHistory(file.id, (watchtime, season) -> {
                    final String key = file.getKey();
                    if (watchtime != null && isExist(key) && updateHistoryInner(key, watchtime, season)) {
                        notifyCatalogChanged();
                    }
                    countDownLatch.countDown();
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
    }

    /**
     * Refreshes the license of each downloaded file whose license_timestamp is an hour or more in
     * the past, e.g. 61 minutes old. The updater runs synchronously per file and hands changed
     * files to putOrUpdateFile. Without an updater the loop stops.
     */
    public void updateLicenses() {
        ThreadUtils.runOnWorker(() -> {
            L.l1("offlineCatalogue: updateLicenses");
            for (OfflineFile file : mFiles.values()) {
                if (file.isDownloaded) {
                    final long now = getTime();
                    final long licenseTimestamp = file.license_timestamp;
                    if (now - licenseTimestamp >= DateUtils.HOUR_IN_MILLIS) {
                        final DrmLicenseUpdater drmLicenseUpdater = mDrmLicenseUpdater;
                        if (drmLicenseUpdater == null) {
                            break;
                        }
                        drmLicenseUpdater.updateSync(Collections.singleton(file), this::putOrUpdateFile);
                    }
                }
            }
        });
    }

    /**
     * Returns false when no user is set or the file is null. Otherwise the file compares the
     * master and active profile ids and the user's flag itself, and reports whether it changed.
     */
    private boolean applyFileUser(OfflineFile file) {
        User user = mUserRef.get();
        return (user != null) && (file != null) &&
                file.applyUser(user.getMasterProfileId(), user.getActiveProfileId(), user.isIviUser());
    }
}
