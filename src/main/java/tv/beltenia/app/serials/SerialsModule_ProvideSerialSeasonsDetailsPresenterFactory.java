/*
 * Produces the seasons details presenter by passing a serial details repository to the module.
 * Each get reads repoProvider at call time, and the static helper throws instead of returning
 * null.
 */
package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract;

public final class SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory implements Factory<SerialSeasonsDetailsContract.Presenter> {
  private final SerialsModule module;

  private final Provider<SerialDetailsContract.Repo> repoProvider;

  private SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory(SerialsModule module,
      Provider<SerialDetailsContract.Repo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public SerialSeasonsDetailsContract.Presenter get() {
    // No presenter is kept here, so each call asks the module again. The presenter shares a
    // repository with other consumers only when repoProvider returns the same instance.
    return provideSerialSeasonsDetailsPresenter(module, repoProvider.get());
  }

  public static SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory create(
      SerialsModule module, Provider<SerialDetailsContract.Repo> repoProvider) {
    return new SerialsModule_ProvideSerialSeasonsDetailsPresenterFactory(module, repoProvider);
  }

  public static SerialSeasonsDetailsContract.Presenter provideSerialSeasonsDetailsPresenter(
      SerialsModule instance, SerialDetailsContract.Repo repo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialSeasonsDetailsPresenter(repo));
  }
}
