/*
 * Builds the Room insert for ReminderEntity rows, replacing any row that conflicts on a key, and
 * binds each entity's five fields to the placeholders in column order.
 */
package tv.beltenia.app.reminders.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class ReminderEntityInsertAdapter : EntityInsertAdapter<ReminderEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `reminders` (`content_id`,`content_name`,`type_ordinal`,`content_start_seconds`,`deeplink`) VALUES (?,?,?,?,?)"

  /**
   * Placeholder indexes are 1-based and must match the column order listed in createQuery.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
    statement.bindText(1, entity.contentId)
    statement.bindText(2, entity.contentName)
    statement.bindLong(3, entity.typeOrdinal.toLong())
    // Copied to a local so the null check smart-casts it, and null is then bound as SQL NULL.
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
