/*
 * Declares the suspending reminder storage calls: insert-or-replace, delete by content id, read
 * every row, and read one row or null.
 */
package tv.beltenia.app.reminders.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RemindersDao {
    /**
     * REPLACE means adding a reminder whose content id already exists overwrites that row rather
     * than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(r: ReminderEntity)

    @Query("DELETE FROM reminders WHERE content_id = :contentId")
    suspend fun remove(contentId: String)

    @Query("SELECT * FROM reminders")
    suspend fun getAll(): List<ReminderEntity>

    @Query("SELECT * FROM reminders WHERE content_id = :contentId LIMIT 1")
    suspend fun get(contentId: String): ReminderEntity?
}
