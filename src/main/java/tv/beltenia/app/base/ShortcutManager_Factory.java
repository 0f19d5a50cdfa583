package tv.beltenia.app.base;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ShortcutManager_Factory implements Factory<ShortcutManager> {
  private final Provider<Context> contextProvider;

  public ShortcutManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutManager get() {
    return newInstance(contextProvider.get());
  }

  public static ShortcutManager_Factory create(Provider<Context> contextProvider) {
    return new ShortcutManager_Factory(contextProvider);
  }

  public static ShortcutManager newInstance(Context context) {
    return new ShortcutManager(context);
  }
}
