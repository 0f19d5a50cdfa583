/*
 * Creates a SubscriptionsPresenter from a SubscriptionsContract.Repo and the auth manager,
 * fetching both from their providers each time get is called and never caching the result.
 */
package tv.beltenia.app.payment.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.contracts.SubscriptionsContract;

/**
 * Unlike the purchased-content presenters, this one goes through the subscriptions repo rather
 * than the payment API directly.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionsPresenter_Factory implements Factory<SubscriptionsPresenter> {
  // Typed by the SubscriptionsContract.Repo interface, so the repository implementation comes from
  // whatever binding the graph supplies for it.
  public final Provider<SubscriptionsContract.Repo> subscriptionsRepositoryProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public SubscriptionsPresenter_Factory(
      Provider<SubscriptionsContract.Repo> subscriptionsRepositoryProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SubscriptionsPresenter get() {
    // Resolves the repository before the auth manager and builds a new presenter on each call; if
    // either provider throws, no presenter is created.
    return new SubscriptionsPresenter(subscriptionsRepositoryProvider.get(), authManagerProvider.get());
  }

  // Only stores the two providers and calls neither one, so nothing is constructed until get runs.
  public static SubscriptionsPresenter_Factory create(Provider<SubscriptionsContract.Repo> subscriptionsRepositoryProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new SubscriptionsPresenter_Factory(subscriptionsRepositoryProvider, authManagerProvider);
  }
}
