package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.pin.ask.AskPinContract;
import tv.beltenia.app.pin.ask.AskPinPresenter;

/**
 * The module is not asked; the presenter is built directly from the PIN manager.
 */
public final class PinModule_ProvideAskPinPresenterFactory implements Factory<AskPinContract.Presenter> {
  private final PinModule module;

  private final Provider<PinManager> pinManagerProvider;

  public PinModule_ProvideAskPinPresenterFactory(PinModule module, Provider<PinManager> pinManagerProvider) {
    this.module = module;
    this.pinManagerProvider = pinManagerProvider;
  }

  @Override
  public AskPinContract.Presenter get() {
    return provideAskPinPresenter(module, pinManagerProvider.get());
  }

  public static PinModule_ProvideAskPinPresenterFactory create(PinModule module, Provider<PinManager> pinManagerProvider) {
    return new PinModule_ProvideAskPinPresenterFactory(module, pinManagerProvider);
  }

  public static AskPinContract.Presenter provideAskPinPresenter(PinModule instance, PinManager pinManager) {
    return new AskPinPresenter(pinManager);
  }
}
