package tv.beltenia.app

import androidx.room.Database
import androidx.room.RoomDatabase
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationDao
import tv.beltenia.app.broadcasts.models.BroadcastNotification
import tv.beltenia.app.channels.db.ChannelInfoBannerEntity
import tv.beltenia.app.channels.db.ChannelInfoBannersDao
import tv.beltenia.app.channels.db.ChannelPromoStreamDao
import tv.beltenia.app.channels.db.ChannelPromoStreamEntity
import tv.beltenia.app.reminders.db.ReminderEntity
import tv.beltenia.app.reminders.db.RemindersDao
import tv.beltenia.app.search.contracts.SuggestionDao
import tv.beltenia.app.search.models.Suggestion

/**
 * The app's local database: reminders, closed channel banners, consumed promo streams, search
 * suggestions and broadcast notifications. Room builds [AppDatabase_Impl] from it.
 */
@Database(
    entities = [
        ReminderEntity::class,
        ChannelInfoBannerEntity::class,
        ChannelPromoStreamEntity::class,
        Suggestion::class,
        BroadcastNotification::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun remindersDao(): RemindersDao

    abstract fun channelBannersDao(): ChannelInfoBannersDao

    abstract fun channelPromoStreamDao(): ChannelPromoStreamDao

    abstract fun suggestionDao(): SuggestionDao

    abstract fun broadcastNotificationDao(): BroadcastNotificationDao
}
