/*
 * Dagger factory that produces the Retrofit UserApi. Gson and OkHttpClient come from their
 * providers, the base URL comes from the preferences, and Retrofit generates the implementation of
 * the interface. Every get() call builds a fresh Retrofit, so the host stored in the preferences
 * at that moment is the one used.
 */
package tv.beltenia.app.auth

import com.google.gson.Gson

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import tv.beltenia.app.base.PreferencesContract
import tv.torvatec.app.openapi.api.UserApi

public class AuthModule_ProvideUserApiFactory(
  module: AuthModule,
  private val preferencesProvider: Provider<PreferencesContract>,
  private val gsonProvider: Provider<Gson>,
  private val okHttpClientProvider: Provider<OkHttpClient>,
) : Factory<UserApi> {
  public override fun `get`(): UserApi {
    val gson = gsonProvider.get()
    val okHttpClient = okHttpClientProvider.get()
    // The backend_host preference is the base URL, as for the main Retrofit; it ends with a slash,
    // as Retrofit requires.
    val api = Retrofit.Builder()
        .baseUrl(preferencesProvider.get().backendHost)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
        .create(UserApi::class.java)
    // Dagger throws NullPointerException here if the built API is null, so callers of the
    // provision always receive a non-null UserApi.
    Preconditions.checkNotNullFromProvides(api)
    return api
  }

  public companion object {
    @JvmStatic
    public fun create(
      module: AuthModule,
      preferencesProvider: Provider<PreferencesContract>,
      gsonProvider: Provider<Gson>,
      okHttpClientProvider: Provider<OkHttpClient>,
    ): AuthModule_ProvideUserApiFactory = AuthModule_ProvideUserApiFactory(module, preferencesProvider, gsonProvider, okHttpClientProvider)
  }
}
