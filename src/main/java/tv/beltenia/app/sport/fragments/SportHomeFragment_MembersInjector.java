package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.banners.BannersRepository;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.reminders.RemindersRepository;

/**
 * Field injector setting preferences, authManager, yandexMetrica, featuresManager, remindersRepository, bannersRepository on SportHomeFragment.
 */
public final class SportHomeFragment_MembersInjector {
    public static void injectPreferences(SportHomeFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectAuthManager(SportHomeFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectYandexMetrica(SportHomeFragment instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectFeaturesManager(SportHomeFragment instance, FeaturesManager featuresManager) {
        instance.featuresManager = featuresManager;
    }

    public static void injectRemindersRepository(SportHomeFragment instance, RemindersRepository remindersRepository) {
        instance.remindersRepository = remindersRepository;
    }

    public static void injectBannersRepository(SportHomeFragment instance, BannersRepository bannersRepository) {
        instance.bannersRepository = bannersRepository;
    }
}
