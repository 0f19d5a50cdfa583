/*
 * Supplies a RemindersWorkerFactory to Dagger, fetching the reminders repository from its provider
 * only when get() is called and building a fresh factory object each time.
 */
package tv.beltenia.app.reminders;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemindersWorkerFactory_Factory implements Factory<RemindersWorkerFactory> {
  public final Provider<RemindersRepository> remindersRepositoryProvider;

  public RemindersWorkerFactory_Factory(
      Provider<RemindersRepository> remindersRepositoryProvider) {
    this.remindersRepositoryProvider = remindersRepositoryProvider;
  }

  @Override
  public RemindersWorkerFactory get() {
    return new RemindersWorkerFactory(remindersRepositoryProvider.get());
  }
}
