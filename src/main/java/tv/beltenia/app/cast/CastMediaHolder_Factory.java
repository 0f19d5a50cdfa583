package tv.beltenia.app.cast;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CastMediaHolder_Factory implements Factory<CastMediaHolder> {
  public final Provider<Gson> gsonProvider;

  public CastMediaHolder_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final CastMediaHolder get() {
    return new CastMediaHolder(gsonProvider.get());
  }

  public static CastMediaHolder_Factory create(Provider<Gson> gsonProvider) {
    return new CastMediaHolder_Factory(gsonProvider);
  }
}
