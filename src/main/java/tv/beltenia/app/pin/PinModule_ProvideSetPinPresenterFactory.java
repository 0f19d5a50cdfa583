package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.pin.set.SetPinContract;
import tv.beltenia.app.pin.set.SetPinPresenter;

/**
 * The module is not asked; the presenter is built directly from the PIN manager.
 */
public final class PinModule_ProvideSetPinPresenterFactory implements Factory<SetPinContract.Presenter> {
  private final PinModule module;

  private final Provider<PinManager> pinManagerProvider;

  public PinModule_ProvideSetPinPresenterFactory(PinModule module, Provider<PinManager> pinManagerProvider) {
    this.module = module;
    this.pinManagerProvider = pinManagerProvider;
  }

  @Override
  public SetPinContract.Presenter get() {
    return provideSetPinPresenter(module, pinManagerProvider.get());
  }

  public static PinModule_ProvideSetPinPresenterFactory create(PinModule module, Provider<PinManager> pinManagerProvider) {
    return new PinModule_ProvideSetPinPresenterFactory(module, pinManagerProvider);
  }

  public static SetPinContract.Presenter provideSetPinPresenter(PinModule instance, PinManager pinManager) {
    return new SetPinPresenter(pinManager);
  }
}
