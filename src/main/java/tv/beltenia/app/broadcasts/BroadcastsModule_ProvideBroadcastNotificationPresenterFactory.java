package tv.beltenia.app.broadcasts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.sport.contracts.BroadcastNotificationContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastsModule_ProvideBroadcastNotificationPresenterFactory implements Factory<BroadcastNotificationContract.Presenter> {
  private final BroadcastsModule module;

  private final Provider<RemindersRepository> remindersRepositoryProvider;

  private BroadcastsModule_ProvideBroadcastNotificationPresenterFactory(BroadcastsModule module,
      Provider<RemindersRepository> remindersRepositoryProvider) {
    this.module = module;
    this.remindersRepositoryProvider = remindersRepositoryProvider;
  }

  @Override
  public BroadcastNotificationContract.Presenter get() {
    return provideBroadcastNotificationPresenter(module, remindersRepositoryProvider.get());
  }

  public static BroadcastsModule_ProvideBroadcastNotificationPresenterFactory create(
      BroadcastsModule module, Provider<RemindersRepository> remindersRepositoryProvider) {
    return new BroadcastsModule_ProvideBroadcastNotificationPresenterFactory(module, remindersRepositoryProvider);
  }

  public static BroadcastNotificationContract.Presenter provideBroadcastNotificationPresenter(
      BroadcastsModule instance, RemindersRepository remindersRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastNotificationPresenter(remindersRepository));
  }
}
