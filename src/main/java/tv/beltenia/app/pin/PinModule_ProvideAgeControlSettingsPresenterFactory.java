package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsContract;
import tv.beltenia.app.pin.ageControl.AgeControlSettingsPresenter;

/**
 * The module is not asked; the presenter is built directly from the PIN manager.
 */
public final class PinModule_ProvideAgeControlSettingsPresenterFactory implements Factory<AgeControlSettingsContract.Presenter> {
  private final PinModule module;

  private final Provider<PinManager> pinManagerProvider;

  public PinModule_ProvideAgeControlSettingsPresenterFactory(PinModule module, Provider<PinManager> pinManagerProvider) {
    this.module = module;
    this.pinManagerProvider = pinManagerProvider;
  }

  @Override
  public AgeControlSettingsContract.Presenter get() {
    return provideAgeControlSettingsPresenter(module, pinManagerProvider.get());
  }

  public static PinModule_ProvideAgeControlSettingsPresenterFactory create(PinModule module, Provider<PinManager> pinManagerProvider) {
    return new PinModule_ProvideAgeControlSettingsPresenterFactory(module, pinManagerProvider);
  }

  public static AgeControlSettingsContract.Presenter provideAgeControlSettingsPresenter(PinModule instance, PinManager pinManager) {
    return new AgeControlSettingsPresenter(pinManager);
  }
}
