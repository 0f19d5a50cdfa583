package tv.beltenia.app.highlights;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.highlights.contracts.HighlightsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HighlightsModule_ProvideHighlightsPresenterFactory implements Factory<HighlightsContract.Presenter> {
  private final HighlightsModule module;

  private final Provider<HighlightsContract.RepoGrouped> repoProvider;

  private HighlightsModule_ProvideHighlightsPresenterFactory(HighlightsModule module,
      Provider<HighlightsContract.RepoGrouped> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public HighlightsContract.Presenter get() {
    return provideHighlightsPresenter(module, repoProvider.get());
  }

  public static HighlightsModule_ProvideHighlightsPresenterFactory create(HighlightsModule module,
      Provider<HighlightsContract.RepoGrouped> repoProvider) {
    return new HighlightsModule_ProvideHighlightsPresenterFactory(module, repoProvider);
  }

  public static HighlightsContract.Presenter provideHighlightsPresenter(HighlightsModule instance,
      HighlightsContract.RepoGrouped repo) {
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightsPresenter(repo));
  }
}
