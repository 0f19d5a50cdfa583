package ru.valvonex.framework.media.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * The player's bandwidth meter. When it starts low, the first estimate is a low bitrate, so
 * playback begins with a small quality and climbs as the measured speed allows.
 */
public final class LimitedBandwidthMeter {

    public static final long LOW_INITIAL_BITRATE_ESTIMATE = 300_000L;

    private final DefaultBandwidthMeter mMeter;

    public LimitedBandwidthMeter(Context context, boolean startLow) {
        final DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
        if (startLow) {
            builder.setInitialBitrateEstimate(LOW_INITIAL_BITRATE_ESTIMATE);
        }
        mMeter = builder.build();
    }

    public BandwidthMeter getBandwidthMeter() {
        return mMeter;
    }

    public TransferListener getTransferListener() {
        return mMeter;
    }
}
