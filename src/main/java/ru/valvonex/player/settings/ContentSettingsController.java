/*
 * Chooses the media file, subtitle position and localization to play for a video descriptor, and
 * keeps the user's localization, subtitle and quality choices in preferences. The constructor
 * restores the saved ids and quality key. The setters update fields, may persist them and notify
 * registered listeners. The main select overload resolves requested values against that state,
 * then picks a localization, subtitles and qualities narrowed by player capabilities and by the
 * selected priority adapter's format. It then settles on a quality key by auto choice, requested
 * key, device default or the nearest stored or default ContentQuality. A quality key set through
 * setCurrentQuality is persisted only later, in approveCurrentQuality, while its ContentQuality
 * index is written at once.
 */
package ru.valvonex.player.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.R;
import ru.valvonex.player.adapter.MediaAdapterProvider;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cast.ReceiverListener;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.NetworkUtils;

public class ContentSettingsController {

    /**
     * Result of select: the file to play, the index into the chosen localization's subtitles array
     * (-1 when none), and that localization (null for the custom URL shortcut).
     */
    public static final class ContentSource {
        public final MediaFile mediaFile;
        public final int selectedSubtitlesPos;
        public final DescriptorLocalization localization;

        private ContentSource(MediaFile mediaFile, int selectedSubtitlesPos, DescriptorLocalization localization) {
            // Because a null file fails here, select returns null rather than building a source
            // when no file was found.
            Assert.assertNotNull("mediaFile == null : 4028818A54528A4B0154528CBF3D0007", mediaFile);
            this.mediaFile = mediaFile;
            this.selectedSubtitlesPos = selectedSubtitlesPos;
            this.localization = localization;
        }
    }

    /**
     * Static, so the override applies to every instance; it takes effect only when the flag is set
     * and both URL and type are non-empty.
     */
    public static boolean sIsUseCustomContentUrl;
    public static String sCustomContentUrl;
    public static String sCustomContentType;

    private static final String PREF_CURRENT_LOCALIZATION = "preference_current_localization";
    private static final String PREF_CURRENT_SUBTITLES = "preference_current_subtitles";
    /**
     * Holds the quality key string and is written only from approveCurrentQuality, whereas the
     * index key below holds a ContentQuality ordinal read back by readUserQuality.
     */
    private static final String PREF_CURRENT_QUALITY = "preference_current_quality";
    private static final String PREF_CURRENT_QUALITY_INDEX = "preference_current_quality_index";
    /**
     * Fallbacks returned by getDefaultQuality when no valid stored index exists, picked by whether
     * the connection is wideband.
     */
    private static final ContentQuality DEFAULT_WIDEBAND_QUALITY = ContentQuality.SUPER_HIGH;
    private static final ContentQuality DEFAULT_MOBILE_QUALITY = ContentQuality.LOW;
    /**
     * ContentQuality ordinal to display string resource, filled once in the static initializer
     * below.
     */
    private static final SparseIntArray QUALITY_NAME_RES_IDS;

    /**
     * When true, select skips the descriptor entirely and plays the custom URL with the custom
     * type.
     */
    private static boolean getIsCustomContentUrlUsed() {
        return sIsUseCustomContentUrl && !TextUtils.isEmpty(sCustomContentUrl) && !TextUtils.isEmpty(sCustomContentType);
    }

    /**
     * Null means no explicit quality, so select treats quality as automatic. It is restored from
     * preferences in the constructor.
     */
    private String mCurrentQualityKey;
    /**
     * Key of the quality whose files mapped to a known ContentQuality, or "" when none of its
     * files did.
     */
    private String mActualContentQualityKey;
    private int mCurrentLocalizationId;
    private int mCurrentSubtitlesId;
    private boolean mIsForcedSubtitles;
    /**
     * Starts true. setCurrentQuality clears it and approveCurrentQuality sets it again, so while
     * false the short select overload falls back to mLastApprovedQualityKey.
     */
    private boolean mIsQualityChangeApproved = true;
    private String mLastApprovedQualityKey;
    /**
     * Set when a non-null key was chosen with saving requested. The actual write is deferred to
     * approveCurrentQuality.
     */
    private boolean mToSaveCurrentQuality = false;
    private final Map<PlayerSettings, MediaFilter> mMediaFormatFilters = new HashMap<>();
    /**
     * Keyed by player settings plus the priority adapter class name at lookup time, so selecting a
     * different adapter builds a new filter instead of reusing one made for another adapter.
     */
    private final Map<Pair<PlayerSettings, String>, MediaFilter> mMediaFileFilters = new HashMap<>();

