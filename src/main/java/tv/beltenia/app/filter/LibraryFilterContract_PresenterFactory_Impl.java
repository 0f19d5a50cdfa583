/*
 * Implements the presenter factory interface so callers supply the FilterResponse.PresetParams
 * while the other presenter dependencies come from the LibraryFilterPresenter_Factory providers.
 * createFactoryProvider wraps one instance of this class in a Provider.
 */
package tv.beltenia.app.filter;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import tv.beltenia.app.serials.models.FilterResponse;

public final class LibraryFilterContract_PresenterFactory_Impl implements LibraryFilterContract.PresenterFactory {
  public final LibraryFilterPresenter_Factory delegateFactory;

  public LibraryFilterContract_PresenterFactory_Impl(LibraryFilterPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final LibraryFilterPresenter create(FilterResponse.PresetParams presetParams) {
    LibraryFilterPresenter_Factory delegateFactory = this.delegateFactory;
    // Each create() asks the three delegate providers again and returns a new presenter;
    // presetParams goes first, ahead of repository, filter manager provider and analytics.
    return new LibraryFilterPresenter(presetParams, delegateFactory.filterRepositoryProvider.get(),
        delegateFactory.filterManagerProvider.get(), delegateFactory.yandexMetricaProvider.get());
  }

  public static Provider<LibraryFilterContract.PresenterFactory> createFactoryProvider(
      LibraryFilterPresenter_Factory delegateFactory) {
    // InstanceFactory hands back this same wrapper on each get(), while presenters are still built
    // fresh per create().
    return InstanceFactory.create(new LibraryFilterContract_PresenterFactory_Impl(delegateFactory));
  }
}
