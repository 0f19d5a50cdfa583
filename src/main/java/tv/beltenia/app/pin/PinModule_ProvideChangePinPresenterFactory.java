package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.pin.change.ChangePinContract;
import tv.beltenia.app.pin.change.ChangePinPresenter;

/**
 * The module is not asked; the presenter is built directly from the PIN manager.
 */
public final class PinModule_ProvideChangePinPresenterFactory implements Factory<ChangePinContract.Presenter> {
  private final PinModule module;

  private final Provider<PinManager> pinManagerProvider;

  public PinModule_ProvideChangePinPresenterFactory(PinModule module, Provider<PinManager> pinManagerProvider) {
    this.module = module;
    this.pinManagerProvider = pinManagerProvider;
  }

  @Override
  public ChangePinContract.Presenter get() {
    return provideChangePinPresenter(module, pinManagerProvider.get());
  }

  public static PinModule_ProvideChangePinPresenterFactory create(PinModule module, Provider<PinManager> pinManagerProvider) {
    return new PinModule_ProvideChangePinPresenterFactory(module, pinManagerProvider);
  }

  public static ChangePinContract.Presenter provideChangePinPresenter(PinModule instance, PinManager pinManager) {
    return new ChangePinPresenter(pinManager);
  }
}
