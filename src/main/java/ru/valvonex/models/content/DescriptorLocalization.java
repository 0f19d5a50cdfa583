/*
 * One localization of a video: its language and audio type, storyboard, subtitles, qualities, skip
 * markers, credits time and duration. Its helpers pick a default quality for the screen size and
 * find subtitles by their position in the subtitles array.
 */
package ru.valvonex.models.content;

import android.content.Context;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ScreenUtils;

public class DescriptorLocalization extends Restrictable {

    @Value(jsonKey = "localization_type")
    public LocalizationType localizationType;

    @Value(jsonKey = "audio_type")
    public String audioType;

    @Value(jsonKey = "storyboard")
    public Storyboard storyboard;

    @Value
    public boolean isDownloaded;

    @Value(jsonKey = "subtitles")
    public Subtitle[] subtitles;

    @Value(jsonKey = "qualities")
    public Quality[] qualities;

    @Value(jsonKey = "default_small_screen_quality_key")
    public String defaultSmallScreenQualityKey;

    @Value(jsonKey = "default_big_screen_quality_key")
    public String defaultBigScreenQualityKey;

    @Value(jsonKey = "markers")
    public DescriptorMarker[] markers;

    @Value(jsonKey = "comment")
    public String comment;

    @Value(jsonKey = "credits_begin_time")
    public int credits_begin_time;

    @Value(jsonKey = "duration")
    public int duration;

    /**
     * Returns null both when no localization type is set and when that type has no language.
     */
    public Lang getLang() {
        return (localizationType != null ? localizationType.lang : null);
    }

    public boolean isFake() {
        return localizationType == null;
    }

    /**
     * A null context falls back to the small-screen key. Otherwise a device that passes the 600dp
     * smallest-side check gets the big-screen key.
     */
    public String getDefaultQualityForDevice(Context context) {
        if (context == null) {
            return defaultSmallScreenQualityKey;
        } else {
            final boolean smallestSide600dp = ScreenUtils.smallestSide600dp(context);
            return smallestSide600dp ? defaultBigScreenQualityKey : defaultSmallScreenQualityKey;
        }
    }

    public int findForcedSubtitlesPos() {
        return ArrayUtils.indexOfAccepted(subtitles, subtitle -> subtitle.force);
    }

    /**
     * A subtitle matches only if its type id equals subtitleCode and it is available. Entries with
     * no subtitle type never match.
     */
    public int findAvailableSubtitlePos(final int subtitleCode) {
        return ArrayUtils.indexOfAccepted(subtitles,
                subtitle -> subtitle.subtitleType != null
                        && subtitle.subtitleType.id == subtitleCode && subtitle.available);
    }
}
