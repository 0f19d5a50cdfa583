package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The video renderer with the codec output-surface workaround turned on for the devices that need
 * it: those in the server's list, the known ones, or where the user's settings turned it on.
 */
public final class WorkaroundMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    private final String[] mDevicesToWorkaround;

    public WorkaroundMediaCodecVideoRenderer(Context context, @Nullable String[] devicesToWorkaround,
                                             MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs,
                                             boolean enableDecoderFallback, @Nullable Handler eventHandler,
                                             @Nullable VideoRendererEventListener eventListener,
                                             int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler,
                eventListener, maxDroppedFramesToNotify);
        mDevicesToWorkaround = devicesToWorkaround;
    }

    @Override
    protected boolean codecNeedsSetOutputSurfaceWorkaround(String name) {
        return VideoCodecWorkaroundChecker.shouldApplyFromPrefs()
                || VideoCodecWorkaroundChecker.shouldApplyForHardcoded()
                || VideoCodecWorkaroundChecker.shouldApplyFromList(mDevicesToWorkaround)
                || super.codecNeedsSetOutputSurfaceWorkaround(name);
    }
}
