package tv.beltenia.app.channels

import dagger.Module
import dagger.Provides
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.channels.db.ChannelInfoBannersDao
import tv.beltenia.app.channels.db.ChannelPromoStreamDao

/**
 * Holds the nested DB module, which hands out the channel DAOs of the app database.
 */
class ChannelsModule {

    @Module
    class DB {

        @Provides
        fun provideChannelInfoBannersDao(database: AppDatabase): ChannelInfoBannersDao =
            database.channelBannersDao()

        @Provides
        fun provideChannelPromoStreamDao(database: AppDatabase): ChannelPromoStreamDao =
            database.channelPromoStreamDao()
    }

}
