/*
 * Shares reference-counted ExoPlayer SimpleCache instances among callers: one persistent cache per
 * directory path, plus two lazily built LRU caches under the app cache directory, one for playback
 * and one for downloads. initialize must supply a Context before any get call, because both kinds
 * are built from it. Each get adds one usage to its holder and each matching release removes one.
 * At zero, the cache and its SQLite database are closed and the holder is dropped, so the next get
 * builds a new one.
 */
package ru.valvonex.player.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.logging.L;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.LockWrapper;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public final class VideoCacheProviderImpl implements VideoCacheProvider {

  /**
   * Persistent and LRU operations go through separate lock wrappers, so each kind is serialized
   * only against itself.
   */
  private final LockWrapper mPersistentCacheLockWrapper = new LockWrapper(5000);
  private final LockWrapper mLRUCacheLockWrapper = new LockWrapper(5000);
  /**
   * Persistent holders keyed by directory path; an entry is removed once its holder's usage count
   * returns to zero.
   */
  private final Map<String, SimpleCacheHolder> mPersistentCacheMap = new HashMap<>();
  /**
   * Per-path log of recent obtain and release events. It outlives the holder so that a release
   * with no holder can print it.
   */
  private final Map<String, LinkedList<String>> mUsageKeysHistory = new HashMap<>();
  /**
   * Both LRU holders stay null until the first get of their kind, and go back to null when their
   * last user releases them.
   */
  private SimpleCacheHolder mLRUSimpleCacheHolder;
  private SimpleCacheHolder mLRUSimpleCacheHolderForDownloads;
  /**
   * 200 * 1024 * 1024 = 209,715,200 bytes, the eviction limit given to each LRU cache.
   */
  private long mLRUCacheMaxBytes = 200L * 1024L * 1024L;
  /**
   * Set only by initialize; while null, get calls fail the assertion and return null.
   */
  private Context mContext;

  private VideoCacheProviderImpl() {
  }

  public static VideoCacheProvider getInstance() {
    return VideoCacheProviderImpl.Holder.INSTANCE;
  }

  /**
   * Builds the holder on the first request for a path; later calls for the same path share that
   * SimpleCache, and each call adds a usage that releasePersistentCache with the same key must
   * undo.
   */
  @Override
  public SimpleCache getPersistentCache(String path, String usageKey) {
    ThreadUtils.assertNotMainThread();
    Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
    Assert.assertFalse("path can't be empty", TextUtils.isEmpty(path));
    return mPersistentCacheLockWrapper.syncCall(() -> {
      SimpleCacheHolder cacheHolder;
      if (!mPersistentCacheMap.containsKey(path)) {
        Context context = mContext;
        if (context == null) {
          Assert.fail("Context is null, initialize cache provider to create persistent cache.");
          return null;
        }
        cacheHolder = SimpleCacheHolder.createPersistentCache(path, context);
        mPersistentCacheMap.put(path, cacheHolder);
      } else {
        cacheHolder = mPersistentCacheMap.get(path);
      }
      // Recorded only after a holder exists, so the history shows the obtain event before the use
      // it counts.
      addHistory(path, "obtain " + usageKey);
      return cacheHolder.getCacheAndIncrementCounter(usageKey);
    });
  }

  /**
   * The map lock is held only to find or create the path's list, and the append happens under that
   * list's own lock. On the 21st entry the oldest is dropped, so at most 20 are kept.
   */
  private void addHistory(String path, String str) {
    LinkedList<String> history;
    synchronized (mUsageKeysHistory) {
      history = mUsageKeysHistory.get(path);
      if (history == null) {
        history = new LinkedList<>();
        mUsageKeysHistory.put(path, history);
      }
    }
    synchronized (history) {
      history.addLast(str);
      if (history.size() > 20) {
        history.removeFirst();
      }
    }
  }

  /**
   * The map entry goes away only when the holder reports a full release. Example: keys a and b
   * obtain; releasing a leaves count 1 and the entry stays; releasing b reaches 0 and removes it.
   */
  @Override
  public void releasePersistentCache(String path, String usageKey) {
    ThreadUtils.assertNotMainThread();
    Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
    Assert.assertFalse("path can't be empty", TextUtils.isEmpty(path));
    mPersistentCacheLockWrapper.sync(() -> {
      SimpleCacheHolder cacheHolder = mPersistentCacheMap.get(path);
      if (cacheHolder != null) {
        addHistory(path, "release " + usageKey);
        final boolean cacheReleased = cacheHolder.tryToReleaseAndDecrementCounter(usageKey);
        if (cacheReleased) {
          mPersistentCacheMap.remove(path);
        }
      } else {
        // No holder for this path means more releases than gets; the path's history is appended to
        // help match the calls.
        Assert.fail("Trying to release already released persistent cache!" + " path: " + path + "history: " + StringUtils.tryToString(mUsageKeysHistory.get(path)));
      }
    });
  }

  /**
   * isDownload selects which of the two LRU holders is released and must match the flag passed to
   * getLRUCache.
   */
  @Override
  public void releaseLRUCache(String usageKey, boolean isDownload) {
    ThreadUtils.assertNotMainThread();
    Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
    mLRUCacheLockWrapper.sync(() -> {
      SimpleCacheHolder cacheHolder;
      if (isDownload) {
        cacheHolder = mLRUSimpleCacheHolderForDownloads;
      } else {
        cacheHolder = mLRUSimpleCacheHolder;
      }
      if (cacheHolder != null) {
        final boolean cacheReleased = cacheHolder.tryToReleaseAndDecrementCounter(usageKey);
        // The released cache is never handed out again; clearing the field makes the next get of
        // this kind build a new holder.
        if (cacheReleased) {
          if (isDownload) {
            mLRUSimpleCacheHolderForDownloads = null;
          } else {
            mLRUSimpleCacheHolder = null;
          }
        }
      } else {
        Assert.fail("Trying to release already released LRU cache! Consider check get / release calls inequality");
      }
    });
  }

  /**
   * Lazily builds the requested LRU holder under the LRU lock and returns its cache with one more
   * usage counted.
   */
  @Override
  public SimpleCache getLRUCache(String usageKey, boolean isDownload) {
    ThreadUtils.assertNotMainThread();
    Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
    return mLRUCacheLockWrapper.syncCall(() -> {
      Context context = mContext;
      if (context == null) {
        Assert.fail("Context is null, initialize cache provider as there is no cachePath to create LRU cache.");
        return null;
      }
      SimpleCacheHolder cacheHolder;
      if (isDownload) {
        if (mLRUSimpleCacheHolderForDownloads == null) {
          mLRUSimpleCacheHolderForDownloads = SimpleCacheHolder.createLRUCache(context, mLRUCacheMaxBytes, isDownload);
        }
        cacheHolder = mLRUSimpleCacheHolderForDownloads;
      } else {
        if (mLRUSimpleCacheHolder == null) {
          mLRUSimpleCacheHolder = SimpleCacheHolder.createLRUCache(context, mLRUCacheMaxBytes, isDownload);
        }
        cacheHolder = mLRUSimpleCacheHolder;
      }
      return cacheHolder.getCacheAndIncrementCounter(usageKey);
    });
  }

  /**
   * Stores the context and nothing else; no cache is built here.
   */
  @Override
  public void initialize(Context context) {
    this.mContext = context;
  }


  /**
   * Owns one SimpleCache with its database provider and counts outstanding uses. Error objects
   * stored per usage key capture a stack trace at each get and release, for the diagnostic
   * messages.
   */
  private static final class SimpleCacheHolder {

    private SimpleCache mCache;
    private final CustomNamedExoDbProvider mDatabaseProvider;
    private final String mPath;
    private final AtomicInteger mUsageCounter = new AtomicInteger(0);

    /**
     * Stack traces of gets not yet released, by usage key; each release pops the newest one.
     */
    private final Map<String, List<Error>> mUsages = new HashMap<>();
    /**
     * Stack traces of releases, by usage key. Entries are only ever added here.
     */
    private final Map<String, List<Error>> mRemovedUsages = new HashMap<>();

    /**
     * LRU variant: its directory lives under the app cache dir, and the evictor trims the content
     * to maxSizeBytes.
     */
    private SimpleCacheHolder(Context context, final long maxSizeBytes, final boolean isDownload) {
      // The leading slash is harmless, because File joins the parent and the child into
      // cacheDir/player, or cacheDir/player_downloads for the downloads cache.
      File cacheDirectory = new File(context.getCacheDir(), isDownload ? "/player_downloads" : "/player");
      this.mPath = cacheDirectory.getAbsolutePath();
      L.l4("creating cache", mPath);
      mDatabaseProvider = createDatabaseProvider(context, isDownload);
      mCache = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(maxSizeBytes), mDatabaseProvider);
    }

    @NonNull
    private static CustomNamedExoDbProvider createDatabaseProvider(Context context, final boolean isDownload) {
      return new CustomNamedExoDbProvider(context, isDownload);
    }

    /**
     * Persistent variant: NoOpCacheEvictor evicts nothing by itself. createPersistentCache passes
     * isDownload as true, so these caches open exoplayer_downloads.db.
     */
    private SimpleCacheHolder(String path, Context context, boolean isDownload) {
      this.mPath = path;
      mDatabaseProvider = createDatabaseProvider(context, isDownload);
      mCache = new SimpleCache(new File(path), new NoOpCacheEvictor(), mDatabaseProvider);
    }

    /**
     * The limit is 11 outstanding uses per holder, so the 12th unreleased get fails the assertion.
     * The report lists every key's get and release traces, and the cache is still returned
     * afterwards if the failure does not throw.
     */
    private SimpleCache getCacheAndIncrementCounter(String usageKey) {
      Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
      final int usageCount = mUsageCounter.incrementAndGet();
      Assert.assertTrue("Usage counter is too big. Consider to check whether video cache get...() method called too much.", usageCount <= 11);
      synchronized (mUsages) {
        List<Error> usages = mUsages.get(usageKey);
        if (usages == null) {
          usages = new ArrayList<>();
        }
        usages.add(new Error());
        mUsages.put(usageKey, usages);
        // The counter is read again here under the mUsages lock.
        if (mUsageCounter.get() > 11) {
          StringBuilder sb = new StringBuilder();
          sb.append(mPath).append("\n");
          sb.append("Too many usages! ").append(mUsages.size());
          for (Map.Entry<String, List<Error>> entry : mUsages.entrySet()) {
            sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue().size());
            final List<Error> list = entry.getValue();
            final int size = list.size();
            for (int i = 0; i < size; i++) {
              final Error error = list.get(i);
              sb.append(" ").append(i).append(" ").append(entry.getKey()).append(ExceptionsUtils.getIviTrace(error));
            }
          }
          sb.append(" removed: ").append(mRemovedUsages.size());
          for (Map.Entry<String, List<Error>> entry : mRemovedUsages.entrySet()) {
            sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue().size());
            final List<Error> list = entry.getValue();
            final int size = list.size();
            for (int i = 0; i < size; i++) {
              final Error error = list.get(i);
              sb.append(" ").append(i).append(" ").append(entry.getKey()).append(ExceptionsUtils.getIviTrace(error));
            }
          }
          Assert.fail(sb.toString());
        }
      }
      return mCache;
    }

    /**
     * Returns true only when this call brings the count to zero; the caller must then forget the
     * holder, because its cache and database are closed.
     */
    private boolean tryToReleaseAndDecrementCounter(String usageKey) {
      Assert.assertFalse("usage key can't be empty", TextUtils.isEmpty(usageKey));
      final int usageCount = mUsageCounter.decrementAndGet();
      Assert.assertTrue("Usage counter is less than zero! Too much of video cache release...() method calls.", usageCount >= 0);
      synchronized (mUsages) {
        final List<Error> errors = mUsages.get(usageKey);
        // An empty or missing list means this key was released more often than it was obtained.
        // The counter has already been decremented anyway.
        if (errors != null && !errors.isEmpty()) {
          errors.remove(errors.size() - 1);

          List<Error> removedTraces = mRemovedUsages.get(usageKey);
          if (removedTraces == null) {
            removedTraces = new ArrayList<>();
          }
          removedTraces.add(new Error());
          mRemovedUsages.put(usageKey, removedTraces);
        } else {
          StringBuilder sb = new StringBuilder();
          sb.append("released too many times ").append(usageKey);
          sb.append(" removed: ").append(mRemovedUsages.size());
          for (Map.Entry<String, List<Error>> entry : mRemovedUsages.entrySet()) {
            sb.append(" ").append(entry.getKey()).append(" ").append(entry.getValue().size());
            for (Error error : entry.getValue()) {
              sb.append(" ").append(entry.getKey()).append(ExceptionsUtils.getIviTrace(error));
            }
          }
          Assert.fail(sb.toString());
        }
      }

      // The cache is released first and the database second, each in its own try, so a failure in
      // the first still attempts the second.
      if (mUsageCounter.get() == 0) {
        Assert.safelyRunTask(() -> {
          ThreadUtils.assertNotMainThread();
          try {
            L.l4("releasing cache", mPath, mUsageCounter.get(), usageKey, mUsages);
            mCache.release();
          } catch (Throwable th) {
            Assert.fail("failed to release cache" + "\nusages=" + mUsages.size() + "\npath=" + mPath + "\nkeys=" + mUsages.keySet(), th);
          }
          try {
            mDatabaseProvider.release();
          } catch (Throwable th) {
            Assert.fail("failed to close db" + "\ndb=" + mDatabaseProvider + "\nusages=" + mUsages.size() + "\npath=" + mPath + "\nkeys=" + mUsages.keySet(), th);
          }
        });
        return true;
      } else {
        return false;
      }
    }

    private static SimpleCacheHolder createPersistentCache(String path, Context context) {
      return new SimpleCacheHolder(path, context, true);
    }

    private static SimpleCacheHolder createLRUCache(Context context, long maxSizeBytes, boolean isDownload) {
      return new SimpleCacheHolder(context, maxSizeBytes, isDownload);
    }

    /**
     * The SQLite helper is at version 1, and its onCreate and onUpgrade do nothing, so it only
     * opens the named file. The tables inside are left to the code that uses the returned
     * databases.
     */
    private static class CustomNamedExoDbProvider implements DatabaseProvider {
      private final SQLiteOpenHelper mSqliteHelper;
      private final boolean mForDownloads;
      private final Context mContext;

      public CustomNamedExoDbProvider(Context context, final boolean forDownloads) {
        mContext = context;
        mForDownloads = forDownloads;
        // Downloads and persistent caches share one file name; regular LRU caches use the other.
        mSqliteHelper = new SQLiteOpenHelper(context, forDownloads ? "exoplayer_downloads.db" : "exoplayer_cache.db", null, 1) {
          @Override
          public void onCreate(SQLiteDatabase db) {}

          @Override
          public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
      }

      @NonNull
      @Override
      public SQLiteDatabase getWritableDatabase() {
        return mSqliteHelper.getWritableDatabase();
      }

      @NonNull
      @Override
      public SQLiteDatabase getReadableDatabase() {
        return mSqliteHelper.getReadableDatabase();
      }

      /**
       * Called once the holder's usage count reaches zero, after the cache itself is released.
       */
      public void release() {
        mSqliteHelper.close();
      }

      @Override
      public String toString() {
        return "CustomNamedExoDbProvider{" + "mForDownloads=" + mForDownloads + '}';
      }
    }
  }

  /**
   * Holder idiom: the instance is created when getInstance first touches this class, and class
   * initialization makes that creation happen once.
   */
  private static class Holder {
    private static final VideoCacheProvider INSTANCE = new VideoCacheProviderImpl();
  }
}
