package tv.beltenia.app.highlights;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.highlights.contracts.HighlightsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HighlightsModule_ProvideHighlightsGroupedRepoFactory implements Factory<HighlightsContract.RepoGrouped> {
  private final HighlightsModule module;

  private final Provider<ApiContract> apiProvider;

  private HighlightsModule_ProvideHighlightsGroupedRepoFactory(HighlightsModule module, Provider<ApiContract> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightsContract.RepoGrouped get() {
    return provideHighlightsGroupedRepo(module, apiProvider.get());
  }

  public static HighlightsModule_ProvideHighlightsGroupedRepoFactory create(HighlightsModule module, Provider<ApiContract> apiProvider) {
    return new HighlightsModule_ProvideHighlightsGroupedRepoFactory(module, apiProvider);
  }

  public static HighlightsContract.RepoGrouped provideHighlightsGroupedRepo(HighlightsModule instance, ApiContract api) {
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightsGroupedRepo(api));
  }
}
