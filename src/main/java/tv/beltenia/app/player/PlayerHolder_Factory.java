/*
 * Constructs a PlayerHolder for Dagger from four dependencies: an ids manager, an auth manager, an
 * OkHttp client and a preferences store. Each is fetched from its own provider when get runs.
 */
package tv.beltenia.app.player;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.PreferencesContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerHolder_Factory implements Factory<PlayerHolder> {
  public final Provider<IdsManagerContract> idsMangerProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  // The providers are only stored, so the OkHttpClient and the other objects are not requested
  // until get.
  public PlayerHolder_Factory(Provider<IdsManagerContract> idsMangerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<PreferencesContract> preferencesProvider) {
    this.idsMangerProvider = idsMangerProvider;
    this.authManagerProvider = authManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final PlayerHolder get() {
    // Each call creates a new PlayerHolder, pulling the four providers in constructor order: ids
    // manager, auth manager, HTTP client, preferences.
    return new PlayerHolder(idsMangerProvider.get(), authManagerProvider.get(), okHttpClientProvider.get(), preferencesProvider.get());
  }
}
