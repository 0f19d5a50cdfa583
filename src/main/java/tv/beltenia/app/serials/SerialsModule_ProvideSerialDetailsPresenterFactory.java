package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.home.HomeFeedRepository;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

public final class SerialsModule_ProvideSerialDetailsPresenterFactory implements Factory<SerialDetailsContract.Presenter> {
  private final SerialsModule module;

  private final Provider<SerialsApiContract> apiProvider;

  private final Provider<ContinueWatchingApiContract> continueWatchingApiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<SerialDetailsContract.Repo> repoProvider;

  private final Provider<ViewingStatePublisherContract> viewingStatePublisherProvider;

  private final Provider<YandexMetricaContract> yandexMetricaProvider;

  private final Provider<ContinueWatchingAnalyticsContract> continueWatchingAnalyticsProvider;

  private final Provider<HomeFeedRepository> homeFeedRepositoryProvider;

  public SerialsModule_ProvideSerialDetailsPresenterFactory(SerialsModule module, Provider<SerialsApiContract> apiProvider, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<SerialDetailsContract.Repo> repoProvider, Provider<ViewingStatePublisherContract> viewingStatePublisherProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<ContinueWatchingAnalyticsContract> continueWatchingAnalyticsProvider, Provider<HomeFeedRepository> homeFeedRepositoryProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.continueWatchingApiProvider = continueWatchingApiProvider;
    this.authManagerProvider = authManagerProvider;
    this.repoProvider = repoProvider;
    this.viewingStatePublisherProvider = viewingStatePublisherProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
    this.continueWatchingAnalyticsProvider = continueWatchingAnalyticsProvider;
    this.homeFeedRepositoryProvider = homeFeedRepositoryProvider;
  }

  @Override
  public SerialDetailsContract.Presenter get() {
    return provideSerialDetailsPresenter(module, apiProvider.get(), continueWatchingApiProvider.get(), authManagerProvider.get(), repoProvider.get(), viewingStatePublisherProvider.get(), yandexMetricaProvider.get(), continueWatchingAnalyticsProvider.get(), homeFeedRepositoryProvider.get());
  }

  public static SerialsModule_ProvideSerialDetailsPresenterFactory create(SerialsModule module, Provider<SerialsApiContract> apiProvider, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<SerialDetailsContract.Repo> repoProvider, Provider<ViewingStatePublisherContract> viewingStatePublisherProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<ContinueWatchingAnalyticsContract> continueWatchingAnalyticsProvider, Provider<HomeFeedRepository> homeFeedRepositoryProvider) {
    return new SerialsModule_ProvideSerialDetailsPresenterFactory(module, apiProvider, continueWatchingApiProvider, authManagerProvider, repoProvider, viewingStatePublisherProvider, yandexMetricaProvider, continueWatchingAnalyticsProvider, homeFeedRepositoryProvider);
  }

  public static SerialDetailsContract.Presenter provideSerialDetailsPresenter(SerialsModule instance, SerialsApiContract api, ContinueWatchingApiContract continueWatchingApi, AuthManagerContract authManager, SerialDetailsContract.Repo repo, ViewingStatePublisherContract viewingStatePublisher, YandexMetricaContract yandexMetrica, ContinueWatchingAnalyticsContract continueWatchingAnalytics, HomeFeedRepository homeFeedRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialDetailsPresenter(api, continueWatchingApi, authManager, repo, viewingStatePublisher, yandexMetrica, continueWatchingAnalytics, homeFeedRepository));
  }
}