    private final AbTestsManager mAbTestsManager;
    private final MediaAdapterProvider mMediaAdapterProvider;
    private final PlayerCapabilitiesChecker mPlayerCapabilitiesChecker;

    public interface OnSettingsChangeListener {
        void onLocalizationSettingsChanged();

        void onQualitySettingsChanged();
    }

    private final Context mContext;

    /**
     * Synchronized wrapper over a HashSet: adding the same listener twice keeps one entry, and
     * notification order is unspecified.
     */
    private final Set<OnSettingsChangeListener> mOnSettingsChangeListeners = Collections.synchronizedSet(new HashSet<OnSettingsChangeListener>());

    /**
     * Returns null both when no preferences manager exists and when the lookup throws, so callers
     * cannot tell a missing value from a failure.
     */
    private static String tryGetFromPrefs(String key) {
        final PreferencesManager prefs = PreferencesManager.getInst();
        if (prefs != null) {
            try {
                return prefs.get(key, null);
            } catch (Exception ignored) {
                // Do nothing
            }
        }
        return null;
    }

    /**
     * Returns -1 when absent or on failure. -1 is also the "no id" value used for localization and
     * subtitles throughout.
     */
    private static int tryGetIntFromPrefs(String key) {
        final PreferencesManager prefs = PreferencesManager.getInst();
        if (prefs != null) {
            try {
                return prefs.get(key, -1);
            } catch (Exception ignored) {
                // Do nothing
            }
        }
        return -1;
    }

    public String getCurrentQualityKey() {
        return mCurrentQualityKey;
    }

    public String getActualContentQualityKey() {
        return mActualContentQualityKey;
    }

    private void fireOnLocalizationSettingsChanged() {
        // Calls each registered listener once, in the set's iteration order.
        for (OnSettingsChangeListener listener : mOnSettingsChangeListeners) {
            listener.onLocalizationSettingsChanged();
        }
    }

    private void fireOnQualitySettingsChanged() {
        for (OnSettingsChangeListener listener : mOnSettingsChangeListeners) {
            listener.onQualitySettingsChanged();
        }
    }

    public int getCurrentLocalizationId() {
        return mCurrentLocalizationId;
    }

    /**
     * Does nothing unless the id actually changes, so repeating a value neither saves nor
     * notifies.
     */
    private void setCurrentLocalizationId(int currentLocalizationId, boolean saveToSharedPrefs, boolean notify) {
        L.l4("downl ", currentLocalizationId);
        if (mCurrentLocalizationId != currentLocalizationId) {
            mCurrentLocalizationId = currentLocalizationId;
            L.l4("Current localization id: ", currentLocalizationId);
            // Forced subtitles belong to the previous localization, so switching restores the
            // user's saved subtitle id without re-saving it.
            if (mIsForcedSubtitles) {
                setCurrentSubtitlesId(tryGetIntFromPrefs(PREF_CURRENT_SUBTITLES), false);
            }
            if (saveToSharedPrefs) {
                PreferencesManager.getInst().put(PREF_CURRENT_LOCALIZATION, mCurrentLocalizationId);
            }
            if (notify) {
                fireOnLocalizationSettingsChanged();
            }
        }
    }

    public void setCurrentLocalization(DescriptorLocalization localization, boolean saveToSharedPrefs, boolean notify) {
        // A null localization or one without a type maps to -1, which select later treats as "keep
        // the current localization".
        setCurrentLocalizationId((localization == null || localization.localizationType == null) ? -1 : localization.localizationType.id, saveToSharedPrefs, notify);
    }

    public int getCurrentSubtitlesId() {
        return mCurrentSubtitlesId;
    }

    private void setCurrentSubtitlesId(int currentSubtitlesId, boolean saveToSharedPrefs) {
        // This overload always clears the forced flag when the id changes.
        setCurrentSubtitlesId(currentSubtitlesId, false, saveToSharedPrefs);
    }

