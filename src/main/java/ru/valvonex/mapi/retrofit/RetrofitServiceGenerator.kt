/*
 * Creates Retrofit services with one Retrofit instance per service class. Each instance is derived
 * from a shared default that uses one OkHttp client with the mapi interceptor, 30-second connect
 * and read timeouts, and no HTTP cache. The service class's BaseUrl annotation supplies the base
 * URL. Fields initialize in declaration order, so the client exists before the default Retrofit.
 */
package ru.valvonex.mapi.retrofit

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.valvonex.mapi.retrofit.interceptor.MapiOkHttpInterceptor
import ru.valvonex.tools.OkHttpHolder
import ru.valvonex.utils.Assert

object RetrofitServiceGenerator {

    @JvmStatic
    fun <T> createRetrofitService(serviceClass: Class<T>): T {
        serviceClass.getAnnotation(BaseUrl::class.java)?.let { baseUrlAnnotation ->
            val baseUrl = baseUrlAnnotation.url
            val className = serviceClass.name

            var instance = mRetrofitInstances[className]
            if (instance == null) {
                val retrofit = mDefaultRetrofit.newBuilder()
                    .baseUrl(baseUrl)
                    .build()
                // putIfAbsent keeps the first instance stored when two threads race, so every
                // caller of one class shares the same Retrofit.
                instance = mRetrofitInstances.putIfAbsent(className, retrofit) ?: retrofit
            }

            return instance.create(serviceClass)
        }

        // After the failure is reported, if Assert.fail returns, the service falls back to the
        // default base URL.
        Assert.fail("attempt to create service ${serviceClass.name} without BaseUrl annotation")

        return mDefaultRetrofit.create(serviceClass)
    }

    private val mOkHttpClient: OkHttpClient = run {
        OkHttpHolder.sProvider
            .provideBuilder()
            .addInterceptor(MapiOkHttpInterceptor(CacheProviderHolder.provider))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .build()
    }

    private val mDefaultRetrofit = Retrofit.Builder()
        .client(mOkHttpClient)
        .baseUrl("https://api.streaming.example/mobileapi/")
        .addConverterFactory(ResponseDataConverterFactory())
        .build()

    private val mRetrofitInstances = ConcurrentHashMap<String, Retrofit>()
}
