/*
 * Contract for creating playback adapters by media format: hasAdapter answers whether a format can
 * be played, and getAdapter builds an adapter for a concrete VideoUrl.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder;

public interface MediaAdapterFactory {

    /**
     * Lets callers such as BaseMediaFilter drop formats before any adapter is built.
     */
    boolean hasAdapter(MediaFormat format);

    /**
     * Implementations shown may return null when no adapter fits, for example a missing URL or
     * format name, or a UHD format while UHD is off.
     */
    MediaAdapter getAdapter(Context context,
                            VideoUrl videoUrl,
                            DrmInitializer drmInitializer,
                            String sessionHash,
                            LimitedBandwidthMeter bandwidthMeter,
                            int playFrom,
                            VideoCacheProvider videoCacheProvider,
                            OkHttpHolder.OkHttpProvider okHttpProvider);

}
