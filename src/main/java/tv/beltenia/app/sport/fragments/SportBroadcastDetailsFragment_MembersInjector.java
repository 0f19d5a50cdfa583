package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.reminders.RemindersRepository;

/**
 * Field injector setting authManager, preferences, remindersRepository on SportBroadcastDetailsFragment.
 */
public final class SportBroadcastDetailsFragment_MembersInjector {
    public static void injectAuthManager(SportBroadcastDetailsFragment instance, AuthManagerContract authManager) {
        instance.authManager = authManager;
    }

    public static void injectPreferences(SportBroadcastDetailsFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectRemindersRepository(SportBroadcastDetailsFragment instance, RemindersRepository remindersRepository) {
        instance.remindersRepository = remindersRepository;
    }
}
