package tv.beltenia.app.cast;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CastHelper_Factory implements Factory<CastHelper> {
  public final Provider<Context> contextProvider;

  public CastHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final CastHelper get() {
    return new CastHelper(contextProvider.get());
  }

  public static CastHelper_Factory create(Provider<Context> contextProvider) {
    return new CastHelper_Factory(contextProvider);
  }
}
