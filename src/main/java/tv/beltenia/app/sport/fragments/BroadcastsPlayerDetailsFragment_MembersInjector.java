package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.reminders.RemindersRepository;

/**
 * Field injector setting preferences, remindersRepository on BroadcastsPlayerDetailsFragment.
 */
public final class BroadcastsPlayerDetailsFragment_MembersInjector {
    public static void injectPreferences(BroadcastsPlayerDetailsFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectRemindersRepository(BroadcastsPlayerDetailsFragment instance, RemindersRepository remindersRepository) {
        instance.remindersRepository = remindersRepository;
    }
}