    private void setCurrentSubtitlesId(int currentSubtitlesId, boolean isForcedSubtitles, boolean saveToSharedPrefs) {
        // The forced flag is updated only together with a changed id, so setting the same id keeps
        // the previous flag.
        if (mCurrentSubtitlesId != currentSubtitlesId) {
            mCurrentSubtitlesId = currentSubtitlesId;
            mIsForcedSubtitles = isForcedSubtitles;
            L.l4("Current subtitles id: ", currentSubtitlesId);
            if (saveToSharedPrefs) {
                PreferencesManager.getInst().put(PREF_CURRENT_SUBTITLES, mCurrentSubtitlesId);
            }
        }
    }

    public static ContentQuality getDefaultQuality() {
        // The EventBus may be unavailable, in which case the wideband check is given a null
        // context.
        final EventBus eventBus = EventBus.getInst();
        final Context context = (eventBus == null ? null : eventBus.getApplicationContext());
        final boolean isWideband = NetworkUtils.isWidebandConnected(context);
        return (isWideband ? DEFAULT_WIDEBAND_QUALITY : DEFAULT_MOBILE_QUALITY);
    }

    /**
     * Marks the choice as unapproved, then derives the ContentQuality from the first file whose
     * format name maps to one. For example, files with formats [unrecognised, recognised X] give
     * index X.ordinal(), which is saved at once. With no files, the index stays -1 and
     * mActualContentQualityKey keeps its old value.
     */
    public void setCurrentQuality(Quality quality, boolean saveToSharedPrefs) {
        Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D1CE5000A", quality);
        mIsQualityChangeApproved = false;
        String currentQualityKey = null;
        ContentQuality contentQuality = null;
        int index = -1;
        if (quality != null) {
            currentQualityKey = quality.qualityKey;
            final MediaFile[] mediaFiles = quality.files;
            if (ArrayUtils.notEmpty(mediaFiles)) {
                for (MediaFile mediaFile : mediaFiles) {
                    contentQuality = ContentQuality.fromFormatName(mediaFile.getContentFormatName());
                    if (contentQuality != null) {
                        break;
                    }
                }
                if (contentQuality != null) {
                    mActualContentQualityKey = quality.qualityKey;
                    index = contentQuality.ordinal();
                } else {
                    mActualContentQualityKey = "";
                }
            }
        }
        setCurrentQualityKey(currentQualityKey, index, saveToSharedPrefs);
    }

    private void setCurrentQualityKey(String qualityKey, int qualityIndex, boolean saveToSharedPrefs) {
        // Proceeds when the key differs, or whenever the current key is null, so setting null over
        // null still notifies listeners.
        if (mCurrentQualityKey == null || !mCurrentQualityKey.equals(qualityKey)) {
            setQualityKey(qualityKey);
            L.l4("Current quality id: ", mCurrentQualityKey);
            if (saveToSharedPrefs) {
                final PreferencesManager prefs = PreferencesManager.getInst();
                if (prefs != null) {
                    if (mCurrentQualityKey != null) {
                        // Only flags the key for saving. The index, by contrast, is written
                        // immediately when known.
                        mToSaveCurrentQuality = true;
                    }
                    if (qualityIndex != -1) {
                        prefs.put(PREF_CURRENT_QUALITY_INDEX, qualityIndex);
                    }
                }
            }
            // Listeners are notified whether or not anything was saved.
            fireOnQualitySettingsChanged();
        }
    }

    private void setQualityKey(String qualityKey) {
        mCurrentQualityKey = qualityKey;
    }

    /**
     * Records the key that select falls back to during a later unapproved change, and performs the
     * pending save at most once by clearing the flag.
     */
    public void approveCurrentQuality() {
        mLastApprovedQualityKey = mCurrentQualityKey;
        mIsQualityChangeApproved = true;
        final PreferencesManager prefs = PreferencesManager.getInst();
        if (mToSaveCurrentQuality && mCurrentQualityKey != null && prefs != null) {
            mToSaveCurrentQuality = false;
            prefs.put(PREF_CURRENT_QUALITY, mCurrentQualityKey);
        }
    }

