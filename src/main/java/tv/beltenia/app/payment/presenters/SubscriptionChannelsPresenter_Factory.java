package tv.beltenia.app.payment.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.channels.repos.ChannelsRepo;

public final class SubscriptionChannelsPresenter_Factory implements Factory<SubscriptionChannelsPresenter> {
  private final Provider<ChannelsRepo> channelsRepositoryProvider;

  public SubscriptionChannelsPresenter_Factory(Provider<ChannelsRepo> channelsRepositoryProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
  }

  @Override
  public SubscriptionChannelsPresenter get() {
    return new SubscriptionChannelsPresenter(channelsRepositoryProvider.get());
  }

  public static SubscriptionChannelsPresenter_Factory create(Provider<ChannelsRepo> channelsRepositoryProvider) {
    return new SubscriptionChannelsPresenter_Factory(channelsRepositoryProvider);
  }
}
