package tv.beltenia.app.player.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.channels.repos.ChannelPromoStreamRepository;
import tv.beltenia.app.channels.repos.ChannelRepository;
import tv.beltenia.app.channels.repos.ChannelsRepository;
import tv.beltenia.app.channels.repos.TelecastsRepository;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.player.PlayerHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChannelsPlayerPresenter_Factory implements Factory<ChannelsPlayerPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<FeaturesManager> featuresManagerProvider;

  public final Provider<PlayerHolder> playerHolderProvider;

  public final Provider<CastPermitWatcher> castPermitWatcherProvider;

  public final Provider<ChannelsRepository> channelsRepositoryProvider;

  public final Provider<ChannelRepository> channelRepositoryProvider;

  public final Provider<ChannelPromoStreamRepository> channelPromoStreamRepositoryProvider;

  public final Provider<TelecastsRepository> telecastsRepositoryProvider;

  public ChannelsPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<FeaturesManager> featuresManagerProvider, Provider<PlayerHolder> playerHolderProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ChannelPromoStreamRepository> channelPromoStreamRepositoryProvider,
      Provider<TelecastsRepository> telecastsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.featuresManagerProvider = featuresManagerProvider;
    this.playerHolderProvider = playerHolderProvider;
    this.castPermitWatcherProvider = castPermitWatcherProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.channelPromoStreamRepositoryProvider = channelPromoStreamRepositoryProvider;
    this.telecastsRepositoryProvider = telecastsRepositoryProvider;
  }

  @Override
  public final ChannelsPlayerPresenter get() {
    return new ChannelsPlayerPresenter(apiProvider.get(), authManagerProvider.get(), featuresManagerProvider.get(), playerHolderProvider.get(), castPermitWatcherProvider.get(), channelsRepositoryProvider.get(), channelRepositoryProvider.get(), channelPromoStreamRepositoryProvider.get(), telecastsRepositoryProvider.get());
  }

  public static ChannelsPlayerPresenter_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<FeaturesManager> featuresManagerProvider, Provider<PlayerHolder> playerHolderProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<ChannelPromoStreamRepository> channelPromoStreamRepositoryProvider,
      Provider<TelecastsRepository> telecastsRepositoryProvider) {
    return new ChannelsPlayerPresenter_Factory(apiProvider, authManagerProvider, featuresManagerProvider, playerHolderProvider, castPermitWatcherProvider, channelsRepositoryProvider, channelRepositoryProvider, channelPromoStreamRepositoryProvider, telecastsRepositoryProvider);
  }
}
