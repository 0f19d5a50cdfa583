/*
 * Describes one row of the reminders table, keyed by content id. The start time and deeplink may
 * be null, and the type is stored as an integer.
 */
package tv.beltenia.app.reminders.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reminders")
data class ReminderEntity(
    @PrimaryKey @ColumnInfo(name = "content_id") val contentId: String,
    @ColumnInfo(name = "content_name") val contentName: String,
    @ColumnInfo(name = "type_ordinal") val typeOrdinal: Int,
    @ColumnInfo(name = "content_start_seconds") val contentStartSeconds: Int?,
    @ColumnInfo(name = "deeplink") val deeplink: String?,
)
