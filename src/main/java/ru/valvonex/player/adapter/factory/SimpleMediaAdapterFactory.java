/*
 * Fills the adapter hooks of BaseMediaAdapterFactory with one adapter type: every adapter it
 * creates is a MediaPlayerAdapter built from the caller's context, DRM initializer and cache
 * provider, plus the PlayerSettings stored at construction. The support check and the creation
 * step both pick their branch by testing the MediaFormat's runtime type with instanceof. The
 * Widevine decision reads the IsWidevineSupported flag from those shared settings.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseWidevine;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.MediaPlayerAdapter;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.OkHttpHolder;

/**
 * Minimal factory: accepts only MP4 in hasAdapterInner, and never turns on UHD.
 */
public class SimpleMediaAdapterFactory extends BaseMediaAdapterFactory {

    /**
     * Captured once in the constructor, then passed into each MediaPlayerAdapter and read for the
     * Widevine flag.
     */
    private final PlayerSettings mPlayerSettings;

    public SimpleMediaAdapterFactory(final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                     final RemoteDeviceController remoteDeviceController,
                                     final PlayerSettings playerSettings) {
        mPlayerSettings = playerSettings;
    }

    @Override
    protected boolean isUhdEnabled() {
        return false;
    }

    @Override
    protected boolean hasAdapterInner(MediaFormat mediaFormat) {

        // проверка на HLS VCAS
        if (mediaFormat instanceof HlsVcas) {
            // HlsVcas is tested before Mp4, so a format matching both types would still report no
            // adapter.
            return false;
        }

        // прорерка на MP4
        if (mediaFormat instanceof Mp4) {
            return true;
        }

        // widevine здесь не считается поддерживаемым
        if (mediaFormat instanceof BaseWidevine) {
            boolean isWidevineSupported = mPlayerSettings.IsWidevineSupported;
        }

        return false;
    }

    /**
     * Returns null for every format other than MP4 and BaseWidevine with the flag set, including
     * HlsVcas, which hasAdapterInner also rejects.
     */
    @Override
    protected MediaAdapter getAdapterInner(final Context context, final MediaFormat mediaFormat,
                                           final VideoUrl url, final DrmInitializer drmInitializer,
                                           final LimitedBandwidthMeter bandwidthMeter, int surfaceId, final VideoCacheProvider videoCacheProvider,
                                           OkHttpHolder.OkHttpProvider okHttpProvider) {
        MediaAdapter result = null;

        // прорерка на MP4
        if (mediaFormat instanceof Mp4) {
            // The bandwidth meter, surface id and HTTP provider arguments do not reach the
            // adapter; only the context, DRM initializer, cache provider and settings do.
            result = new MediaPlayerAdapter(context, drmInitializer, videoCacheProvider, mPlayerSettings);
            return result;
        }

        // проверка на widevine
        if (mediaFormat instanceof BaseWidevine) {
            // The flag is read from the shared settings object at call time rather than cached in
            // the factory, so it reflects whatever value the settings hold when the adapter is
            // requested.
            boolean isWidevineSupported = mPlayerSettings.IsWidevineSupported;
            if (isWidevineSupported) {
                result = new MediaPlayerAdapter(context, drmInitializer, videoCacheProvider, mPlayerSettings);
                return result;
            }
        }

        return result;
    }

}
