package tv.beltenia.app.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;
import tv.beltenia.app.payment.presenters.SubscriptionDetailsPresenter;

public final class PaymentModule_ProvideSubscriptionDetailsPresenterFactory implements Factory<SubscriptionDetailsContract.Presenter> {
  private final PaymentModule module;

  private final Provider<SubscriptionDetailsContract.Repo> repoProvider;

  public PaymentModule_ProvideSubscriptionDetailsPresenterFactory(PaymentModule module, Provider<SubscriptionDetailsContract.Repo> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public SubscriptionDetailsContract.Presenter get() {
    return provideSubscriptionDetailsPresenter(module, repoProvider.get());
  }

  public static PaymentModule_ProvideSubscriptionDetailsPresenterFactory create(PaymentModule module, Provider<SubscriptionDetailsContract.Repo> repoProvider) {
    return new PaymentModule_ProvideSubscriptionDetailsPresenterFactory(module, repoProvider);
  }

  public static SubscriptionDetailsContract.Presenter provideSubscriptionDetailsPresenter(PaymentModule instance, SubscriptionDetailsContract.Repo repo) {
    return new SubscriptionDetailsPresenter(repo);
  }
}
