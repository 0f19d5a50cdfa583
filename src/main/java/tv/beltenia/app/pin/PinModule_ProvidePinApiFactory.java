package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class PinModule_ProvidePinApiFactory implements Factory<PinApiContract> {
  private final PinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PinModule_ProvidePinApiFactory(PinModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PinApiContract get() {
    return providePinApi(module, retrofitProvider.get());
  }

  public static PinModule_ProvidePinApiFactory create(PinModule module, Provider<Retrofit> retrofitProvider) {
    return new PinModule_ProvidePinApiFactory(module, retrofitProvider);
  }

  public static PinApiContract providePinApi(PinModule instance, Retrofit retrofit) {
    return instance.providePinApi(retrofit);
  }
}
