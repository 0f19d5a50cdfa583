/*
 * Dagger factory that builds an IdsManagerContract by passing the app coroutine scope, the Context
 * and the preferences into a new IdsManager. Each get() call reads all three providers again and
 * constructs another instance. create() only wraps the constructor for static callers.
 */
package tv.beltenia.app.auth

import android.content.Context

import dagger.internal.Factory
import dagger.internal.Provider

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.PreferencesContract

public class AuthModule_ProvideIdsManagerFactory(
  module: AuthModule,
  private val appScopeProvider: Provider<CoroutineScope>,
  private val contextProvider: Provider<Context>,
  private val preferencesProvider: Provider<PreferencesContract>,
) : Factory<IdsManagerContract> {
  public override fun `get`(): IdsManagerContract =
      IdsManager(appScopeProvider.get(), contextProvider.get(), preferencesProvider.get())

  public companion object {
    @JvmStatic
    public fun create(
      module: AuthModule,
      appScopeProvider: Provider<CoroutineScope>,
      contextProvider: Provider<Context>,
      preferencesProvider: Provider<PreferencesContract>,
    ): AuthModule_ProvideIdsManagerFactory =
        AuthModule_ProvideIdsManagerFactory(module, appScopeProvider, contextProvider, preferencesProvider)
  }
}
