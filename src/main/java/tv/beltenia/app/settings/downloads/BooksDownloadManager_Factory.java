/*
 * Builds a BooksDownloadManager for Dagger's object graph from three providers: an application
 * Context, a Gson instance and a YandexMetricaContract. The constructor only stores the providers.
 * Nothing is resolved until get() runs, so each get() call asks every provider again and returns a
 * fresh manager.
 */
package tv.beltenia.app.settings.downloads;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;

public final class BooksDownloadManager_Factory implements Factory<BooksDownloadManager> {
  public final Provider<Context> appContextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public BooksDownloadManager_Factory(Provider<Context> appContextProvider, Provider<Gson> gsonProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public BooksDownloadManager get() {
    // Java evaluates arguments left to right, so the context provider is queried first, then Gson,
    // then the analytics contract, matching the manager's constructor order.
    return new BooksDownloadManager(appContextProvider.get(), gsonProvider.get(), yandexMetricaProvider.get());
  }

  public static BooksDownloadManager_Factory create(Provider<Context> appContextProvider, Provider<Gson> gsonProvider, Provider<YandexMetricaContract> yandexMetricaProvider) {
    return new BooksDownloadManager_Factory(appContextProvider, gsonProvider, yandexMetricaProvider);
  }
}
