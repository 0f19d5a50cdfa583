/*
 * A Dagger module that builds the notifications API by calling create on the injected Retrofit.
 */
package tv.beltenia.app.notifications

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class NotificationsModule {

    @Provides
    fun provideNotificationsApi(
        retrofit: Retrofit,
    ): NotificationsApiContract = retrofit.create(NotificationsApiContract::class.java)
}
