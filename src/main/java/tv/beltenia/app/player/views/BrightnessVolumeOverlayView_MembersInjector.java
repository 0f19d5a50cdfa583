package tv.beltenia.app.player.views;

import tv.beltenia.app.base.PreferencesContract;

/**
 * Field injector setting the preferences on BrightnessVolumeOverlayView.
 */
public final class BrightnessVolumeOverlayView_MembersInjector {
    public static void injectPreferences(BrightnessVolumeOverlayView instance, PreferencesContract preferences) {
        instance.preferences = preferences;
    }
}
