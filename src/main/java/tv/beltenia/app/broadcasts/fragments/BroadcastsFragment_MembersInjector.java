/*
 * Sets a BroadcastsFragment's preferences field to the given preferences contract.
 */
package tv.beltenia.app.broadcasts.fragments;

import tv.beltenia.app.base.PreferencesContract;

public final class BroadcastsFragment_MembersInjector {
    public static void injectPreferences(BroadcastsFragment instance,
            PreferencesContract preferences) {
        instance.preferences = preferences;
    }
}
