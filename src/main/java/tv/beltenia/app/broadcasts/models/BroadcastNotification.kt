/*
 * Room row recording a broadcast the user wants a notification for.
 */
package tv.beltenia.app.broadcasts.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "broadcasts_notifications",
)
data class BroadcastNotification (
    @ColumnInfo(name = "broadcast_id") val broadcastId: String,
    @ColumnInfo(name = "broadcast_name") val name: String,
) {
    /**
     * Kept out of the constructor, so data-class equality ignores it, and 0 lets Room generate it
     * on insert.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
