/*
 * Dagger factory that builds the channel promo stream DAO by taking the database from its provider
 * on every get call.
 */
package tv.beltenia.app.channels

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import tv.beltenia.app.AppDatabase
import tv.beltenia.app.channels.db.ChannelPromoStreamDao

class ChannelsModule_DB_ProvideChannelPromoStreamDaoFactory(
    module: ChannelsModule.DB,
    val appDatabaseProvider: Provider<AppDatabase>
) : Factory<ChannelPromoStreamDao> {
    override fun get(): ChannelPromoStreamDao {
        val database = appDatabaseProvider.get()
        // checkNotNullFromProvides throws when the database returns null, so callers never get a
        // null DAO.
        return Preconditions.checkNotNullFromProvides(database.channelPromoStreamDao())
    }
}
