package tv.beltenia.app.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tv.beltenia.app.api.interceptors.ErrorInterceptor
import tv.beltenia.app.api.interceptors.UserAgentInterceptor
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.banners.BannersApiContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.dvr.DvrApiContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.favorites.FavoritesApiContract
import tv.beltenia.app.radio.RadioApiContract
import tv.beltenia.app.search.models.SearchResponse
import tv.beltenia.app.search.models.SearchResponseDeserializer
import tv.beltenia.app.sport.models.SportHomeFeed
import tv.beltenia.app.sport.models.SportHomeFeedDeserializer

/**
 * The HTTP stack of the app's backend: one Gson, one OkHttpClient and one Retrofit, whose base URL
 * is the backend_host preference.
 */
@Module
class ApiModule {

    /**
     * Registers the hand-written deserializers of the responses whose shape depends on a "type"
     * field.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(SearchResponse::class.java, SearchResponseDeserializer())
        .registerTypeAdapter(SportHomeFeed::class.java, SportHomeFeedDeserializer())
        .registerTypeAdapter(DvrTelecast::class.java, DvrTelecast.Deserializer())
        .create()

    @Provides
    @Singleton
    fun provideErrorInterceptor(gson: Gson): ErrorInterceptor = ErrorInterceptor(gson)

    @Provides
    @Singleton
    fun provideOkHttpClient(context: Context, errorInterceptor: ErrorInterceptor, idsManager: IdsManagerContract): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(errorInterceptor)
            .addInterceptor(UserAgentInterceptor(context, idsManager))
            .connectTimeout(30000, TimeUnit.MILLISECONDS)
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .build()

    @Provides
    @Singleton
    fun provideRetrofit(preferences: PreferencesContract, gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(preferences.backendHost)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiContract = retrofit.create(ApiContract::class.java)

    @Provides
    @Singleton
    fun provideRadioApi(retrofit: Retrofit): RadioApiContract = retrofit.create(RadioApiContract::class.java)

    @Provides
    @Singleton
    fun provideBannersApi(retrofit: Retrofit): BannersApiContract = retrofit.create(BannersApiContract::class.java)

    @Provides
    @Singleton
    fun provideDvrApiService(retrofit: Retrofit): DvrApiContract = retrofit.create(DvrApiContract::class.java)

    @Provides
    @Singleton
    fun provideFavoritesApi(retrofit: Retrofit): FavoritesApiContract = retrofit.create(FavoritesApiContract::class.java)
}
