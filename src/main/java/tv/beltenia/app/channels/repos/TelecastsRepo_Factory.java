package tv.beltenia.app.channels.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;

public final class TelecastsRepo_Factory implements Factory<TelecastsRepo> {
  private final Provider<ApiContract> apiProvider;

  public TelecastsRepo_Factory(Provider<ApiContract> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TelecastsRepo get() {
    return newInstance(apiProvider.get());
  }

  public static TelecastsRepo_Factory create(Provider<ApiContract> apiProvider) {
    return new TelecastsRepo_Factory(apiProvider);
  }

  public static TelecastsRepo newInstance(ApiContract api) {
    return new TelecastsRepo(api);
  }
}
