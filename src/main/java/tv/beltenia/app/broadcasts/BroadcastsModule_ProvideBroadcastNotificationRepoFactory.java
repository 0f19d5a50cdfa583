/*
 * Supplies the broadcast notification repository from BroadcastsModule. get() resolves a Context
 * and an AppDatabase from their providers, then passes them to the module's
 * provideBroadcastNotificationRepo through the static helper. That helper wraps the module's
 * result in checkNotNullFromProvides, so a null repository fails here with an exception instead of
 * reaching the class that asked for it.
 */
package tv.beltenia.app.broadcasts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.beltenia.app.AppDatabase;
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract$Repo;

@SuppressWarnings("unchecked")
public final class BroadcastsModule_ProvideBroadcastNotificationRepoFactory implements Factory<BroadcastNotificationContract$Repo> {
  private final BroadcastsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  public BroadcastsModule_ProvideBroadcastNotificationRepoFactory(BroadcastsModule module,
      Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BroadcastNotificationContract$Repo get() {
    // Both providers are resolved on each call, while the module is held directly rather than
    // through a provider.
    return provideBroadcastNotificationRepo(module, contextProvider.get(), databaseProvider.get());
  }

  public static BroadcastsModule_ProvideBroadcastNotificationRepoFactory create(
      BroadcastsModule module, Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider) {
    return new BroadcastsModule_ProvideBroadcastNotificationRepoFactory(module, contextProvider, databaseProvider);
  }

  public static BroadcastNotificationContract$Repo provideBroadcastNotificationRepo(
      BroadcastsModule instance, Context context, AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideBroadcastNotificationRepo(context, database));
  }
}
