package tv.beltenia.app.broadcasts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastsModule_ProvideBroadcastsRepoFactory implements Factory<BroadcastsContract.Repo> {
  private final BroadcastsModule module;

  private final Provider<ApiContract> apiProvider;

  private BroadcastsModule_ProvideBroadcastsRepoFactory(BroadcastsModule module,
      Provider<ApiContract> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public BroadcastsContract.Repo get() {
    return provideBroadcastsRepo(module, apiProvider.get());
  }

  public static BroadcastsModule_ProvideBroadcastsRepoFactory create(BroadcastsModule module,
      Provider<ApiContract> apiProvider) {
    return new BroadcastsModule_ProvideBroadcastsRepoFactory(module, apiProvider);
  }

  public static BroadcastsContract.Repo provideBroadcastsRepo(BroadcastsModule instance,
      ApiContract api) {
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastsRepo(api));
  }
}
