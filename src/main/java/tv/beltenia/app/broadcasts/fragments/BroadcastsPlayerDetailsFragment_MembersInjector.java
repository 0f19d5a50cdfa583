/*
 * Writes preferences and the image-loading contract into a BroadcastsPlayerDetailsFragment's
 * fields; the two methods do not depend on each other.
 */
package tv.beltenia.app.broadcasts.fragments;

import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;

public final class BroadcastsPlayerDetailsFragment_MembersInjector {
    public static void injectPreferences(BroadcastsPlayerDetailsFragment instance,
            PreferencesContract preferences) {
        instance.preferences = preferences;
    }

    public static void injectPicasso(BroadcastsPlayerDetailsFragment instance,
            PicassoContract picasso) {
        instance.picasso = picasso;
    }
}
