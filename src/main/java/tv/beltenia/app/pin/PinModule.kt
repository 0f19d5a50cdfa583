/*
 * Dagger module that provides one app-wide Retrofit implementation of PinApiContract.
 */
package tv.beltenia.app.pin

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class PinModule {

    @Singleton
    @Provides
    fun providePinApi(retrofit: Retrofit): PinApiContract {
        return retrofit.create(PinApiContract::class.java)
    }

}
