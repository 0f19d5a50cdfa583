package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;

/**
 * Field injector setting authManager, preferences, yandexMetrica on HighlightsFragment.
 */
public final class HighlightsFragment_MembersInjector {
    public static void injectAuthManager(HighlightsFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectPreferences(HighlightsFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectYandexMetrica(HighlightsFragment instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }
}
