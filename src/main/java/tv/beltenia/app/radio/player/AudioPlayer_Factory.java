/*
 * Assembles an AudioPlayer for Dagger from eight providers: context, application coroutine scope,
 * radio repository, preferences, ids and auth managers, analytics and book downloads. The
 * constructor only stores the providers, and nothing is resolved until get() is called. get() then
 * asks every provider once and passes the results to the player positionally.
 */
package tv.beltenia.app.radio.player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.radio.RadioRepository;
import tv.beltenia.app.settings.downloads.BooksDownloadManager;

public final class AudioPlayer_Factory implements Factory<AudioPlayer> {
  public final Provider<Context> contextProvider;

  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<RadioRepository> radioRepositoryProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public final Provider<IdsManagerContract> idsManagerProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public final Provider<BooksDownloadManager> booksDownloadManagerProvider;

  /**
   * Storing the providers rather than their values defers creating the dependencies until get()
   * runs, so building the factory itself triggers no work.
   */
  public AudioPlayer_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<PreferencesContract> preferencesProvider,
      Provider<IdsManagerContract> idsManagerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider,
      Provider<BooksDownloadManager> booksDownloadManagerProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.idsManagerProvider = idsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
    this.booksDownloadManagerProvider = booksDownloadManagerProvider;
  }

  @Override
  public AudioPlayer get() {
    // Arguments follow the AudioPlayer constructor's parameter order, and a new player is built on
    // every call. The eight provider lookups are evaluated left to right before construction.
    return new AudioPlayer(contextProvider.get(), appScopeProvider.get(), radioRepositoryProvider.get(), preferencesProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get(), booksDownloadManagerProvider.get());
  }
}
