package tv.beltenia.app.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.contracts.SubscriptionsContract;
import tv.beltenia.app.payment.repos.SubscriptionsRepo;

public final class PaymentModule_ProvideSubscriptionsRepoFactory implements Factory<SubscriptionsContract.Repo> {
  private final PaymentModule module;

  private final Provider<PaymentApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public PaymentModule_ProvideSubscriptionsRepoFactory(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SubscriptionsContract.Repo get() {
    return provideSubscriptionsRepo(module, apiProvider.get(), authManagerProvider.get());
  }

  public static PaymentModule_ProvideSubscriptionsRepoFactory create(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new PaymentModule_ProvideSubscriptionsRepoFactory(module, apiProvider, authManagerProvider);
  }

  public static SubscriptionsContract.Repo provideSubscriptionsRepo(PaymentModule instance, PaymentApiContract api, AuthManagerContract authManager) {
    return new SubscriptionsRepo(api, authManager);
  }
}
