/*
 * Holds the player configuration: feature flags, device lists and buffer durations marked with
 * @Value, plus a list of enabled content format names. From that name list setEnabledFormats
 * derives arrays of ContentFormat and ContentQuality, which isContentFormatAvailable checks unless
 * the offline flag is set, in which case every format counts as available. The VersionInfo
 * constructor fills the fields from server parameters and a stored preference. read, afterRead and
 * clone each rebuild the derived arrays from mEnabledFormats, so the arrays stay in step with the
 * names after mapping or copying.
 */
package ru.valvonex.models.player.settings;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ExceptionsUtils;

public class PlayerSettings extends BaseValue implements CustomJsonable, CustomAfterRead, CustomCloneable<PlayerSettings> {
    @Value
    public boolean IsUhdEnabled = true;
    @Value
    public boolean IsExoplayerEnabled = true;
    @Value
    public boolean IsWidevineSupported = true;
    @Value
    public boolean IsDefaultMediaplayer = false; //дефолтный проигрыватель от сервера
    @Value
    public boolean DisableFakeBufsFilter = false;

    @Value
    public boolean applyTunneling = false; //установлена ли настройка tunneling-video-playback на устройстве

    @Value
    public String[] devicesToWorkaround;

    @Value
    public String[] devicesToNoCachePolicy;
    @Value
    public String[] devicesToReadOnlyCachePolicy;
    @Value
    public boolean useMemoryDependentLoadControl;
    @Value
    public int minBufferMs;
    @Value
    public int maxBufferMs;
    @Value
    public int bufferForPlaybackMs;
    @Value
    public int bufferForPlaybackAfterRebufferMs;
    @Value
    public int backBufferDurationMs;
    /**
     * Raw format names as received; setEnabledFormats derives the two arrays below from them, and
     * read, afterRead and clone feed them back in.
     */
    @Value
    public String[] mEnabledFormats;

    private boolean mIsOffline = false; // true means all formats are available.
    /**
     * Derived from mEnabledFormats; the default constructor fills them with every known format and
     * every ContentQuality value.
     */
    private ContentFormat[] mAvailableFormatsSerialized;
    private ContentQuality[] mAvailableQualitiesSerialized;

    /**
     * Resolves the name with ContentFormat.fromName and checks it against the derived format
     * array; the offline flag is tested first, so in offline mode the name is never resolved.
     */
    public boolean isContentFormatAvailable(String formatName) {
        return mIsOffline || isContentFormatAvailable(ContentFormat.fromName(formatName));
    }

    public PlayerSettings() {
        mAvailableFormatsSerialized = ArrayUtils.toArray(ContentFormat.getFormats(), ContentFormat.class);
        mAvailableQualitiesSerialized = ContentQuality.values();
    }

    /**
     * Does not call the default constructor, so both derived arrays stay null until
     * setEnabledFormats runs.
     */
    public PlayerSettings(boolean isOffline) {
        mIsOffline = isOffline;
    }

    private boolean isContentFormatAvailable(ContentFormat format) {
        return mIsOffline || ArrayUtils.containsInstance(mAvailableFormatsSerialized, format);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PlayerSettings setIsOffline(boolean isOffline) {
        mIsOffline = isOffline;
        return this;
    }

    private void setAvailableQualities(Collection<ContentQuality> availableQualities) {
        mAvailableQualitiesSerialized = ArrayUtils.toArray(availableQualities, ContentQuality.class);
    }

    private void setAvailableFormats(Collection<ContentFormat> availableFormats) {
        mAvailableFormatsSerialized = ArrayUtils.toArray(availableFormats, ContentFormat.class);
    }

    /**
     * Keeps the raw names, then keeps only names for which both ContentQuality.fromFormatName and
     * ContentFormat.fromName return non-null; for names ["a","b"] where only "a" resolves both
     * ways, the arrays get only a's format and quality. HashSets drop repeats, so two names
     * mapping to one format yield one entry, and an empty array yields empty format and quality
     * arrays. formats must not be null, since the loop dereferences it.
     */
    private void setEnabledFormats(String[] formats) {
        mEnabledFormats = formats;
        final Collection<ContentFormat> availableFormats = new HashSet<>();
        final Collection<ContentQuality> availableQualities = new HashSet<>();
        for (String format : formats) {
            final ContentQuality quality = ContentQuality.fromFormatName(format);
            final ContentFormat contentFormat = ContentFormat.fromName(format);
            if (quality != null && contentFormat != null) {
                availableQualities.add(quality);
                availableFormats.add(contentFormat);
            }
        }
        setAvailableQualities(availableQualities);
        setAvailableFormats(availableFormats);
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
    }

    /**
     * Ignores the reader and rebuilds the derived arrays from whatever mEnabledFormats holds at
     * that point.
     */
    @Override
    public void read(JsonableReader jr) throws IOException {
        restoreEnabledFormatsFromSaved();
    }

    /**
     * Skipped when no names are stored, leaving the arrays set at construction in place.
     */
    private void restoreEnabledFormatsFromSaved() {
        if (mEnabledFormats != null) setEnabledFormats(mEnabledFormats);
    }

    @Override
    public void afterRead() {
        restoreEnabledFormatsFromSaved();
    }

    /**
     * The source argument is not used; the arrays are rebuilt from this instance's own
     * mEnabledFormats.
     */
    @Override
    public void clone(PlayerSettings source) {
        restoreEnabledFormatsFromSaved();
    }

    /**
     * Starts from the default constructor, so all formats and qualities begin as available. Server
     * parameters overwrite the flags, device lists and buffer values only when present, and
     * contents_formats narrows the formats only when non-null. applyTunneling comes from the
     * stored preference with false passed as the default. versionInfo itself must be non-null,
     * since its fields are read directly.
     */
    public PlayerSettings(VersionInfo versionInfo) {
        this();
        applyTunneling = PreferencesManager.getInst().get("pref_exo_player_tunneling_video_playback", false);

        final VersionInfoParameters parameters = versionInfo.parameters;
        if (parameters != null) {
            IsDefaultMediaplayer = parameters.default_mediaplayer;
            DisableFakeBufsFilter = parameters.disable_fake_bufs_filter;

            devicesToWorkaround = parameters.player_black_screen_devices;
            devicesToNoCachePolicy = parameters.no_cache_devices;
            devicesToReadOnlyCachePolicy = parameters.read_only_cache_devices;

            useMemoryDependentLoadControl = parameters.use_memory_dependent_load_control;
            minBufferMs = parameters.min_buffer_ms;
            maxBufferMs = parameters.max_buffer_ms;
            bufferForPlaybackMs = parameters.buffer_for_playback_ms;
            bufferForPlaybackAfterRebufferMs = parameters.buffer_for_playback_after_rebuffer_ms;
            backBufferDurationMs = parameters.back_buffer_duration_ms;
        }
        final String[] enabledFormats = versionInfo.contents_formats;
        if (enabledFormats != null) {
            setEnabledFormats(enabledFormats);
        }
    }

    private boolean mIsReady;
    private Error mCreatedAt;

    /**
     * Nothing in this class sets the flag itself; it stays false until a caller sets it.
     */
    public void setIsSettingsReady(boolean isReady) {
        mIsReady = isReady;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public String getCreatedAt() {
        return ExceptionsUtils.getStackTrace(mCreatedAt);
    }
}
