package tv.beltenia.app.highlights;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HighlightsModule_ProvideHighlightsForBroadcastRepoFactory implements Factory<HighlightsForBroadcastRepoContract> {
  private final HighlightsModule module;

  private final Provider<ApiContract> apiProvider;

  private HighlightsModule_ProvideHighlightsForBroadcastRepoFactory(HighlightsModule module, Provider<ApiContract> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightsForBroadcastRepoContract get() {
    return provideHighlightsForBroadcastRepo(module, apiProvider.get());
  }

  public static HighlightsModule_ProvideHighlightsForBroadcastRepoFactory create(HighlightsModule module, Provider<ApiContract> apiProvider) {
    return new HighlightsModule_ProvideHighlightsForBroadcastRepoFactory(module, apiProvider);
  }

  public static HighlightsForBroadcastRepoContract provideHighlightsForBroadcastRepo(HighlightsModule instance, ApiContract api) {
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightsForBroadcastRepo(api));
  }
}
