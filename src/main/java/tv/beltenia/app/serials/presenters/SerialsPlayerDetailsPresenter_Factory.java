/*
 * Supplies SerialsPlayerDetailsPresenter to Dagger, combining a serials details repository with a
 * viewing-state publisher. The two providers are kept as they are and resolved lazily inside
 * get().
 */
package tv.beltenia.app.serials.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;
import tv.beltenia.app.serials.repos.SerialsDetailsRepository;

public final class SerialsPlayerDetailsPresenter_Factory implements Factory<SerialsPlayerDetailsPresenter> {
  public final Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider;

  public final Provider<ViewingStatePublisherContract> viewingStatePublisherProvider;

  public SerialsPlayerDetailsPresenter_Factory(
      Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider,
      Provider<ViewingStatePublisherContract> viewingStatePublisherProvider) {
    this.serialsDetailsRepositoryProvider = serialsDetailsRepositoryProvider;
    this.viewingStatePublisherProvider = viewingStatePublisherProvider;
  }

  @Override
  public SerialsPlayerDetailsPresenter get() {
    // A new presenter is constructed on each call. The repository comes first and the publisher
    // second, matching the constructor's parameter order.
    return new SerialsPlayerDetailsPresenter(serialsDetailsRepositoryProvider.get(), viewingStatePublisherProvider.get());
  }
}
