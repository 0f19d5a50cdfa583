/*
 * Supplies a HighlightsContract.Repo on demand: each get() asks its provider for an ApiContract
 * and hands it to the module's provideHighlightsRepo method.
 */
package tv.beltenia.app.highlights;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.highlights.contracts.HighlightsContract;

public final class HighlightsModule_ProvideHighlightsRepoFactory implements Factory<HighlightsContract.Repo> {
  public final HighlightsModule module;

  public final Provider<ApiContract> apiProvider;

  public HighlightsModule_ProvideHighlightsRepoFactory(HighlightsModule module,
      Provider<ApiContract> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public HighlightsContract.Repo get() {
    // The API is requested from the provider on every call, and nothing is cached here.
    return provideHighlightsRepo(module, apiProvider.get());
  }

  public static HighlightsModule_ProvideHighlightsRepoFactory create(HighlightsModule module,
      Provider<ApiContract> apiProvider) {
    return new HighlightsModule_ProvideHighlightsRepoFactory(module, apiProvider);
  }

  public static HighlightsContract.Repo provideHighlightsRepo(HighlightsModule instance,
      ApiContract api) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null repo.
    return Preconditions.checkNotNullFromProvides(instance.provideHighlightsRepo(api));
  }
}
