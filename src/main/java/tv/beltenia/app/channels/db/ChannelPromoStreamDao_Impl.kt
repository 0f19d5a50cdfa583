package tv.beltenia.app.channels.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.Generated

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-empty-first-line-in-class-body")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressWarnings(value = ["unchecked", "deprecation", "removal"])
public class ChannelPromoStreamDao_Impl(
  __db: RoomDatabase,
) : ChannelPromoStreamDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChannelPromoStreamEntity: EntityInsertAdapter<ChannelPromoStreamEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChannelPromoStreamEntity = object : EntityInsertAdapter<ChannelPromoStreamEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `promo_stream_consumed` (`channel_id`,`consumed_at`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChannelPromoStreamEntity) {
        statement.bindText(1, entity.channelId)
        statement.bindLong(2, entity.consumedAt)
      }
    }
  }

  public override suspend fun add(entity: ChannelPromoStreamEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelPromoStreamEntity.insert(_connection, entity)
  }

  public override suspend fun get(channelId: String): ChannelPromoStreamEntity? {
    val _sql: String = "SELECT * FROM promo_stream_consumed WHERE channel_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, channelId)
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfConsumedAt: Int = getColumnIndexOrThrow(_stmt, "consumed_at")
        val _result: ChannelPromoStreamEntity?
        if (_stmt.step()) {
          val _tmpChannelId: String
          _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          val _tmpConsumedAt: Long
          _tmpConsumedAt = _stmt.getLong(_columnIndexOfConsumedAt)
          _result = ChannelPromoStreamEntity(
            channelId = _tmpChannelId,
            consumedAt = _tmpConsumedAt,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
