/*
 * Video item with playback state (watch position, season, episode, compilation, purchase flag),
 * filled from JSON through the @Value keys or copied from any IContent by the second constructor.
 * A compilation counts as present only when it is non-null and its id is above zero, and the
 * compilation getters and isVideoFromCompilation all follow that rule. The season title comes from
 * the attached offline file's season info when that holds a non-empty title. Equality and hashing
 * build on the superclass and add watch_time, season and purchased.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.util.Arrays;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Checker;

/**
 * @see {@link VideoDescriptor}
 */
public class Video extends DownloadableContent {
    /**
     * Passes a video only when its allow_download flag is true.
     */
    public static final Checker<Video> VIDEO_CAN_BE_DOWNLOADED_CHECKER = video -> video.allow_download;
    public static final Video[] EMPTY_ARRAY = new Video[]{};
    /**
     * One shared instance built with the no-argument constructor, so season and episode stay at
     * -1.
     */
    public static final Video EMPTY_OBJ = new Video();

    @Value(jsonKey = "watch_time")
    public int watch_time;
    @Value(jsonKey = "is_virtual_season")
    public boolean isVirtualSeason;

    @Value(jsonKey = "compilation")
    public Compilation compilation;
    @Value(jsonKey = "credits_begin_time")
    public int credits_begin_time;
    @Value(jsonKey = "season_title")
    public String season_title;
    /**
     * Season and episode start at -1 before any mapping or copying.
     */
    @Value(jsonKey = "season")
    public int season = -1;
    @Value(jsonKey = "episode")
    public int episode = -1;
    @Value
    public int seasonId = -1;
    private long mBestWatchBeforeLong = -1;
    private volatile Boolean mIsNewEpisode = null;

    @Value(jsonKey = "best_watch_before")
    public String best_watch_before;
    @Value(jsonKey = "purchased")
    public boolean purchased;
    @Value
    public boolean finished;

    private OfflineFile mOfflineFile;

    public Video() {
    }

    public Video(IContent content) {
        this.id = content.getId();
        title = content.getTitle();
        kind = content.getKind();
        year = content.getYear();
        years = content.getYears();
        country = content.getCountry();
        restrict = content.getRestrict();
        int[] genres = content.getGenres();
        // Copies the array so this Video does not share the source's genres array; a null array
        // stays null.
        this.genres = genres != null ? Arrays.copyOf(genres, genres.length) : null;
        int[] categories = content.getCategories();
        this.categories = categories != null ? Arrays.copyOf(categories, categories.length) : null;
        promo_images = content.getPromoImages();
        poster_originals = content.getPosterOriginals();
        thumb_originals = content.getThumbOriginals();
        compilation = content.getCompilation();
        seasons = content.getSeasons();
        season = content.getSeason();
        season_title = content.getSeasonTitle();
        this.seasons = content.getSeasons();
        episode = content.getEpisode();
        episode_count = content.getEpisodeCount();
        duration_minutes = content.getDurationMinutes();
        duration = content.getDurationString();
        content_paid_types = content.getContentPaidTypes();
        unavailable_on_current_subsite = content.isUnavailableOnCurrentSubsite();
        fake = content.isFake();
        preorderable = content.isPreorderable();
        watch_time = content.getWatchTime();
        productOptions = content.getProductOptions();
        replicasProductOptions = content.getReplicasProductOptions();
        allow_download = content.isAllowDownload();
        isVirtualSeason = content.isVirtualSeason();
        rating = content.getRating();
        ivi_rating_10 = content.getIviRating();
        drmOnly = content.isDrmOnly();
        additional_data = content.getAdditionalDataInfo();
        localizations = content.getLocalizations();
        subscription_names = content.getSubscriptionNames();
    }

    @Override
    public int getWatchTime() {
        return watch_time;
    }

    public int getCreditsBeginTime() {
        return credits_begin_time;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public Compilation getCompilation() {
        return compilation;
    }

    @Override
    public int getCompilationId() {
        // Gives -1 when there is no compilation or its id is zero or less, e.g. a compilation with
        // id 0 gives -1 and one with id 42 gives 42.
        return compilation != null && compilation.id > 0 ? compilation.id : -1;
    }

    @Override
    public int getEpisode() {
        return episode;
    }

    public String getCompilationTitle() {
        // Without a valid compilation this falls back to the video's own title.
        return compilation != null && compilation.id > 0 ? compilation.title : title;
    }

    @Override
    public boolean isVideoFromCompilation() {
        return isVideo() && compilation != null && compilation.id > 0;
    }

    @Override
    public boolean isVirtualSeason() {
        return isVirtualSeason;
    }

    @Override
    public String getSeasonTitle() {
        // The offline file's season title wins only when it is non-null and non-empty; otherwise
        // season_title is returned, which may itself be null.
        if (mOfflineFile != null && mOfflineFile.seasonExtraInfo != null && !TextUtils.isEmpty(mOfflineFile.seasonExtraInfo.title)) {
            return mOfflineFile.seasonExtraInfo.title;
        } else {
            return season_title;
        }
    }

    @Override
    public boolean isPurchased() {
        // True if the superclass reports a purchase or the JSON purchased flag is set.
        return super.isPurchased() || purchased;
    }

    @Override
    public boolean equals(Object obj) {
        // Only when super.equals holds are the three extra fields compared; two videos that differ
        // only in watch_time are not equal.
        return super.equals(obj)
                && ((Video) obj).watch_time == watch_time
                && ((Video) obj).season == season
                && ((Video) obj).purchased == purchased;
    }

    @Override
    public int hashCode() {
        // Mixes in the same three fields that equals compares, so videos that are equal also hash
        // equal.
        int result = super.hashCode();

        result = 31 * result + watch_time;
        result = 31 * result + season;
        result = 31 * result + (purchased ? 1 : 0);
        return result;
    }

    public int getContinueWatchTimeSec() {
        // A finished video resumes from 0, e.g. finished with watch_time 1200 gives 0, while
        // unfinished gives 1200.
        return finished ? 0 : watch_time;
    }

    public OfflineFile getOfflineFile() {
        return mOfflineFile;
    }
}
