package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class SerialsModule_ProvideSerialsApiFactory implements Factory<SerialsApiContract> {
  private final SerialsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SerialsModule_ProvideSerialsApiFactory(SerialsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SerialsApiContract get() {
    return provideSerialsApi(module, retrofitProvider.get());
  }

  public static SerialsModule_ProvideSerialsApiFactory create(SerialsModule module, Provider<Retrofit> retrofitProvider) {
    return new SerialsModule_ProvideSerialsApiFactory(module, retrofitProvider);
  }

  public static SerialsApiContract provideSerialsApi(SerialsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerialsApi(retrofit));
  }
}
