package tv.beltenia.app.channels.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.channels.repos.TelecastsRepository;
import tv.beltenia.app.reminders.RemindersRepository;

/**
 * The repository provider may be bound to a TelecastsRepository subtype such as TelecastsRepo.
 */
public final class TelecastsPresenter_Factory implements Factory<TelecastsPresenter> {
  private final Provider<? extends TelecastsRepository> telecastsRepositoryProvider;

  private final Provider<RemindersRepository> remindersRepositoryProvider;

  public TelecastsPresenter_Factory(Provider<? extends TelecastsRepository> telecastsRepositoryProvider, Provider<RemindersRepository> remindersRepositoryProvider) {
    this.telecastsRepositoryProvider = telecastsRepositoryProvider;
    this.remindersRepositoryProvider = remindersRepositoryProvider;
  }

  @Override
  public TelecastsPresenter get() {
    return newInstance(telecastsRepositoryProvider.get(), remindersRepositoryProvider.get());
  }

  public static TelecastsPresenter_Factory create(Provider<? extends TelecastsRepository> telecastsRepositoryProvider, Provider<RemindersRepository> remindersRepositoryProvider) {
    return new TelecastsPresenter_Factory(telecastsRepositoryProvider, remindersRepositoryProvider);
  }

  public static TelecastsPresenter newInstance(TelecastsRepository telecastsRepository, RemindersRepository remindersRepository) {
    return new TelecastsPresenter(telecastsRepository, remindersRepository);
  }
}
