package tv.beltenia.app.sber;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get calls the module again; the component wraps this factory in DoubleCheck to share one
 * instance.
 */
public final class SberApiModule_ProvideApiServiceFactory implements Factory<SberApiContract> {
  private final SberApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SberApiModule_ProvideApiServiceFactory(SberApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SberApiContract get() {
    return provideApiService(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static SberApiModule_ProvideApiServiceFactory create(SberApiModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new SberApiModule_ProvideApiServiceFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static SberApiContract provideApiService(SberApiModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(gson, okHttpClient));
  }
}
