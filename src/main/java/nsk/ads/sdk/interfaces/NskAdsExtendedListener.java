/*
 * Extends the base ads listener with event and first-media callbacks that default to no-ops, plus
 * volume and player-view visibility methods that every implementer must supply.
 */
package nsk.ads.sdk.interfaces;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/**
 * Интерфейс лисенрера NSK SDK
 *
 */
public interface NskAdsExtendedListener extends NskAdsListener {
    default void onEvent(TrackerEnum event, String date) {}
    default void onFirstMediaReady() {}
    void setVolume(float volume);
    void setPlayerViewVisibility(int visibility);

}
