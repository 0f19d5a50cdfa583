package tv.beltenia.app.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.payment.contracts.PresaleContract;
import tv.beltenia.app.payment.presenters.PresalePresenter;

public final class PaymentModule_ProvidePresalePresenterFactory implements Factory<PresaleContract.Presenter> {
  private final PaymentModule module;

  private final Provider<PaymentApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<FeaturesManager> featuresManagerProvider;

  public PaymentModule_ProvidePresalePresenterFactory(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<FeaturesManager> featuresManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.featuresManagerProvider = featuresManagerProvider;
  }

  @Override
  public PresaleContract.Presenter get() {
    return providePresalePresenter(module, apiProvider.get(), authManagerProvider.get(), featuresManagerProvider.get());
  }

  public static PaymentModule_ProvidePresalePresenterFactory create(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<FeaturesManager> featuresManagerProvider) {
    return new PaymentModule_ProvidePresalePresenterFactory(module, apiProvider, authManagerProvider, featuresManagerProvider);
  }

  public static PresaleContract.Presenter providePresalePresenter(PaymentModule instance, PaymentApiContract api, AuthManagerContract authManager, FeaturesManager featuresManager) {
    return new PresalePresenter(api, authManager, featuresManager);
  }
}
