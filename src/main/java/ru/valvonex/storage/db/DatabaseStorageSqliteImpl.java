/*
 * Keeps the app's SQLite schema and serves reads and writes for ads, cookie-sync titles, persisted
 * tasks, cache metadata, offline files and request logs. Two lazily created singletons share the
 * same schema code under different database names and versions. Each query or change is a small
 * operation object. Reads go through doReadOperations on the calling thread, and changes go
 * through doModifyOperations, which wraps them in a transaction. Each public write method queues
 * its work on one static single-thread executor and returns before the change is made. Failures go
 * to handleSQLiteException, which signals low disk space, rebuilds the schema on a missing table,
 * or reports the error.
 */
package ru.valvonex.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.ExceptionManager;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.CookieSync;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.UpdateInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.operation.AddAdvOperation;
import ru.valvonex.storage.db.operation.BatchOfflineFileUpdateOperation;
import ru.valvonex.storage.db.operation.CacheInfoSaveOperation;
import ru.valvonex.storage.db.operation.ReadAdvIdOperation;
import ru.valvonex.storage.db.operation.ReadAllOfflineFilesOperation;
import ru.valvonex.storage.db.operation.ReadCookieSyncTitlesOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeForTypeOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeOperation;
import ru.valvonex.storage.db.operation.ReadPersistTaskOfTypeOperation;
import ru.valvonex.storage.db.operation.UpdateAdvOperation;
import ru.valvonex.storage.db.operation.UpdateCookieSyncOperation;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DiskUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.StringUtils;

@SuppressWarnings("MagicNumber")
public final class DatabaseStorageSqliteImpl extends SQLiteOpenHelper implements DatabaseStorage, IAdvDatabase, PersistTaskStorage {
    //region ------------------------Fields
    public static final Boolean TRANSACTION_SUCCESSFUL = true;
    /**
     * Alias of TRANSACTION_SUCCESSFUL, the non-null value modify operations return to have
     * doModifyOperations commit; a null result leaves the transaction uncommitted.
     */
    public static final Boolean READ_SUCCESSFUL = TRANSACTION_SUCCESSFUL;

    /**
     * Schema version of the main database; when it is above the stored version, SQLiteOpenHelper
     * calls onUpgrade, whose checks at 82 and 83 decide which tables are rebuilt.
     */
    private static final int VERSION = 83;

    /**
     * Context from the call that created this instance; handleSQLiteException uses it to locate
     * the database file for error reports.
     */
    private Context mContext;

    /**
     * One worker thread shared by both instances, so queued writes run one at a time in the order
     * submitted; reads never pass through it.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("db executor"));

    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Volatile so that a thread seeing it non-null outside the lock also sees the fully
     * constructed object.
     */
    private static volatile DatabaseStorageSqliteImpl sInstance = null;

    private static final Object OFFLINE_INSTANCE_LOCK = new Object();
    private static volatile DatabaseStorageSqliteImpl sOfflineInstance = null;
    /**
     * True while recreateTables runs, so a "no such table" error raised during the rebuild does
     * not start another rebuild from handleSQLiteException.
     */
    private volatile boolean mIsInRecreationProcess = false;
    //endregion

    //region ------------------------Constructor
    private DatabaseStorageSqliteImpl(Context context, String dbName, int version) {
        // A null cursor factory means default cursors; the file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, dbName, null, version);
        mContext = context;
    }

    public static DatabaseStorageSqliteImpl getInstance() {
        return getInstance(EventBus.getInst().getApplicationContext());
    }

