package tv.beltenia.app.auth

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.interceptors.ErrorInterceptor
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.torvatec.app.openapi.api.UserApi

/**
 * Sign-in: the auth API on the app's backend, the device ids, the session and the external
 * sign-in helpers.
 */
@Module
class AuthModule {

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApiContract = retrofit.create(AuthApiContract::class.java)

    @Provides
    @Singleton
    fun provideIdsManager(appScope: CoroutineScope, context: Context, preferences: PreferencesContract): IdsManagerContract =
        IdsManager(appScope, context, preferences)

    @Provides
    @Singleton
    fun provideUserApi(preferences: PreferencesContract, gson: Gson, okHttpClient: OkHttpClient): UserApi =
        Retrofit.Builder()
            .baseUrl(preferences.backendHost)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(UserApi::class.java)

    @Provides
    @Singleton
    fun providePowManager(userApi: UserApi): PowManager = PowManager(userApi)

    @Provides
    @Singleton
    fun provideAuthManager(
        appScope: CoroutineScope,
        preferences: PreferencesContract,
        api: AuthApiContract,
        idsManager: IdsManagerContract,
        yandexMetrica: YandexMetricaContract,
        appsFlyer: AppsFlyerContract,
        errorInterceptor: ErrorInterceptor,
    ): AuthManagerContract = AuthManager(appScope, preferences, api, idsManager, yandexMetrica, appsFlyer, errorInterceptor)

    @Provides
    @Singleton
    fun provideYandexSignInManager(): YandexSignInManagerContract = YandexSignInManager()
}