    private MediaFilter getMediaFileFilter(@NonNull PlayerSettings playerSettings) {
        Assert.assertNotNull("versionInfo == null : 4028818A542F5FA301543358FC4D0007", playerSettings);
        // The provider's monitor guards both the cache and the factory calls, so concurrent
        // callers share one filter per key.
        synchronized (mMediaAdapterProvider) {
            final Pair<PlayerSettings, String> key =
                    new Pair<>(playerSettings, MediaAdapterRegistry.sSelectedPriorityClassName);
            MediaFilter result = mMediaFileFilters.get(key);
            if (result == null) {
                // The filter is created lazily on first use for this settings and adapter pair;
                // the two null arguments go unused by this lookup.
                final MediaAdapterFactory mediaFactory = mMediaAdapterProvider.getFactory(playerSettings, null, null, mAbTestsManager);
                result = mMediaAdapterProvider.getMediaFilter(mediaFactory, MediaFile.class);
                mMediaFileFilters.put(key, result);
            }
            return result;
        }
    }

    @SafeVarargs
    private static DescriptorLocalization getFilteredLocalizationByFormats(PlayerSettings playerSettings,
                                                                           PlayerCapabilitiesChecker checker,
                                                                           MediaFilter mediaFormatFilter,
                                                                           DescriptorLocalization localization,
                                                                           Class<? extends MediaFormat>... allowedMediaFormatClasses) {
        // A null localization yields null, which select reports as a failure.
        return (localization != null ? mediaFormatFilter.filter(playerSettings, checker, localization, allowedMediaFormatClasses) : null);
    }

    @SafeVarargs
    public final ContentSource select(@NonNull PlayerSettings playerSettings, VideoDescriptor videoDescriptor, boolean updateSettings, boolean autoSelectQuality, boolean preferAuto, Class<? extends MediaFormat>... mediaQualitys) {
        String qualityKey;
        // Automatic selection starts from the current key. Otherwise it uses the last approved key
        // while a change is pending, or null (automatic) once approved. Negative ids are never
        // passed here; the current ids are used directly.
        if (autoSelectQuality) {
            qualityKey = mCurrentQualityKey;
        } else {
            qualityKey = (mIsQualityChangeApproved ? null : mLastApprovedQualityKey);
        }
        return select(playerSettings, videoDescriptor, getCurrentLocalizationId(), getCurrentSubtitlesId(), qualityKey, updateSettings, preferAuto, mediaQualitys);
    }

