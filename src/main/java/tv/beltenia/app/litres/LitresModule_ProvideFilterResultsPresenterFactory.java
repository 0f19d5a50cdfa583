package tv.beltenia.app.litres;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.litres.filter.LitresFilterResultsPresenter;
import tv.beltenia.app.litres.filter.LitresGenresResultsContract;

public final class LitresModule_ProvideFilterResultsPresenterFactory implements Factory<LitresGenresResultsContract.Presenter> {
  private final LitresModule module;

  private final Provider<LitresFilterResultsPresenter> presenterProvider;

  public LitresModule_ProvideFilterResultsPresenterFactory(LitresModule module, Provider<LitresFilterResultsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LitresGenresResultsContract.Presenter get() {
    return provideFilterResultsPresenter(module, presenterProvider.get());
  }

  public static LitresModule_ProvideFilterResultsPresenterFactory create(LitresModule module, Provider<LitresFilterResultsPresenter> presenterProvider) {
    return new LitresModule_ProvideFilterResultsPresenterFactory(module, presenterProvider);
  }

  public static LitresGenresResultsContract.Presenter provideFilterResultsPresenter(LitresModule instance, LitresFilterResultsPresenter presenter) {
    return instance.provideFilterResultsPresenter(presenter);
  }
}
