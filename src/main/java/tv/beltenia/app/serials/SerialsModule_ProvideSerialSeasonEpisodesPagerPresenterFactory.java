/*
 * Produces the presenter that pages through a season's episodes, built by the module from a serial
 * details repository. Each get resolves the repository provider again and passes the result to the
 * module method. The static helper throws if the module returns null.
 */
package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract;

public final class SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory implements Factory<SerialSeasonEpisodesPagerContract.Presenter> {
  private final SerialsModule module;

  private final Provider<SerialDetailsContract.Repo> repoProvider;

  private SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory(SerialsModule module,
      Provider<SerialDetailsContract.Repo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public SerialSeasonEpisodesPagerContract.Presenter get() {
    // Whether two presenters see the same repository depends on how repoProvider is scoped. This
    // factory passes along whatever that provider returns and stores no presenter.
    return provideSerialSeasonEpisodesPagerPresenter(module, repoProvider.get());
  }

  public static SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory create(
      SerialsModule module, Provider<SerialDetailsContract.Repo> repoProvider) {
    return new SerialsModule_ProvideSerialSeasonEpisodesPagerPresenterFactory(module, repoProvider);
  }

  public static SerialSeasonEpisodesPagerContract.Presenter provideSerialSeasonEpisodesPagerPresenter(
      SerialsModule instance, SerialDetailsContract.Repo repo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialSeasonEpisodesPagerPresenter(repo));
  }
}
