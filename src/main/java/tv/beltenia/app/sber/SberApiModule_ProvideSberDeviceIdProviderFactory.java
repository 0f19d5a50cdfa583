package tv.beltenia.app.sber;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get calls the module again; the component wraps this factory in DoubleCheck to share one
 * instance.
 */
public final class SberApiModule_ProvideSberDeviceIdProviderFactory implements Factory<SberDeviceIdProvider> {
  private final SberApiModule module;

  private final Provider<Context> contextProvider;

  public SberApiModule_ProvideSberDeviceIdProviderFactory(SberApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SberDeviceIdProvider get() {
    return provideSberDeviceIdProvider(module, contextProvider.get());
  }

  public static SberApiModule_ProvideSberDeviceIdProviderFactory create(SberApiModule module, Provider<Context> contextProvider) {
    return new SberApiModule_ProvideSberDeviceIdProviderFactory(module, contextProvider);
  }

  public static SberDeviceIdProvider provideSberDeviceIdProvider(SberApiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSberDeviceIdProvider(context));
  }
}
