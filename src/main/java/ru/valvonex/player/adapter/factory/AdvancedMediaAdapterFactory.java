/*
 * Decides, per media format, whether playback uses ExoPlayer or is left to a wrapped base factory.
 * The choice combines a per-format preferred-player map, PlayerSettings flags and two stored
 * preferences. hasAdapterInner and getAdapterInner both go through useExoPlayer, so a format
 * reported as supported here maps to an ExoPlayer adapter or to whatever the base factory
 * provides. ExoPlayer adapters receive the settings, the A/B test manager and the no-cache
 * preference.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class AdvancedMediaAdapterFactory extends BaseMediaAdapterFactory {

    private final PlayerSettings mPlayerSettings;
    /**
     * Keyed by the concrete format class, so a lookup only matches the exact class and not a
     * subclass.
     */
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> mPreferredPlayerProviders;
    private final BaseMediaAdapterFactory mBaseFactory;
    private final AbTestsManager mAbTestsManager;

    public AdvancedMediaAdapterFactory(Map<Class<? extends MediaFormat>, PreferredPlayerProvider> preferredPlayerProviders,
                                       BaseMediaAdapterFactory baseFactory,
                                       PlayerSettings playerSettings,
                                       AbTestsManager abTestsManager) {

        mPlayerSettings = playerSettings;
        mAbTestsManager = abTestsManager;

        Assert.assertNotNull(preferredPlayerProviders);
        Assert.assertNotNull(baseFactory);

        mPreferredPlayerProviders = preferredPlayerProviders;
        mBaseFactory = baseFactory;
    }

    /**
     * Returns null when no provider is registered for the format's class, which leaves the choice
     * to the settings.
     */
    private PreferredPlayer getPreferredPlayer(final MediaFormat format) {
        Assert.assertNotNull(format);
        final PreferredPlayerProvider preferredPlayerProvider = mPreferredPlayerProviders.get(format.getClass());
        return (preferredPlayerProvider != null) ? preferredPlayerProvider.getPreferredPlayer() : null;
    }

    /**
     * An explicit per-format preference overrides the global flag, and only a missing preference
     * falls back to IsExoplayerEnabled.
     */
    private boolean isExoPlayerPreferredAndEnabled(final MediaFormat format) {
        final PreferredPlayer preferredPlayer = getPreferredPlayer(format);
        if (preferredPlayer == PreferredPlayer.STANDARD_PLAYER) {
            return false;
        } else if (preferredPlayer == PreferredPlayer.EXO_PLAYER) {
            return true;
        } else {
            return mPlayerSettings.IsExoplayerEnabled;
        }
    }

    /**
     * The MP4 override needs both IsDefaultMediaplayer and the force preference. Otherwise UHD
     * formats follow only isUhdEnabled, and other formats follow the preferred player, so a UHD
     * format ignores the per-format preference.
     */
    private boolean useExoPlayer(MediaFormat format) {
        final boolean uhd = format.isUhd();
        return (mPlayerSettings.IsDefaultMediaplayer && isForceUseMediaPlayer() && MediaFormat.isMp4(format.getContentFormatName()))
                ? false
                : uhd ? isUhdEnabled() : isExoPlayerPreferredAndEnabled(format);
    }

    @Override
    protected boolean isUhdEnabled() {
        return mPlayerSettings.IsUhdEnabled;
    }

    @Override
    protected boolean hasAdapterInner(final MediaFormat format) {
        // True when ExoPlayer is chosen and the format is one of the listed classes, or when the
        // base factory has an adapter; the base factory is asked only if the first part is false.
        return (useExoPlayer(format) && (format instanceof Mp4 ||
                format instanceof Hls ||
                format instanceof HlsAes ||
                format instanceof DashHevc ||
                format instanceof DashHevcDd ||
                format instanceof Dash ||
                format instanceof DashSingle ||
                format instanceof DashWidevine ||
                format instanceof DashPlayready ||
                format instanceof DashAdaptive ||
                format instanceof DashWidevineAdaptive ||
                format instanceof  DashWidevineSingle  ||
                format instanceof DashPlayreadySingle ||
                format instanceof  DashPlayreadyAdaptive)) ||
                mBaseFactory.hasAdapterInner(format);
    }

    @Override
    protected MediaAdapter getAdapterInner(final Context context,
                                           final MediaFormat format,
                                           VideoUrl url,
                                           final DrmInitializer drmInitializer,
                                           final LimitedBandwidthMeter bandwidthMeter,
                                           final int playFrom,
                                           VideoCacheProvider videoCacheProvider,
                                           OkHttpHolder.OkHttpProvider okHttpProvider) {
        // A local URL always gets an ExoPlayer adapter, without checking the format or the
        // settings.
        if (url.isLocal()) {
            return createExoPlayerAdapter(context, bandwidthMeter, videoCacheProvider, okHttpProvider);
        } else {
            // The base factory is asked first, and a remote adapter from it is used as is.
            final MediaAdapter baseAdapter = mBaseFactory.getAdapterInner(context, format, url, drmInitializer, bandwidthMeter, playFrom, videoCacheProvider, okHttpProvider);
            // A null or non-remote base adapter is set aside, and ExoPlayer is tried for the
            // listed formats before falling back.
            if (baseAdapter == null || !baseAdapter.isRemote()) {
                MediaAdapter adapter = null;
                // Both format groups produce the same ExoPlayer adapter; formats in neither group
                // leave adapter null.
                if (useExoPlayer(format)) {
                    if (format instanceof Mp4 ||
                            format instanceof Hls ||
                            format instanceof HlsAes ||
                            format instanceof DashHevc ||
                            format instanceof DashHevcDd ||
                            format instanceof Dash ||
                            format instanceof DashSingle) {
                        adapter = createExoPlayerAdapter(context, bandwidthMeter, videoCacheProvider, okHttpProvider);
                    } else if (format instanceof DashWidevine ||
                            format instanceof DashPlayready ||
                            format instanceof DashAdaptive ||
                            format instanceof DashWidevineSingle ||
                            format instanceof DashWidevineAdaptive ||
                            format instanceof DashPlayreadySingle ||
                            format instanceof DashPlayreadyAdaptive) {
                        adapter = createExoPlayerAdapter(context, bandwidthMeter, videoCacheProvider, okHttpProvider);
                    }
                }
                // The fallback makes a new call to the base factory instead of returning
                // baseAdapter, so a non-remote base adapter is created twice on this path.
                return adapter != null ? adapter : mBaseFactory.getAdapterInner(context, format, url, drmInitializer, bandwidthMeter, playFrom, videoCacheProvider, okHttpProvider);
            } else {
                return baseAdapter;
            }
        }
    }

    @NotNull
    private ExoPlayerAdapter createExoPlayerAdapter(Context context, LimitedBandwidthMeter bandwidthMeter, VideoCacheProvider videoCacheProvider, OkHttpHolder.OkHttpProvider okHttpProvider) {
        return new ExoPlayerAdapter(context, bandwidthMeter, videoCacheProvider, okHttpProvider, mPlayerSettings, mAbTestsManager, isPlayerNoCache());
    }

    /**
     * Read each time an adapter is built, so a change to the preference applies to the next
     * adapter without rebuilding the factory.
     */
    private static boolean isPlayerNoCache() {
        return PreferencesManager.getInst().get("pref_player_no_cache", false);
    }

    /**
     * Defaults to false, so the MP4 override in useExoPlayer only applies once this preference is
     * set.
     */
    private static boolean isForceUseMediaPlayer() {
        return PreferencesManager.getInst().get("pref_force_use_media_player", false);
    }

}
