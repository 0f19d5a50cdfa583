package tv.beltenia.app.sport.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.reminders.RemindersRepository;

/**
 * Field injector setting preferences, remindersRepository on BroadcastsFragment.
 */
public final class BroadcastsFragment_MembersInjector {
    public static void injectPreferences(BroadcastsFragment instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectRemindersRepository(BroadcastsFragment instance, RemindersRepository remindersRepository) {
        instance.remindersRepository = remindersRepository;
    }
}