    @SafeVarargs
    public final ContentSource select(@NonNull PlayerSettings playerSettings,
                                      VideoDescriptor videoDescriptor,
                                      int requestedLocalizationId, int requestedSubtitlesId,
                                      String requestedQualityKey, boolean updateSettings,
                                      boolean preferAuto,
                                      Class<? extends MediaFormat>... mediaQualitys) {
        L.l4("downl", requestedLocalizationId, requestedSubtitlesId, requestedQualityKey);
        // Custom URL shortcut: no subtitles, no localization and no state changes.
        if (getIsCustomContentUrlUsed()) {
            return new ContentSource(new MediaFile(sCustomContentUrl, sCustomContentType), -1, null);
        }
        if (videoDescriptor == null) {
            Assert.fail("Video descriptor is null!");
            return null;
        }
        L.l4("Current localization id: ", mCurrentLocalizationId, ", localization id from parameters: ", requestedLocalizationId);
        L.l4("Current subtitles id: ", mCurrentSubtitlesId, ", subtitles id from parameters: ", requestedSubtitlesId);
        L.l4("Current quality id: ", mCurrentQualityKey, ", quality id from parameters: ", requestedQualityKey);

        // Negative requested ids mean "use the current one".
        requestedLocalizationId = requestedLocalizationId >= 0 ? requestedLocalizationId : mCurrentLocalizationId;
        requestedSubtitlesId = requestedSubtitlesId >= 0 ? requestedSubtitlesId : mCurrentSubtitlesId;
        // isQualityAuto is fixed before the fallback below. For example, with no requested key,
        // preferAuto false and current key "k", the candidate becomes "k" but the auto pass still
        // runs and can replace it.
        String selectedQualityKey = preferAuto ? null : requestedQualityKey;
        final boolean isQualityAuto = selectedQualityKey == null;
        if (selectedQualityKey == null && !preferAuto) {
            selectedQualityKey = mCurrentQualityKey;
        }

        L.l4(selectedQualityKey);

        if (ArrayUtils.notEmpty(videoDescriptor.localizations)) {
            final int localizationId = requestedLocalizationId;
            // Takes the first available localization whose type id matches, or any available one
            // when the id is negative. If none qualifies, element 0 is used even if it is
            // unavailable.
            DescriptorLocalization newLocalization = ArrayUtils.find(videoDescriptor.localizations,
                    dl -> dl.available && dl.localizationType != null && (dl.localizationType.id == localizationId || localizationId < 0));
            if (newLocalization == null) {
                newLocalization = videoDescriptor.localizations[0];
            }

            L.l4(newLocalization);

            // Forced subtitles take precedence and are recorded as forced without saving.
            // Otherwise the requested subtitle id is looked up among the available ones.
            int selectedSubtitlesPos = newLocalization.findForcedSubtitlesPos();
            if (selectedSubtitlesPos < 0) {
                selectedSubtitlesPos = newLocalization.findAvailableSubtitlePos(requestedSubtitlesId);
            } else {
                setCurrentSubtitlesId(newLocalization.subtitles[selectedSubtitlesPos].subtitleType.id, true, false);
            }

            L.l4(selectedSubtitlesPos);

            // No usable subtitle clears the current id in memory only.
            if (selectedSubtitlesPos < 0) {
                setCurrentSubtitlesId(-1, false);
            }

            final PlayerCapabilitiesChecker checker = mPlayerCapabilitiesChecker;
            // Narrows the localization to files the player can handle in the allowed format
            // classes. It falls back to the media-file filter cached for these settings.
            DescriptorLocalization filteredLocalization = getFilteredLocalizationByFormats(playerSettings,
                    checker,
                    getMediaFileFilter(playerSettings),
                    newLocalization,
                    mediaQualitys);
            if (filteredLocalization == null) {
                Assert.fail("Filtered localization is null!");
                return null;
            }

            Quality[] bestQualities;

            // Qualities having a file in the format of the selected priority adapter
            Set<Quality> mellowQuality = new LinkedHashSet<>();

            for (Quality quality : filteredLocalization.qualities) {
                L.l4("Content format", "Files of quality " + quality.quality + " : ");
                final String adapterMediaFormatClassName = MediaAdapterRegistry.sSelectedPriorityClassName;
                if (quality.files != null && adapterMediaFormatClassName != null) {
                    final MediaFile[] files = quality.files;
                    for (MediaFile file : files) {
                        L.l4("Content format", file.content_format, " - ", file.url);
                        if (adapterMediaFormatClassName.equals(ContentFormat.fromName(file.content_format).getClass().getName())) {
                            mellowQuality.add(quality);
                        }
                    }
                }
            }

            L.l4(mellowQuality);

            // With no quality in the priority adapter's format, every filtered quality stays a
            // candidate.
            if (mellowQuality.isEmpty()) {
                bestQualities = filteredLocalization.qualities;
            } else {
                bestQualities = ArrayUtils.toArray(mellowQuality);
            }

            boolean isApplied = false;
            if (isQualityAuto) {
                // In automatic mode, the first candidate in order that allows auto selection wins
                // and marks the choice as applied.
                for (Quality bestQuality : bestQualities) {
                    if (bestQuality.isAvailableAuto()) {
                        selectedQualityKey = bestQuality.qualityKey;
                        L.l4(selectedQualityKey, bestQuality);
                        isApplied = true;
                        break;
                    }
                }
            }

            L.l4(selectedQualityKey);

            String newQualityKey = selectedQualityKey;
            final String qualityKeyToCheck = selectedQualityKey;
            // Fall back to the device default when the key is missing or not playable
            if (qualityKeyToCheck == null || !isApplied && !ArrayUtils.contains(bestQualities,
                    bestQuality -> bestQuality.available && qualityKeyToCheck.equals(bestQuality.qualityKey) && ArrayUtils.notEmpty(bestQuality.files))) {
                final String defaultPerDevice = filteredLocalization.getDefaultQualityForDevice(mContext);
                L.l4(defaultPerDevice);
                if (defaultPerDevice != null) {
                    final Quality defaultQuality = ArrayUtils.find(bestQualities, newQuality -> defaultPerDevice.equals(newQuality.qualityKey));
                    if (defaultQuality != null) {
                        newQualityKey = defaultQuality.qualityKey;
                        L.l4(newQualityKey, defaultQuality);
                    } else {
                        newQualityKey = null;
                    }
                } else {
                    newQualityKey = null;
                }
            }

            L.l4(newQualityKey);

            final List<MediaFile> files;
            // With a key, the files come from the matching candidate as a modifiable list. If that
            // key is no longer among the candidates, files are null and select returns null.
            if (newQualityKey != null) {
                final String qualityKeyForLambda = newQualityKey;
                final Quality newQuality = ArrayUtils.find(bestQualities, q -> qualityKeyForLambda.equals(q.qualityKey));
                files = (newQuality != null ? ArrayUtils.asModifiableList(newQuality.files) : null);
            } else {
                // With no key, candidates are grouped by ContentQuality, the closest one to the
                // adaptive, stored or default quality is chosen, and its paired key is adopted.
                final Map<ContentQuality, Pair<List<MediaFile>, String>> contentQualityPairMap = Quality.getContentQualitiesMap(bestQualities);
                final ContentQuality bestQuality = findAppropriateQuality(ArrayUtils.toArray(contentQualityPairMap.keySet()), mContext);
                final Pair<List<MediaFile>, String> filesAndQualityKey = contentQualityPairMap.get(bestQuality);
                if (filesAndQualityKey != null) {
                    files = filesAndQualityKey.first;
                    newQualityKey = filesAndQualityKey.second;
                } else {
                    files = null;
                }
            }

            L.l4(newQualityKey);
            L.l4(files);

            // Only the first file is played. An empty or null list returns null before any state
            // changes.
            final MediaFile mediaFile = CollectionUtils.get(files, 0);
            if (mediaFile == null) {
                return null;
            }
            // Writes the key and localization directly, bypassing the change check and persistence
            // of the setters. It fires the quality event even if nothing changed, and never fires
            // the localization event.
            if (updateSettings) {
                mActualContentQualityKey = newQualityKey;
                setQualityKey(newQualityKey);
                if (filteredLocalization.localizationType != null) {
                    mCurrentLocalizationId = filteredLocalization.localizationType.id;
                }
                fireOnQualitySettingsChanged();
            }

            L.l4(newQualityKey);
            L.l4(mediaFile);
            L.l4(selectedSubtitlesPos);
            L.l4(newLocalization);

            // Returns the localization before format filtering, so the subtitle position indexes
            // its subtitles array.
            return new ContentSource(mediaFile, selectedSubtitlesPos, newLocalization);
        } else {
            Assert.fail("Empty localizations in descriptor");
            return null;
        }
    }

