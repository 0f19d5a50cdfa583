/*
 * Builds BroadcastsPresenter objects for dependency injection from a broadcasts repository
 * provider and a reminders repository provider. It has no static create shortcut, so the
 * constructor is the only way to obtain the factory.
 */
package tv.beltenia.app.sport.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.sport.repos.BroadcastsRepository;

public final class BroadcastsPresenter_Factory implements Factory<BroadcastsPresenter> {
  public final Provider<BroadcastsRepository> broadcastsRepositoryProvider;

  public final Provider<RemindersRepository> remindersRepositoryProvider;

  public BroadcastsPresenter_Factory(Provider<BroadcastsRepository> broadcastsRepositoryProvider,
      Provider<RemindersRepository> remindersRepositoryProvider) {
    this.broadcastsRepositoryProvider = broadcastsRepositoryProvider;
    this.remindersRepositoryProvider = remindersRepositoryProvider;
  }

  @Override
  public BroadcastsPresenter get() {
    // The broadcasts repository is fetched before the reminders repository, and each call returns
    // a new presenter.
    return new BroadcastsPresenter(broadcastsRepositoryProvider.get(), remindersRepositoryProvider.get());
  }
}
