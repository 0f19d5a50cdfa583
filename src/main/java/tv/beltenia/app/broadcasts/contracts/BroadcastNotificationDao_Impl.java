/*
 * Stores and reads broadcast notification rows in the broadcasts_notifications table through Room,
 * with each operation taking a Continuation and running its Callable through
 * CoroutinesRoom.execute. The writes, add and remove, pass true for the in-transaction flag and
 * also open an explicit transaction around their statement. The reads, getAll and get, pass false
 * and a cancellation signal so that cancelling the coroutine can abort the query. The insertion
 * adapter and the shared delete statement are built once in the constructor and reused, with the
 * delete statement acquired and released on each remove.
 */
package tv.beltenia.app.broadcasts.contracts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import tv.beltenia.app.broadcasts.models.BroadcastNotification;

public final class BroadcastNotificationDao_Impl implements BroadcastNotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BroadcastNotification> __insertionAdapterOfBroadcastNotification;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public BroadcastNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBroadcastNotification = new EntityInsertionAdapter<BroadcastNotification>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key instead of
        // failing. nullif(?, 0) stores an id of 0 as NULL rather than the literal 0, so the id
        // column's own key rule decides the stored value.
        return "INSERT OR REPLACE INTO `broadcasts_notifications` (`broadcast_id`,`broadcast_name`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BroadcastNotification value) {
        // A null broadcast id or name is bound with bindNull, and any other value with bindString.
        if (value.getBroadcastId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBroadcastId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The id is a primitive long, so it is always bound, and the nullif in the query turns a 0
        // here into NULL.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM broadcasts_notifications WHERE broadcast_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object add(final BroadcastNotification notification,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached. If insert throws,
        // endTransaction in the finally block ends the transaction without committing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBroadcastNotification.insert(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object remove(final String broadcastId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before binding, and the release in the finally block returns
        // it for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and because broadcast_id = NULL is never true in SQL, such a call
        // deletes no rows.
        if (broadcastId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, broadcastId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<BroadcastNotification>> $completion) {
    final String _sql = "SELECT * FROM broadcasts_notifications";
    // The query has no bind arguments. The pooled query object is released in the finally block
    // inside the callable, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BroadcastNotification>>() {
      @Override
      public List<BroadcastNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once before the loop, and a missing column throws
          // instead of reading the wrong index.
          final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<BroadcastNotification> _result = new ArrayList<BroadcastNotification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BroadcastNotification _item;
            final String _tmpBroadcastId;
            if (_cursor.isNull(_cursorIndexOfBroadcastId)) {
              _tmpBroadcastId = null;
            } else {
              _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The id is not a constructor argument, so it is set after construction from the id
            // column.
            _item = new BroadcastNotification(_tmpBroadcastId,_tmpName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String broadcastId, final Continuation<? super BroadcastNotification> $completion) {
    final String _sql = "SELECT * FROM broadcasts_notifications WHERE broadcast_id = ? LIMIT 1";
    // The single argument is bound here on the calling thread before the query is queued, and the
    // statement is released inside the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (broadcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, broadcastId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BroadcastNotification>() {
      @Override
      public BroadcastNotification call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBroadcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final BroadcastNotification _result;
          // LIMIT 1 together with moveToFirst reads at most one row. When no row matches,
          // including a null broadcastId, the method yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpBroadcastId;
            if (_cursor.isNull(_cursorIndexOfBroadcastId)) {
              _tmpBroadcastId = null;
            } else {
              _tmpBroadcastId = _cursor.getString(_cursorIndexOfBroadcastId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new BroadcastNotification(_tmpBroadcastId,_tmpName);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No type converters are listed, because every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
