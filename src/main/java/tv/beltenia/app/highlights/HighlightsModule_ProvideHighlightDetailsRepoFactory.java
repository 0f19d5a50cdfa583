package tv.beltenia.app.highlights;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HighlightsModule_ProvideHighlightDetailsRepoFactory implements Factory<HighlightDetailsContract.Repo> {
  private final HighlightsModule module;

  private final Provider<ApiContract> apiProvider;

  private HighlightsModule_ProvideHighlightDetailsRepoFactory(HighlightsModule module, Provider<ApiContract> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightDetailsContract.Repo get() {
    return provideHighlightDetailsRepo(module, apiProvider.get());
  }

  public static HighlightsModule_ProvideHighlightDetailsRepoFactory create(HighlightsModule module, Provider<ApiContract> apiProvider) {
    return new HighlightsModule_ProvideHighlightDetailsRepoFactory(module, apiProvider);
  }

  public static HighlightDetailsContract.Repo provideHighlightDetailsRepo(HighlightsModule instance, ApiContract api) {
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightDetailsRepo(api));
  }
}
