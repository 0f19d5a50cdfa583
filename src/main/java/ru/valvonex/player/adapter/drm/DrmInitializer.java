/*
 * Contract for preparing DRM for a stream URL, where the implementations shown return null on
 * success and a PlayerError on failure.
 */
package ru.valvonex.player.adapter.drm;

import ru.valvonex.player.error.PlayerError;

public interface DrmInitializer {
    PlayerError initDrm(String url);
}
