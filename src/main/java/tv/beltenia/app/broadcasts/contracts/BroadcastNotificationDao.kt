/*
 * Room access for the broadcasts_notifications table, where lookups and deletes go by broadcast_id
 * rather than by the generated row id.
 */
package tv.beltenia.app.broadcasts.contracts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import tv.beltenia.app.broadcasts.models.BroadcastNotification

@Dao
interface BroadcastNotificationDao {
    @Query("SELECT * FROM broadcasts_notifications")
    suspend fun getAll(): List<BroadcastNotification>

    @Query("SELECT * FROM broadcasts_notifications WHERE broadcast_id=:contentId LIMIT 1")
    suspend fun get(contentId: String): BroadcastNotification

    /**
     * No conflict strategy and no unique broadcast_id, so adding the same broadcast twice stores a
     * second row.
     */
    @Insert
    suspend fun add(notification: BroadcastNotification)

    @Query("DELETE FROM broadcasts_notifications WHERE broadcast_id=:contentId")
    suspend fun remove(contentId: String)
}
