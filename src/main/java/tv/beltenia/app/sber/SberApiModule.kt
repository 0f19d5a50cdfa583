package tv.beltenia.app.sber

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evlatix.services.paylib.PayLib

@Module
class SberApiModule {

    @Singleton
    @Provides
    fun provideApiService(gson: Gson, okHttpClient: OkHttpClient): SberApiContract {
        return Retrofit.Builder()
            .baseUrl(SBER_API_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(SberApiContract::class.java)
    }

    @Singleton
    @Provides
    fun providePayLib(context: Context): PayLib = PayLib(context)

    @Singleton
    @Provides
    fun provideSberDeviceIdProvider(context: Context): SberDeviceIdProvider = SberDeviceIdProvider(context)

    companion object {
        const val SBER_API_URL = "https://sberpay.tvservice.example/"
    }
}
