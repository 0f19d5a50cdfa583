/*
 * Holds the two repository providers that TelecastDetailsPresenter needs besides its telecast id.
 * It has no get() of its own. TelecastDetailsContract_PresenterFactory_Impl reads these public
 * fields directly and supplies the id itself when it builds a presenter.
 */
package tv.beltenia.app.channels.presenters;

import dagger.internal.Provider;

import tv.beltenia.app.channels.repos.TelecastDetailsRepository;
import tv.beltenia.app.reminders.RemindersRepository;

public final class TelecastDetailsPresenter_Factory {
  public final Provider<TelecastDetailsRepository> telecastDetailsRepositoryProvider;

  public final Provider<RemindersRepository> remindersRepositoryProvider;

  public TelecastDetailsPresenter_Factory(
      Provider<TelecastDetailsRepository> telecastDetailsRepositoryProvider,
      Provider<RemindersRepository> remindersRepositoryProvider) {
    this.telecastDetailsRepositoryProvider = telecastDetailsRepositoryProvider;
    this.remindersRepositoryProvider = remindersRepositoryProvider;
  }
}
