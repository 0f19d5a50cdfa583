/*
 * Builds TelecastDetailsPresenter objects that need a telecast id known only when create is
 * called. The id comes from the caller, while both repositories come from the providers held by a
 * TelecastDetailsPresenter_Factory. createFactoryProvider wraps one instance of this class in an
 * InstanceFactory, so every get() on that provider returns the same PresenterFactory.
 */
package tv.beltenia.app.channels.contracts;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter;
import tv.beltenia.app.channels.presenters.TelecastDetailsPresenter_Factory;

public final class TelecastDetailsContract_PresenterFactory_Impl implements TelecastDetailsContract.PresenterFactory {
  public final TelecastDetailsPresenter_Factory delegateFactory;

  public TelecastDetailsContract_PresenterFactory_Impl(TelecastDetailsPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final TelecastDetailsPresenter create(String telecastId) {
    // Both providers are asked again on each create call, so each presenter gets whatever
    // repository instances those bindings yield at that moment.
    return new TelecastDetailsPresenter(telecastId, delegateFactory.telecastDetailsRepositoryProvider.get(),
        delegateFactory.remindersRepositoryProvider.get());
  }

  public static Provider<TelecastDetailsContract.PresenterFactory> createFactoryProvider(
      TelecastDetailsPresenter_Factory delegateFactory) {
    return InstanceFactory.create(new TelecastDetailsContract_PresenterFactory_Impl(delegateFactory));
  }
}
