/*
 * Saves banner ids and reads every stored id back as strings.
 */
package tv.beltenia.app.channels.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelInfoBannersDao {
    /**
     * REPLACE turns re-adding an id that is already stored into an overwrite instead of a
     * constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(entity: ChannelInfoBannerEntity)

    @Query("SELECT banner_id FROM channel_banners")
    suspend fun getAllIds(): List<String>
}
