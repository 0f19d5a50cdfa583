package tv.beltenia.app.channels.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.Generated

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-empty-first-line-in-class-body")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressWarnings(value = ["unchecked", "deprecation", "removal"])
public class ChannelInfoBannersDao_Impl(
  __db: RoomDatabase,
) : ChannelInfoBannersDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChannelInfoBannerEntity: EntityInsertAdapter<ChannelInfoBannerEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChannelInfoBannerEntity = object : EntityInsertAdapter<ChannelInfoBannerEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `channel_banners` (`banner_id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChannelInfoBannerEntity) {
        statement.bindText(1, entity.bannerId)
      }
    }
  }

  public override suspend fun add(entity: ChannelInfoBannerEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelInfoBannerEntity.insert(_connection, entity)
  }

  public override suspend fun getAllIds(): List<String> {
    val _sql: String = "SELECT banner_id FROM channel_banners"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        buildList {
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    }
  }
}
