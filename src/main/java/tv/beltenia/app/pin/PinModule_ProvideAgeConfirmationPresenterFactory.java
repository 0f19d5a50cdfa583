package tv.beltenia.app.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.PowManager;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmContract;
import tv.beltenia.app.pin.ageConfirm.AgeConfirmPresenter;

/**
 * The module is not asked; the presenter is built directly from its four collaborators.
 */
public final class PinModule_ProvideAgeConfirmationPresenterFactory implements Factory<AgeConfirmContract.Presenter> {
  private final PinModule module;

  private final Provider<AuthApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<PinManager> pinManagerProvider;

  private final Provider<PowManager> powManagerProvider;

  public PinModule_ProvideAgeConfirmationPresenterFactory(PinModule module, Provider<AuthApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<PinManager> pinManagerProvider, Provider<PowManager> powManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.pinManagerProvider = pinManagerProvider;
    this.powManagerProvider = powManagerProvider;
  }

  @Override
  public AgeConfirmContract.Presenter get() {
    return provideAgeConfirmationPresenter(module, apiProvider.get(), authManagerProvider.get(), pinManagerProvider.get(), powManagerProvider.get());
  }

  public static PinModule_ProvideAgeConfirmationPresenterFactory create(PinModule module, Provider<AuthApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<PinManager> pinManagerProvider, Provider<PowManager> powManagerProvider) {
    return new PinModule_ProvideAgeConfirmationPresenterFactory(module, apiProvider, authManagerProvider, pinManagerProvider, powManagerProvider);
  }

  public static AgeConfirmContract.Presenter provideAgeConfirmationPresenter(PinModule instance, AuthApiContract api, AuthManagerContract authManager, PinManager pinManager, PowManager powManager) {
    return new AgeConfirmPresenter(api, authManager, pinManager, powManager);
  }
}
