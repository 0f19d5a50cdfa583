package tv.beltenia.app.highlights.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.highlights.contracts.HighlightsContract;

/**
 * Field injector setting the presenter and services on HighlightsFragment.
 */
public final class HighlightsFragment_MembersInjector {
    public static void injectPresenter(HighlightsFragment instance,
            HighlightsContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAuthManager(HighlightsFragment instance,
            AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectPreferences(HighlightsFragment instance,
            PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectPicasso(HighlightsFragment instance, PicassoContract picasso) {
        instance.picasso = picasso;
    }

    public static void injectYandexMetrica(HighlightsFragment instance,
            YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }
}
