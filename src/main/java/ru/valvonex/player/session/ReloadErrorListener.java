/*
 * Reports a failed video reload with a state code, version info, the error, media format, playback
 * event and content id.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;

public interface ReloadErrorListener {
    <E extends MediaFormat> void onVideoReloadFailed(int state, VersionInfo versionInfo, PlayerError e, MediaFormat format, PlaybackEvent playbackEvent, long contentId);
}
