/*
 * Implements the reminder DAO by running each call through Room's performSuspending, which
 * supplies a connection to the block. Reads pass true as the read-only flag. Writes pass false and
 * true, so they run in a transaction. Inserts go through an adapter built once in init. Reads
 * prepare SQL, look up column indexes by name, and map each stepped row into a ReminderEntity.
 */
package tv.beltenia.app.reminders.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("ktlint", "detekt")
public class RemindersDao_Impl(
  __db: RoomDatabase,
) : RemindersDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReminderEntity: EntityInsertAdapter<ReminderEntity>
  init {
    this.__db = __db
    // The adapter is reused by every add call. Its SQL column order and the parameter positions in
    // bind must stay in step.
    this.__insertAdapterOfReminderEntity = object : EntityInsertAdapter<ReminderEntity>() {
      // The column order here fixes parameter indexes 1 to 5. For example, index 4 is
      // content_start_seconds.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reminders` (`content_id`,`content_name`,`type_ordinal`,`content_start_seconds`,`deeplink`) VALUES (?,?,?,?,?)"

      // Nullable fields are bound as SQL NULL when absent. A missing start time is stored as NULL,
      // not 0.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindText(1, entity.contentId)
        statement.bindText(2, entity.contentName)
        statement.bindLong(3, entity.typeOrdinal.toLong())
        val _tmpContentStartSeconds: Int? = entity.contentStartSeconds
        if (_tmpContentStartSeconds == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpContentStartSeconds.toLong())
        }
        val _tmpDeeplink: String? = entity.deeplink
        if (_tmpDeeplink == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpDeeplink)
        }
      }
    }
  }

  /**
   * An existing content_id has its whole row replaced. Null fields in r overwrite values stored
   * earlier.
   */
  public override suspend fun add(r: ReminderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReminderEntity.insert(_connection, r)
  }

  /**
   * Deleting an id with no matching row changes nothing.
   */
  public override suspend fun remove(contentId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM reminders WHERE content_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, contentId)
      // A DELETE returns no rows, so one step just executes it and its result is ignored.
      _stmt.step()
    }
  }

  public override suspend fun getAll(): List<ReminderEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reminders"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "content_id")
      val _columnIndexOfContentName: Int = getColumnIndexOrThrow(_stmt, "content_name")
      val _columnIndexOfTypeOrdinal: Int = getColumnIndexOrThrow(_stmt, "type_ordinal")
      val _columnIndexOfContentStartSeconds: Int = getColumnIndexOrThrow(_stmt, "content_start_seconds")
      val _columnIndexOfDeeplink: Int = getColumnIndexOrThrow(_stmt, "deeplink")
      // An empty table yields an empty list, never null.
      val _result: MutableList<ReminderEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ReminderEntity
        val _tmpContentId: String
        _tmpContentId = _stmt.getText(_columnIndexOfContentId)
        val _tmpContentName: String
        _tmpContentName = _stmt.getText(_columnIndexOfContentName)
        val _tmpTypeOrdinal: Int
        // The integer column is read as a Long and narrowed with toInt to fit the Int field.
        _tmpTypeOrdinal = _stmt.getLong(_columnIndexOfTypeOrdinal).toInt()
        val _tmpContentStartSeconds: Int?
        if (_stmt.isNull(_columnIndexOfContentStartSeconds)) {
          _tmpContentStartSeconds = null
        } else {
          _tmpContentStartSeconds = _stmt.getLong(_columnIndexOfContentStartSeconds).toInt()
        }
        val _tmpDeeplink: String?
        if (_stmt.isNull(_columnIndexOfDeeplink)) {
          _tmpDeeplink = null
        } else {
          _tmpDeeplink = _stmt.getText(_columnIndexOfDeeplink)
        }
        // Constructor arguments follow the entity's declared field order.
        _item = ReminderEntity(_tmpContentId,_tmpContentName,_tmpTypeOrdinal,_tmpContentStartSeconds,_tmpDeeplink)
        _result.add(_item)
      }
      // The list becomes the value of use and then the result of performSuspending. The statement
      // is closed on return or exception.
      _result
    }
  }

  /**
   * Returns null when no row has this id. The primary key and LIMIT 1 both allow at most one row.
   */
  public override suspend fun get(contentId: String): ReminderEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM reminders WHERE content_id = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The id is bound as a parameter, not pasted into the SQL text.
      _stmt.bindText(_argIndex, contentId)
      val _columnIndexOfContentId: Int = getColumnIndexOrThrow(_stmt, "content_id")
      val _columnIndexOfContentName: Int = getColumnIndexOrThrow(_stmt, "content_name")
      val _columnIndexOfTypeOrdinal: Int = getColumnIndexOrThrow(_stmt, "type_ordinal")
      val _columnIndexOfContentStartSeconds: Int = getColumnIndexOrThrow(_stmt, "content_start_seconds")
      val _columnIndexOfDeeplink: Int = getColumnIndexOrThrow(_stmt, "deeplink")
      val _result: ReminderEntity?
      if (_stmt.step()) {
        val _tmpContentId: String
        _tmpContentId = _stmt.getText(_columnIndexOfContentId)
        val _tmpContentName: String
        _tmpContentName = _stmt.getText(_columnIndexOfContentName)
        val _tmpTypeOrdinal: Int
        _tmpTypeOrdinal = _stmt.getLong(_columnIndexOfTypeOrdinal).toInt()
        val _tmpContentStartSeconds: Int?
        if (_stmt.isNull(_columnIndexOfContentStartSeconds)) {
          _tmpContentStartSeconds = null
        } else {
          _tmpContentStartSeconds = _stmt.getLong(_columnIndexOfContentStartSeconds).toInt()
        }
        val _tmpDeeplink: String?
        if (_stmt.isNull(_columnIndexOfDeeplink)) {
          _tmpDeeplink = null
        } else {
          _tmpDeeplink = _stmt.getText(_columnIndexOfDeeplink)
        }
        _result = ReminderEntity(_tmpContentId,_tmpContentName,_tmpTypeOrdinal,_tmpContentStartSeconds,_tmpDeeplink)
      } else {
        _result = null
      }
      _result
    }
  }
}