    /**
     * Wraps loose files in a descriptor and selects without updating settings. The key is null
     * when approved, or the last approved key while a change is pending.
     */
    public final ContentSource selectAdv(@NonNull PlayerSettings playerSettings, MediaFile[] files) {
        final VideoDescriptor vd = VideoDescriptor.createForFiles(files, null);
        return vd != null ? select(playerSettings, vd, false, false, false) : null;
    }

    static {
        // Anonymous subclass whose instance initializer fills the array at class load.
        QUALITY_NAME_RES_IDS = new SparseIntArray() {{
            put(ContentQuality.ADAPTIVE.ordinal(), R.string.quality_auto);
            put(ContentQuality.ULTRA_HD_4K.ordinal(), R.string.quality_ultra_hd_4k);
            put(ContentQuality.ULTRA_HD_4K_HDR.ordinal(), R.string.quality_ultra_hd_4k_hdr);
            put(ContentQuality.ULTRA_HD_4K_10_PLUS.ordinal(), R.string.quality_ultra_hd_4k_hdr10);
            put(ContentQuality.ULTRA_HD_4K_DV.ordinal(), R.string.quality_ultra_hd_4k_dv);
            put(ContentQuality.HD_1080.ordinal(), R.string.quality_hd_1080);
            put(ContentQuality.HD_720.ordinal(), R.string.quality_hd_720);
            put(ContentQuality.SUPER_HIGH.ordinal(), R.string.quality_super_high);
            put(ContentQuality.HIGH.ordinal(), R.string.quality_high);
            put(ContentQuality.LOW.ordinal(), R.string.quality_low);
        }};
    }

    /**
     * lower and higher are the neighbours of a binary-search insertion point. For example, with
     * three entries and insertion point 3, higher is out of range and the higher side yields null.
     */
    private static ContentQuality findQuality(ContentQuality[] contentQualities, int lower, int higher, boolean preferLower) {
        Assert.assertFalse(ArrayUtils.isEmpty(contentQualities));
        ContentQuality quality = null;
        if (preferLower) {
            if (lower >= 0) {
                quality = contentQualities[lower];
            }
        } else if (higher < contentQualities.length) {
            quality = contentQualities[higher];
        }
        return quality;
    }

