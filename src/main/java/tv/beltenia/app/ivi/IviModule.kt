package tv.beltenia.app.ivi

import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.ivi.api.IviResponse
import tv.beltenia.app.ivi.api.IviResponseDeserializer
import tv.beltenia.app.tv.player.ivi.IviApiContract
import tv.beltenia.app.tv.player.ivi.IviSessionProvider
import tv.beltenia.app.tv.player.ivi.IviSessionProviderImpl

/**
 * The catalogue partner's session API, on its own host, and the session provider built on it.
 */
@Module
class IviModule {

    @Provides
    @Singleton
    fun provideIviApi(): IviApiContract = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().registerTypeHierarchyAdapter(IviResponse::class.java, IviResponseDeserializer()).create()
            )
        )
        .build()
        .create(IviApiContract::class.java)

    @Provides
    @Singleton
    fun provideIviSessionProvider(
        appScope: CoroutineScope,
        preferences: PreferencesContract,
        apiContract: IviApiContract,
    ): IviSessionProvider = IviSessionProviderImpl(appScope, preferences, apiContract)

    companion object {
        const val BASE_URL = "https://api.videoservice.example/mobileapi/"
    }
}
