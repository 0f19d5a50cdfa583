package tv.beltenia.app.base;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeManager_Factory implements Factory<ThemeManager> {
  private final Provider<PreferencesContract> preferencesProvider;

  public ThemeManager_Factory(Provider<PreferencesContract> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ThemeManager get() {
    return newInstance(preferencesProvider.get());
  }

  public static ThemeManager_Factory create(Provider<PreferencesContract> preferencesProvider) {
    return new ThemeManager_Factory(preferencesProvider);
  }

  public static ThemeManager newInstance(PreferencesContract preferences) {
    return new ThemeManager(preferences);
  }
}