    @NonNull
    private ContentQuality getActualQuality(ContentQuality[] contentQualities) {
        Assert.assertFalse(ArrayUtils.isEmpty(contentQualities));
        // binarySearch needs sorted input; findAppropriateQuality sorts first, by enum ordinal.
        // Adaptive wins whenever present, otherwise the stored or default quality is the target.
        final boolean isAuto = (Arrays.binarySearch(contentQualities, ContentQuality.ADAPTIVE) >= 0);
        return isAuto ? ContentQuality.ADAPTIVE : readOrInitUserQuality();
    }

    /**
     * Returns the adaptive, stored or default quality if available, otherwise its nearest
     * available neighbour, the side being chosen by the network type.
     */
    private ContentQuality findAppropriateQuality(ContentQuality[] contentQualities, Context context) {
        Assert.assertFalse(ArrayUtils.isEmpty(contentQualities));
        if (!ArrayUtils.isEmpty(contentQualities)) {
            // Sorting mutates the array passed in; select passes a fresh copy of the map's keys.
            Arrays.sort(contentQualities);
            final ContentQuality actualQuality = getActualQuality(contentQualities);
            final int index = Arrays.binarySearch(contentQualities, actualQuality);
            if (index >= 0) {
                return actualQuality;
            } else {
                // Decodes binarySearch's -(insertion point)-1. For example, index -2 gives higher
                // 1 and lower 0, and wideband takes the lower-ordinal neighbour at 0 while other
                // connections take 1.
                final int higherIndex = -index - 1;
                final int lowerIndex = higherIndex - 1;
                final boolean isWideband = NetworkUtils.isWidebandConnected(context);
                ContentQuality quality = findQuality(contentQualities, lowerIndex, higherIndex, isWideband);
                // If the preferred side is out of range, the other side is tried; with a non-empty
                // array one of them exists.
                if (quality == null) {
                    quality = findQuality(contentQualities, lowerIndex, higherIndex, !isWideband);
                }
                Assert.assertNotNull("quality == null : 4028818A54528A4B0154528D6465000C", quality);
                return quality;
            }
        }
        // Reached only with empty input, which the assertion above already reports.
        return null;
    }

    private static ContentQuality readUserQuality() {
        ContentQuality quality = null;
        final int index = tryGetIntFromPrefs(PREF_CURRENT_QUALITY_INDEX);
        // Bounds check discards a missing (-1) or out-of-range stored ordinal.
        if (index >= 0 && index < ContentQuality.values().length) {
            quality = ContentQuality.values()[index];
        }
        return quality;
    }

    @NonNull
    private static ContentQuality readOrInitUserQuality() {
        final ContentQuality userQuality = readUserQuality();
        // Reads the stored quality without saving the default, so every call recomputes the
        // default from the current network.
        return userQuality != null ? userQuality : getDefaultQuality();
    }

    public ContentSettingsController(MediaAdapterProvider mediaAdapterProvider,
                                     PlayerCapabilitiesChecker playerCapabilitiesChecker,
                                     RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                     RemoteDeviceController remoteDeviceController,
                                     Context context,
                                     AbTestsManager abTestsManager) {
        mAbTestsManager = abTestsManager;
        Assert.assertNotNull("mediaAdapterProvider == null : 4028818A54528A4B0154528CDF0C0008", mediaAdapterProvider);
        mMediaAdapterProvider = mediaAdapterProvider;
        mPlayerCapabilitiesChecker = playerCapabilitiesChecker;
        if (remoteDeviceController != null) {
            remoteDeviceController.setCastReceiverListener(new ReceiverListener() {

            });
        }
        // Restores the saved state. Missing values give -1 ids and a null quality key, which
        // select treats as "any localization" and automatic quality.
        mCurrentLocalizationId = tryGetIntFromPrefs(PREF_CURRENT_LOCALIZATION);
        mCurrentSubtitlesId = tryGetIntFromPrefs(PREF_CURRENT_SUBTITLES);
        mCurrentQualityKey = tryGetFromPrefs(PREF_CURRENT_QUALITY);
        mContext = context;
    }
}
