/*
 * Builds RadioPlayer instances through javax.inject providers for its eight dependencies, keeping
 * one provider per constructor argument. get resolves each provider once per call and passes the
 * results to newInstance, which calls the RadioPlayer constructor. create is a static wrapper
 * around the constructor, and newInstance can be called directly when the dependency values are
 * already at hand.
 */
package tv.beltenia.app.radio.player;

import android.content.Context;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.radio.RadioRepo;

/**
 * Implements the raw Provider type and narrows get's return type to RadioPlayer, so callers
 * holding this class get a RadioPlayer without a cast.
 */
public final class RadioPlayer_Factory implements Provider {
  public final Provider<Context> contextProvider;

  public final Provider<PicassoContract> picassoProvider;

  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<RadioRepo> radioRepoProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public final Provider<IdsManagerContract> idsManagerProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public RadioPlayer_Factory(Provider<Context> contextProvider,
      Provider<PicassoContract> picassoProvider, Provider<CoroutineScope> appScopeProvider,
      Provider<RadioRepo> radioRepoProvider, Provider<PreferencesContract> preferencesProvider,
      Provider<IdsManagerContract> idsManagerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.contextProvider = contextProvider;
    this.picassoProvider = picassoProvider;
    this.appScopeProvider = appScopeProvider;
    this.radioRepoProvider = radioRepoProvider;
    this.preferencesProvider = preferencesProvider;
    this.idsManagerProvider = idsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public RadioPlayer get() {
    // Nothing is cached here: every call to get asks each of the eight providers again and builds
    // a new RadioPlayer, so whether dependencies are shared depends on what those providers
    // return. Arguments are passed in the same order as newInstance's parameters.
    return newInstance(contextProvider.get(), picassoProvider.get(), appScopeProvider.get(), radioRepoProvider.get(), preferencesProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get());
  }

  public static RadioPlayer_Factory create(Provider<Context> contextProvider,
      Provider<PicassoContract> picassoProvider, Provider<CoroutineScope> appScopeProvider,
      Provider<RadioRepo> radioRepoProvider, Provider<PreferencesContract> preferencesProvider,
      Provider<IdsManagerContract> idsManagerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    return new RadioPlayer_Factory(contextProvider, picassoProvider, appScopeProvider, radioRepoProvider, preferencesProvider, idsManagerProvider, authManagerProvider, yandexMetricaProvider);
  }

  public static RadioPlayer newInstance(Context context, PicassoContract picasso,
      CoroutineScope appScope, RadioRepo radioRepo, PreferencesContract preferences,
      IdsManagerContract idsManager, AuthManagerContract authManager,
      YandexMetricaContract yandexMetrica) {
    // Arguments go straight to the constructor in the same order, with no null checks of their
    // own.
    return new RadioPlayer(context, picasso, appScope, radioRepo, preferences, idsManager, authManager, yandexMetrica);
  }
}