    /**
     * Only the context of the call that creates the instance is kept; later calls get the same
     * object whatever context they pass.
     */
    public static DatabaseStorageSqliteImpl getInstance(Context context) {
        // double-check lock
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new DatabaseStorageSqliteImpl(context, "ivi_db", VERSION);
                }
            }
        }

        return sInstance;
    }

    /**
     * Separate helper over its own database file at version 5, built from the same onCreate and
     * onUpgrade code as the main instance.
     */
    public static DatabaseStorageSqliteImpl getOfflineInstance(Context context) {
        // double-check lock
        if (sOfflineInstance == null) {
            synchronized (OFFLINE_INSTANCE_LOCK) {
                if (sOfflineInstance == null) {
                    sOfflineInstance = new DatabaseStorageSqliteImpl(context, "ivi_offline_db", 5);
                }
            }
        }

        return sOfflineInstance;
    }
    //endregion

    //region ------------------------DatabaseStorage implementation
    private <T> T doReadOperations(ReadOperations<T> readOperations) {
        // Calls read only when the cursor exists, has at least one row and moved to the first one.
        // A null database, a null or empty cursor, or any exception gives null, so callers must
        // treat null as nothing found. The cursor is closed in every case.
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = getReadableDatabase();
            if (database == null) {
                return null;
            }
            cursor = readOperations.query(database);
            return cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                    ? readOperations.read(cursor)
                    : null;
        } catch (Exception e) {
            handleSQLiteException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A non-null result from modify is committed; a null result or a thrown exception leaves the
     * transaction unmarked, so endTransaction rolls it back. endTransaction runs whenever a
     * database was obtained, and its own failure is handled rather than thrown.
     */
    private <T> T doModifyOperations(ModifyOperations<T> modifyOperations) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            if (database != null) {
                database.beginTransaction();
                final T result = modifyOperations.modify(database);
                if (result != null) {
                    database.setTransactionSuccessful();
                    return result;
                }
            }
            return null;
        } catch (Exception e) {
            handleSQLiteException(e);
            return null;
        } finally {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    handleSQLiteException(e);
                }
            }
        }
    }

    public void insertAppLog(final AppLog appLog) {
        // The lambda returns the row id from insert as a boxed Long, which is non-null, so the
        // transaction commits; the onCreate trigger then trims the table to 300 rows.
        DB_EXECUTOR.execute(() -> doModifyOperations(database ->
                database.insert("table_app_log", null, appLog.getContentValues())));
    }

    @Override
    public void saveLastAdvBlockTime(final Adv adv, final long timeMs) {
        DB_EXECUTOR.execute(() -> {
            // These checks run on the executor thread. Without a saved row for this ad, as found
            // by ReadAdvIdOperation, nothing is updated. Looking up and updating in one queued
            // task keeps an earlier queued addAdv for the same ad ahead of the lookup.
            if (adv != null && adv.id != 0 && adv.type != null) {
                final Integer advId = doReadOperations(new ReadAdvIdOperation(adv));
                if (advId != null) {
                    doModifyOperations(new UpdateAdvOperation(timeMs, advId));
                }
            }
        });
    }

    @Override
    public void addCookieSyncUrl(final String title, final long timeMs) {
        DB_EXECUTOR.execute(() -> {
            // Blank titles are dropped before any database access.
            if (StringUtils.nonBlank(title)) {
                doModifyOperations(new UpdateCookieSyncOperation(title, timeMs));
            }
        });
    }

    @Override
    public List<CookieSync> getAllCookieSyncUrls() {
        // Runs synchronously; gives null, not an empty list, when no rows exist or the read fails.
        return doReadOperations(new ReadCookieSyncTitlesOperation());
    }

    @Override
    public void addAdv(final Adv adv, final String watchedId, final String siteTitle) {
        // An ad with id 0 is neither logged nor stored; this check runs on the caller's thread
        // before anything is queued.
        if (adv.id != 0) {
            L.d("AdvBlockType id:", adv.id, ", type:", adv.type);
            DB_EXECUTOR.execute(() -> doModifyOperations(new AddAdvOperation(adv, watchedId, siteTitle)));
        }
    }

    @Override
    public long lastAdv() {
        final Long value = doReadOperations(new ReadLastAdvTimeOperation());
        // Falls back to 0 when there is no row or the read failed.
        return value != null ? value : 0;
    }

    @Override
    public long lastAdv(String type) {
        final Long value = doReadOperations(new ReadLastAdvTimeForTypeOperation(type));
        return value != null ? value : 0;
    }

    @Override
    public Collection<PersistTask> getPersistTasksOfType(String type) {
        // Null when no task of this type is stored or the read fails.
        return doReadOperations(new ReadPersistTaskOfTypeOperation(type));
    }

    @Override
    public void saveOrUpdateCacheInfo(final CacheInfo info) {
        if (info != null) {
            DB_EXECUTOR.execute(() -> doModifyOperations(new CacheInfoSaveOperation(info)));
        }
    }
    //endregion

    //region ------------------------ SQLiteOpenHelper implementation
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Builds every table and trigger of the schema; both database names run these statements,
        // so each file holds all of them.
        db.execSQL("CREATE TABLE avd (id INTEGER,campaign_id INTEGER,order_id INTEGER,watched_id TEXT,site TEXT,linux_time TIME,last_adv_block_linux_time TIME,type TEXT);");
        db.execSQL("CREATE TABLE tasks (key TEXT UNIQUE,type TEXT,data BLOB );");
        db.execSQL("CREATE TABLE local_history (url TEXT,data BLOB,time INTEGER);");
        db.execSQL("CREATE TABLE notification_data (id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER UNIQUE, content_id INTEGER, type INTEGER, attempt INTEGER, delivery_id TEXT, g_campaign TEXT );");
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT,app_version INTEGER,name TEXT,email TEXT,subject TEXT,body TEXT,uid TEXT);");
        db.execSQL("CREATE TABLE table_app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_date INTEGER, request_type TEXT, http_method TEXT, request_url TEXT, request_params TEXT, response_code INTEGER, response_message TEXT, response_date INTEGER);");
        // After an insert leaves more than 300 rows, keeps only the 300 with the latest
        // request_date; the 301st insert deletes the single oldest row.
        db.execSQL("CREATE TRIGGER trigger_limit AFTER INSERT ON table_app_log WHEN (SELECT COUNT(*) FROM table_app_log)>300 BEGIN DELETE FROM table_app_log WHERE _id NOT IN (SELECT _id FROM table_app_log ORDER BY request_date DESC LIMIT 300); END;");
        db.execSQL("CREATE TABLE offline_files (offline_file_key TEXT UNIQUE,offline_file_object_type TEXT,offline_file_is_for_verimatrix_user INTEGER,offline_file TEXT);");
        db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, session TEXT, life_time INTEGER);");
        // Lets cache_keys grow past 500 rows, then cuts it back to the newest 250 by
        // create_timestamp: the insert that makes 501 rows deletes 251, so trimming happens in
        // large steps.
        db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");
        db.execSQL("CREATE TABLE IF NOT EXISTS adv_cookie_sync (title TEXT UNIQUE, expire_timestamp INTEGER);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        L.d("New version: ", newVersion, " VERSION: ", VERSION, " Old version: ", oldVersion);
        // oldVersion above newVersion comes from onDowngrade; every table is then dropped and
        // rebuilt, and the checks below still run afterwards.
        if (oldVersion > newVersion) {
            recreateTables(db);
        }
        // Runs on every version change; IF NOT EXISTS keeps an existing table and its rows.
        Assert.safelyRunTask(() -> db.execSQL("CREATE TABLE IF NOT EXISTS adv_cookie_sync (title TEXT UNIQUE, expire_timestamp INTEGER);"));
        // Databases below 82 get cache_keys and its trigger dropped and created again, discarding
        // cached rows. Moving from 81 to 83 runs this block and the next one.
        if (oldVersion < 82) {
            Assert.safelyRunTask(() -> {
                db.execSQL("DROP TABLE IF EXISTS cache_keys");
                db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");
                db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, session TEXT, life_time INTEGER);");
                db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");
            });
        }
        if (oldVersion < 83) {
            // Recreating tasks discards every persisted task saved before version 83. The offline
            // database, at version 5, meets both version conditions on any upgrade.
            db.execSQL("DROP TABLE IF EXISTS tasks");
            db.execSQL("CREATE TABLE tasks (key TEXT UNIQUE,type TEXT,data BLOB );");
        }
    }

    /**
     * Drops every table and trigger that onCreate makes, then calls onCreate, so all stored data
     * is lost.
     */
    private void recreateTables(final SQLiteDatabase db) {
        mIsInRecreationProcess = true;
        Assert.safelyRunTask(() -> {
            db.execSQL("DROP TABLE IF EXISTS avd");
            db.execSQL("DROP TABLE IF EXISTS tasks");
            db.execSQL("DROP TABLE IF EXISTS local_history");
            db.execSQL("DROP TABLE IF EXISTS notification_data");
            db.execSQL("DROP TABLE IF EXISTS report");
            db.execSQL("DROP TABLE IF EXISTS table_app_log");
            db.execSQL("DROP TRIGGER IF EXISTS trigger_limit");
            db.execSQL("DROP TABLE IF EXISTS offline_files");
            db.execSQL("DROP TABLE IF EXISTS cache_keys");
            db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");
            db.execSQL("DROP TABLE IF EXISTS adv_cookie_sync");

            this.onCreate(db);
        });
        mIsInRecreationProcess = false;
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        // Reusing onUpgrade sends downgrades into its oldVersion > newVersion branch, which
        // rebuilds every table.
        this.onUpgrade(db, oldVersion, newVersion);
    }
    //endregion

    private void handleSQLiteException(final Throwable e) {
        // Sorts failures into three outcomes. A full disk, or available space under 5000 (labelled
        // KB in reports), sends view message 2150. A "no such table" error outside a rebuild
        // closes the helper and rebuilds the schema. Anything else is logged and reported with
        // disk details.
        final EventBus eventBus = EventBus.getInst();
        if (e instanceof SQLiteFullException) {
            if (eventBus != null) {
                eventBus.sendViewMessage(2150);
            }
            Log.e("ivi", "disk is full, db sqlite exception " + ExceptionsUtils.getIviTrace(e));
        } else {
            // Stays -1 when no context is available or the space lookup throws, which skips the
            // low-space branch.
            long availableSpace = -1;
            try {
                final Context context = eventBus != null ? eventBus.getApplicationContext() : null;
                if (context != null) {
                    availableSpace = DiskUtils.getDbAvailableSpace(context);
                }
            } catch (Exception e1) {
                L.e("DB", e1);
            }
            // With 4000 available the message is sent; with 5000 or -1 control falls through to
            // the checks below.
            if (0 <= availableSpace && availableSpace < 5000) {
                if (eventBus != null) {
                    eventBus.sendViewMessage(2150);
                }
            } else if (e.getMessage() != null && e.getMessage().contains("no such table") && !mIsInRecreationProcess) {
                try {
                    // Closing first drops the open connection, so getWritableDatabase below opens
                    // the file again before the rebuild.
                    this.close();
                } catch (Exception e1) {
                    L.e(e1);
                }
                try {
                    L.d("recreating database...");
                    recreateTables(getWritableDatabase());
                    L.d("recreating database...success");
                } catch (Exception e1) {
                    L.d("recreating database...error");
                    L.e(e1);
                }
            } else {
                L.e("DB", e);
                final File dbFile = mContext.getDatabasePath("ivi_db");
                // File length is shown in KB, so a 2,097,152-byte file reads as 2048 KB; the
                // original exception is kept as the cause.
                ExceptionManager.getInstance().handleException(new Exception("Available space: "
                        + availableSpace + " KB; DB path: "
                        + dbFile.getAbsolutePath()
                        + "; is DB exist: " + dbFile.exists()
                        + "; DB size: " + dbFile.length() / 1024 + " KB", e),
                        AppConfiguration.getBaseAppVersion(), AppConfiguration.getActualOrBaseSubsite(), "SQLiteException");
            }
        }
    }

    public void batchOfflineFileUpdate(final Collection<UpdateInfo> offlineFiles) {
            // Returns at once; the update runs later on the shared executor.
            DB_EXECUTOR.execute(() -> doModifyOperations(new BatchOfflineFileUpdateOperation(offlineFiles)));
    }

    public List<OfflineFile> getAllOfflineFiles() {
        // Synchronous read; null when no offline files exist or the read fails.
        return doReadOperations(new ReadAllOfflineFilesOperation());
    }
}
