/*
 * A Dagger factory for the notifications API: each get call takes a Retrofit from its provider,
 * has it create the interface implementation, and checks that the result is not null.
 */
package tv.beltenia.app.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class NotificationsModule_ProvideNotificationsApiFactory implements Factory<NotificationsApiContract> {
  public final Provider<Retrofit> retrofitProvider;

  public NotificationsModule_ProvideNotificationsApiFactory(NotificationsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsApiContract get() {
    Retrofit retrofit = retrofitProvider.get();
    NotificationsApiContract contract = retrofit.create(NotificationsApiContract.class);
    // This throws if create returned null, so a null API is never injected.
    Preconditions.checkNotNullFromProvides(contract);
    return contract;
  }
}
