/*
 * Each banner id is stored as its own single-column row and serves as the primary key.
 */
package tv.beltenia.app.channels.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channel_banners")
data class ChannelInfoBannerEntity(
    @PrimaryKey @ColumnInfo(name = "banner_id") val bannerId: String
)
