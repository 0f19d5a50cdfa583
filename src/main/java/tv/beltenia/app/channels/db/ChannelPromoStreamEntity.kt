/*
 * There is one row per channel, because channel_id is the key, and each row holds a Long
 * consumed_at.
 */
package tv.beltenia.app.channels.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "promo_stream_consumed")
data class ChannelPromoStreamEntity(
    @PrimaryKey @ColumnInfo(name = "channel_id") val channelId: String,
    @ColumnInfo(name = "consumed_at") val consumedAt: Long,
)
