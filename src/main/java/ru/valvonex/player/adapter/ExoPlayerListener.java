/*
 * Combines the ExoPlayer player, DRM session, media source, video renderer, audio renderer and
 * bandwidth meter listener interfaces into one type, so a single object such as
 * ExoPlayerInnerListener can be registered for all of them.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface ExoPlayerListener extends Player.Listener,
        DrmSessionEventListener, MediaSourceEventListener, VideoRendererEventListener,
        AudioRendererEventListener, BandwidthMeter.EventListener {

    /**
     * Empty defaults let implementers leave these two callbacks out.
     */
    @Override
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    default void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
    }
}
