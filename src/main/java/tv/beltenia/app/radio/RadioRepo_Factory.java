package tv.beltenia.app.radio;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RadioRepo_Factory implements Factory<RadioRepo> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<RadioApiContract> radioApiProvider;

  public RadioRepo_Factory(Provider<CoroutineScope> appScopeProvider, Provider<RadioApiContract> radioApiProvider) {
    this.appScopeProvider = appScopeProvider;
    this.radioApiProvider = radioApiProvider;
  }

  @Override
  public RadioRepo get() {
    return newInstance(appScopeProvider.get(), radioApiProvider.get());
  }

  public static RadioRepo_Factory create(Provider<CoroutineScope> appScopeProvider, Provider<RadioApiContract> radioApiProvider) {
    return new RadioRepo_Factory(appScopeProvider, radioApiProvider);
  }

  public static RadioRepo newInstance(CoroutineScope appScope, RadioApiContract radioApi) {
    return new RadioRepo(appScope, radioApi);
  }
}
