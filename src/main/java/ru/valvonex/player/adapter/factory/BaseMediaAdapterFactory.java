/*
 * Template for adapter factories that applies one UHD rule before delegating to subclasses.
 * hasAdapter and getAdapter both reject UHD formats when isUhdEnabled is false, and otherwise call
 * hasAdapterInner or getAdapterInner. getAdapter also turns the VideoUrl's format name into a
 * MediaFormat, so subclasses receive a parsed format.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.text.TextUtils;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder;

public abstract class BaseMediaAdapterFactory implements MediaAdapterFactory {

    /**
     * True means the format must be rejected, for example a UHD format while UHD is disabled;
     * non-UHD formats are never rejected here.
     */
    private boolean filterUhd(final MediaFormat format) {
        return format.isUhd() && !isUhdEnabled();
    }

    @Override
    public boolean hasAdapter(final MediaFormat format) {
        return !filterUhd(format) && hasAdapterInner(format);
    }

    @Override
    public final MediaAdapter getAdapter(final Context context,
                                         final VideoUrl videoUrl,
                                         final DrmInitializer drmInitializer,
                                         final String sessionHash,
                                         final LimitedBandwidthMeter bandwidthMeter,
                                         final int playFrom,
                                         VideoCacheProvider videoCacheProvider,
                                         OkHttpHolder.OkHttpProvider okHttpProvider) {
        // A null VideoUrl or an empty format name gives null and never reaches the subclass.
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl.contentFormat)) {
            final MediaFormat format = MediaFormat.fromName(videoUrl.contentFormat);
            // The sessionHash argument is not passed on, since getAdapterInner has no parameter
            // for it.
            return !filterUhd(format) ? getAdapterInner(context, format, videoUrl, drmInitializer, bandwidthMeter, playFrom, videoCacheProvider, okHttpProvider) : null;
        } else {
            return null;
        }
    }

    protected abstract MediaAdapter getAdapterInner(Context context, MediaFormat format, VideoUrl videoUrl, DrmInitializer drmInitializer, LimitedBandwidthMeter bandwidthMeter, int playFrom, VideoCacheProvider videoCacheProvider, OkHttpHolder.OkHttpProvider okHttpProvider);

    protected abstract boolean hasAdapterInner(MediaFormat format);

    protected abstract boolean isUhdEnabled();

}
