package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.reminders.RemindersRepository;
import tv.beltenia.app.sport.repos.SportcastsRepository;

/**
 * Field injector setting authManager, yandexMetrica, preferences, remindersRepository, sportcastsRepository on SportHomeRowFragment.
 */
public final class SportHomeRowFragment_MembersInjector {
    public static void injectAuthManager(SportHomeRowFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectYandexMetrica(SportHomeRowFragment instance, YandexMetricaContract yandexMetrica) {
        instance.yandexMetrica = yandexMetrica;
    }

    public static void injectPreferences(SportHomeRowFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectRemindersRepository(SportHomeRowFragment instance, RemindersRepository remindersRepository) {
        instance.remindersRepository = remindersRepository;
    }

    public static void injectSportcastsRepository(SportHomeRowFragment instance, SportcastsRepository sportcastsRepository) {
        instance.sportcastsRepository = sportcastsRepository;
    }
}
