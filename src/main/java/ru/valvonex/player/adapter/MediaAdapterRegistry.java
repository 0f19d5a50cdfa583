/*
 * Serves as the process-wide provider, reached through getInstance, that hands out media filters
 * and adapter factories. getActualPriority builds a format priority list, led by the class named
 * in sSelectedPriorityClassName when that name is set and loads. getMediaFilter wraps that
 * priority in a MediaFormatFilter or MediaFileFilter and caches it per factory and content class.
 * getFactory merges the static default preferred-player map with the instance map and passes the
 * result, with a new SimpleMediaAdapterFactory, into a new AdvancedMediaAdapterFactory. Cached
 * filters keep the priority they were built with, so sSelectedPriorityClassName must be set before
 * a factory's first filter request to affect that factory.
 */
package ru.valvonex.player.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.BaseContentFormatPriority;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.AdvancedMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFileFilter;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.MediaFormatFilter;
import ru.valvonex.player.adapter.factory.PreferredPlayerProvider;
import ru.valvonex.player.adapter.factory.SimpleMediaAdapterFactory;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.utils.Assert;

/**
 * Public class that should be used to create MediaAdapters.
 * Provides information about the rules which player should be used to play different formats
 * Provides information sorted by priority MediaFormats and MediaFiles that should be used in MediaPlayer <==> format1 -> file1 <==> format2 -> file2
 * Provides filtered lists of MediaFiles by MediaFactory and MediaFormat
 * Provides MediaAdapterFactory
 */
public class MediaAdapterRegistry implements MediaAdapterProvider {

    /**
     * Fully qualified class name, read each time getActualPriority runs; null means only the
     * advanced priority list is used, and a name that cannot be loaded is logged and skipped.
     */
    public static String sSelectedPriorityClassName;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * registry to another thread.
     */
    private static volatile MediaAdapterProvider sInstance;
    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Creates the registry lazily; the second null check under INSTANCE_LOCK stops two threads
     * that both saw null from each creating an instance.
     */
    public static MediaAdapterProvider getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new MediaAdapterRegistry();
                }
            }
        }
        return sInstance;
    }

    /**
     * Defaults shared by every registry; getPreferredPlayerProviders copies them first, so an
     * entry in mPreferredPlayerProviders for the same format class replaces the default.
     */
    private static final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> DEFAULT_PREFERRED_PLAYER_PROVIDERS = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());


    /**
     * Filter cache keyed by factory, then by content class; getMediaFilter guards it by
     * synchronizing on the map itself.
     */
    private final Map<MediaAdapterFactory, Map<Class<? extends ContentFormatBased>, MediaFilter>> mFilters = new HashMap<>();
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> mPreferredPlayerProviders = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());

    /**
     * When both maps exist, returns a new HashMap, so getFactory gets a snapshot that later
     * changes to either synchronized map do not alter.
     */
    private Map<Class<? extends MediaFormat>, PreferredPlayerProvider> getPreferredPlayerProviders() {
        if (mPreferredPlayerProviders == null) {
            return DEFAULT_PREFERRED_PLAYER_PROVIDERS;
        } else if (DEFAULT_PREFERRED_PLAYER_PROVIDERS == null) {
            return mPreferredPlayerProviders;
        } else {
            Assert.assertNotNull(DEFAULT_PREFERRED_PLAYER_PROVIDERS);
            Assert.assertNotNull(mPreferredPlayerProviders);
            final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> result = new HashMap<>(DEFAULT_PREFERRED_PLAYER_PROVIDERS);
            result.putAll(mPreferredPlayerProviders);
            return result;
        }
    }


    /**
     * Builds a new priority on each call, adding the selected class, if its name resolves, before
     * the entries of PlayerMediaFormatPriorities.ADVANCED_PRIORITY.
     */
    public ContentFormatPriority getActualPriority() {
        return new BaseContentFormatPriority() {

            {
                final String name = sSelectedPriorityClassName;
                if (name != null) {
                    try {
                        final Class<?> selected = Class.forName(name);
                        add(selected);
                    } catch (ClassNotFoundException ex) {
                        L.ee(ex);
                    }
                }
                addAll(PlayerMediaFormatPriorities.ADVANCED_PRIORITY);
            }

        };
    }

    @Override
    public <T extends ContentFormatBased> MediaFilter getMediaFilter(MediaAdapterFactory factory, Class<T> cls) {
        // Returns null when factory or cls is null, and also for any class other than MediaFormat
        // or MediaFile, in which case nothing is cached.
        if (factory != null && cls != null) {
            synchronized (mFilters) {
                Map<Class<? extends ContentFormatBased>, MediaFilter> filters = mFilters.get(factory);
                MediaFilter filter = null;
                if (filters != null) {
                    filter = filters.get(cls);
                }
                // A filter is built only on a cache miss, so repeated calls with the same factory
                // and class return the same filter object.
                if (filter == null) {
                    if (cls == MediaFormat.class) {
                        filter = new MediaFormatFilter(getActualPriority(), factory);
                    } else if (cls == MediaFile.class) {
                        filter = new MediaFileFilter(getActualPriority(), factory);
                    }
                    if (filter != null) {
                        if (filters == null) {
                            filters = new HashMap<>();
                            mFilters.put(factory, filters);
                        }
                        filters.put(cls, filter);
                    }
                }
                return filter;
            }
        } else {
            return null;
        }
    }

    /**
     * Each call builds a new factory pair, and the preferred-player map is taken as it stands at
     * call time.
     */
    @Override
    public MediaAdapterFactory getFactory(PlayerSettings settings, RemotePlayerAdapterProvider remoteProvider, RemoteDeviceController remoteDeviceController, AbTestsManager abTestsManager) {
        return new AdvancedMediaAdapterFactory(
                getPreferredPlayerProviders(),
                new SimpleMediaAdapterFactory(remoteProvider, remoteDeviceController, settings),
                settings,
                abTestsManager
        );
    }
}
