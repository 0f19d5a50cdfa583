package tv.beltenia.app.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;
import tv.beltenia.app.payment.repos.SubscriptionDetailsRepo;

public final class PaymentModule_ProvideSubscriptionDetailsRepoFactory implements Factory<SubscriptionDetailsContract.Repo> {
  private final PaymentModule module;

  private final Provider<PaymentApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public PaymentModule_ProvideSubscriptionDetailsRepoFactory(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SubscriptionDetailsContract.Repo get() {
    return provideSubscriptionDetailsRepo(module, apiProvider.get(), authManagerProvider.get());
  }

  public static PaymentModule_ProvideSubscriptionDetailsRepoFactory create(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new PaymentModule_ProvideSubscriptionDetailsRepoFactory(module, apiProvider, authManagerProvider);
  }

  public static SubscriptionDetailsContract.Repo provideSubscriptionDetailsRepo(PaymentModule instance, PaymentApiContract api, AuthManagerContract authManager) {
    return new SubscriptionDetailsRepo(api, authManager);
  }
}
