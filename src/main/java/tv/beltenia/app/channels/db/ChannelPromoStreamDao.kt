/*
 * Stores and looks up one consumed_at value per channel id.
 */
package tv.beltenia.app.channels.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelPromoStreamDao {
    /**
     * A second add for the same channel overwrites its earlier consumed_at.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(entity: ChannelPromoStreamEntity)

    /**
     * Returns null when the channel has no row.
     */
    @Query("SELECT * FROM promo_stream_consumed WHERE channel_id = :channelId")
    suspend fun get(channelId: String): ChannelPromoStreamEntity?
}
