package tv.beltenia.app.sber;

import android.content.Context;
import ru.evlatix.services.paylib.PayLib;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get calls the module again; the component wraps this factory in DoubleCheck to share one
 * instance.
 */
public final class SberApiModule_ProvidePayLibFactory implements Factory<PayLib> {
  private final SberApiModule module;

  private final Provider<Context> contextProvider;

  public SberApiModule_ProvidePayLibFactory(SberApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PayLib get() {
    return providePayLib(module, contextProvider.get());
  }

  public static SberApiModule_ProvidePayLibFactory create(SberApiModule module, Provider<Context> contextProvider) {
    return new SberApiModule_ProvidePayLibFactory(module, contextProvider);
  }

  public static PayLib providePayLib(SberApiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePayLib(context));
  }
}
