/*
 * Describes one video or episode kept for offline use: catalogue metadata, download progress,
 * per-profile watch positions and purchase state, with many @Value fields still kept though marked
 * deprecated. Its identity is the string built from id, compilation, season and episode, which
 * getKey, equals and hashCode all share. Watch positions flow through applyHistory or
 * updateWatchTimeForProfile into watchHistories and lastPlayedSec. Purchase updates run
 * applyProductOptions, then setFinishTime, then checkExpiredChanged, which recomputes isExpired.
 * DRM and license getters read the MediaFile chosen and cached by getSelectedLocalizationFile.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Rating;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.content.VideoWatchtime;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.PreviewFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ObjectUtils;

public final class OfflineFile extends BaseValue {

    /**
     * Shared zero-length array for callers that need an empty OfflineFile array without allocating
     * one.
     */
    public static final OfflineFile EMPTY_OFFLINE_FILES[] = new OfflineFile[0];

    /**
     * Returns 0 when ObjectUtils.equals holds and 1 otherwise, so it only tells same from
     * different and defines no ordering.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_EQUALS_COMPARATOR = (lhs, rhs) -> {
        final boolean result = ObjectUtils.equals(lhs, rhs);
        return result ? 0 : 1;
    };

    /**
     * Equal files, or a null on either side, compare as 0; otherwise the compilation difference
     * decides, e.g. compilation 5 against 3 gives 2.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_SAME_COMPILATION_COMPARATOR = (lhs, rhs) -> {
        final boolean result = ObjectUtils.equals(lhs, rhs);
        return (result || lhs == null || rhs == null) ? 0 : lhs.compilation - rhs.compilation;
    };

    /**
     * Orders by compilation, then by season when compilations match: compilation 7 season 2
     * against compilation 7 season 4 gives -2; equal files or nulls give 0.
     */
    public static final Comparator<OfflineFile> OFFLINE_FILE_SAME_COMPILATION_AND_SEASON_COMPARATOR = (lhs, rhs) ->
    {
        final boolean result = ObjectUtils.equals(lhs, rhs);
        if (result || lhs == null || rhs == null) return 0;
        int res = lhs.compilation - rhs.compilation;
        if (res == 0) res = lhs.season - rhs.season;
        return res;
    };

    @Value
    public String thumbOriginal;
    @Value
    public String posterOriginal;

    @Value
    public boolean isEpisodesReverseOrder;

    @Value
    public int episode;
    @Value
    public int season;
    @Value
    public int episodes;

    @Value
    public int compilation;
    @Deprecated
    @Value
    public DescriptorLocalization[] descriptorLocalizations;

    @Deprecated
    @Value
    public int duration;

    @Value
    public int duration_minutes;
    @Value
    public long userId;
    @Value
    public long profileId;
    @Value
    public long bytes = 0l;
    @Value
    public long downloadedBytes = 0l;
    @Value
    public int downloadProgress = 0;
    @Value
    public String iviDuration;

    @Deprecated
    @Value
    public SubtitlesFile[] subtitles;
    /**
     * Synopsis/summary.
     */
    @Deprecated
    @Value
    public String synopsis;
    @Value
    public long timestampCreation;
    @Deprecated
    @Value
    public String title;

    @Value
    public String titleString;

    @Value
    public String selectedLangName;

    @Deprecated
    @Value
    public String lang;
    @Deprecated
    @Value
    public String langShort;

    @Value
    public int id;

    @Value
    public String compilationTitle;

    @Value
    public int year;
    @Value
    public int country;

    @Value
    public int restrict;
    @Value
    public boolean isVirtualSeason;

    /**
     * Starts as NONE rather than null, so a fresh entry carries an error type without any check.
     */
    @Value
    public DownloadErrorType lastExceptionType = DownloadErrorType.NONE;

    @Value
    public boolean isVideo;
    @Value
    public int kind;

    /**
     * Properties
     */
    @Deprecated
    @Value
    public Property[] properties;

    @Value
    public Rating rating;

    @Value
    public ContentQuality quality;
    @Value
    public VideoDescriptor videoDescriptor;
    @Value
    public int[] genres;
    @Value
    public int[] categories;
    @Value
    public boolean isVerimatrixUser;

    @Value
    public ProductOptions productOptions;
    @Value
    public String url;

    @Value
    public String selectedQualitySuffix;

    @Deprecated
    @Value
    public int selectedLanguage;
    @Deprecated
    @Value
    public int selectedQuality;
    @Deprecated
    @Value
    public MediaFile[] files;

    @Deprecated
    @Value
    public boolean skipSplashScreen;

    @Deprecated
    @Value
    public Storyboard storyboard;
    @Value
    public SeasonExtraInfo seasonExtraInfo;

    @Value
    public long lightFileSize = 0l;

    @Value
    public int seasons;

    @Value
    public long downloadStartTime;
    @Value
    public long downloadDurationTime;
    @Value
    public long downloadResumeTime;
    @Value
    public long firstPlayTime;
    @Value
    public long finishTime;
    @Value
    public int lastPlayedSec;
    @Value
    public float ivi_rating_10;
    @Value
    public float kp_rating;
    @Value
    public float imdb_rating;
    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public long license_timestamp;
    @Value
    public RpcContext localRpcContext;

    @Value
    public String description;
    @Value
    public String localizationTitle;
    @Value
    public boolean useDownloadsDb;
    @Value
    public long totalExoCacheSize = -1L;

    @Value
    public long updatePurchaseTs;
    @Value
    public long updatePurchaseUserId;
    @Value
    public int last_episode;
    @Value
    public int restrictType = -1;
    @Deprecated
    @Value
    public String localization_title;
    @Value
    public PreviewFile[] previews;

    @Value
    public WatchHistory[] watchHistories;

    @Value
    public ContentRatingData contentRatingData;

    @Value
    public boolean isPaused;
    @Value
    public boolean isError;
    @Value
    public boolean isDownloaded;
    @Value
    public boolean isOnSdCard;
    @Value
    public boolean isExpired;

    public ArrayList<OfflineFile> Episodes = new ArrayList<>();

    @Value
    public DescriptorLocalization[] videoLocalizations;

    @Value
    public Watermark watermark;

    /**
     * Filled by getSelectedLocalization on the first match and never cleared here, so later
     * changes to videoDescriptor, selectedLangName or localizationTitle are not picked up.
     */
    private DescriptorLocalization mSelectedLocalization;
    /**
     * Cache for getSelectedLocalizationFile; once set, the DRM and license methods keep using this
     * same MediaFile object.
     */
    private MediaFile mMediaFile = null;

    /**
     * Built once by getKey() and reused, so changing id, compilation, season or episode after the
     * first call changes neither the key nor equals or hashCode.
     */
    private String mKey;

    @NotNull
    private static String getKey(OfflineFile offlineFile) {
        return getKey(offlineFile.id, offlineFile.compilation, offlineFile.season, offlineFile.episode);
    }

    /**
     * Joins the four numbers with underscores after a fixed prefix, e.g. id 10, compilation 2,
     * season 1, episode 3 gives key_10_2_1_3.
     */
    @NotNull
    public static String getKey(int id, int compilation, int season, int episode) {
        return "key_" + id + "_" + compilation + "_" + season + "_" + episode;
    }

    @NotNull
    public String getKey() {
        if (mKey == null) {
            mKey = getKey(this);
        }
        return mKey;
    }

    /**
     * With a watchtime record whose id is non-zero, stores that position for the profile;
     * otherwise reloads lastPlayedSec from the stored history. Returns true when anything changed.
     */
    public boolean applyHistory(VideoWatchtime videoWatchtime, long profileId) {
        if (videoWatchtime != null && videoWatchtime.id != 0) {
            // A finished record stores 0 instead of its final position, e.g. finished with
            // watch_time 5400 stores 0.
            return updateWatchTimeForProfile(videoWatchtime.finished ? 0 : videoWatchtime.watch_time, profileId);
        } else {
            // With an empty history this equals lastPlayedSec, so this branch then returns false.
            int newValue = getWatchTimeForProfile(profileId);
            if (lastPlayedSec != newValue) {
                lastPlayedSec = newValue;
                return true;
            }
        }
        return false;
    }

    /**
     * Writes watchTime into the profile's history entry, creating the entry or the whole array
     * when missing, then mirrors it into lastPlayedSec. Returns true if the entry is new, its
     * value changed, or lastPlayedSec changed.
     */
    public boolean updateWatchTimeForProfile(int watchTime, long profileId) {
        boolean ret = false;
        if (!ArrayUtils.isEmpty(watchHistories)) {
            WatchHistory history = ArrayUtils.find(watchHistories, a -> a.profileId == profileId);
            if (history != null) {
                int oldValue = history.watchTime;
                history.watchTime = watchTime;
                // An existing entry keeps its old watchDate; only the time is replaced.
                ret = oldValue != watchTime;
            } else {
                history = new WatchHistory();
                history.watchTime = watchTime;
                history.profileId = profileId;
                history.watchDate = System.currentTimeMillis();
                // The array is copied into a list to append the new entry, then rebuilt, so
                // watchHistories becomes a new array one element longer.
                Collection<WatchHistory> collection = new ArrayList<>(Arrays.asList(watchHistories));
                collection.add(history);
                watchHistories = ArrayUtils.toArray(collection);
                ret = true;
            }
        } else {
            WatchHistory history = null;
            history = new WatchHistory();
            history.watchTime = watchTime;
            history.profileId = profileId;
            history.watchDate = System.currentTimeMillis();
            watchHistories = new WatchHistory[]{history};
            ret = true;
        }

        int oldValue = lastPlayedSec;
        // lastPlayedSec takes the time of whichever profile was passed in, not only that of the
        // profileId field.
        lastPlayedSec = watchTime;

        return oldValue != lastPlayedSec || ret;
    }

    /**
     * A non-empty history without this profile gives 0; only an empty history falls back to
     * lastPlayedSec.
     */
    private int getWatchTimeForProfile(long profileId) {
        if (!ArrayUtils.isEmpty(watchHistories)) {
            for (WatchHistory item : watchHistories) {
                if (item.profileId == profileId)
                    return item.watchTime;
            }
        } else {
            return lastPlayedSec;
        }
        return 0;
    }


    /**
     * Finds the localization whose type title matches localizationTitle and whose language name
     * matches selectedLangName, both ignoring case. A null localizationTitle never matches; with
     * no match the result is null and the search runs again on the next call.
     */
    public DescriptorLocalization getSelectedLocalization() {
        if (mSelectedLocalization != null) return mSelectedLocalization;

        if (selectedLangName != null && videoDescriptor != null && videoDescriptor.localizations != null) {
            for (DescriptorLocalization localization : videoDescriptor.localizations) {
                if (localizationTitle != null && localizationTitle.equalsIgnoreCase(localization.localizationType.title)
                        && selectedLangName.equalsIgnoreCase(localization.getLang().name)) {
                    mSelectedLocalization = localization;
                    break;
                }
            }

            return mSelectedLocalization;
        }
        return null;
    }

    /**
     * Picks the file for playback and DRM. The first entry of the deprecated files array wins when
     * present; otherwise it takes the first file with a cache path in the selected localization's
     * quality whose key equals selectedQualitySuffix, ignoring case. Returns null when nothing
     * matches.
     */
    public MediaFile getSelectedLocalizationFile() {
        if (mMediaFile != null) return mMediaFile;

        if (!ArrayUtils.isEmpty(files)) {
            mMediaFile = files[0];
            return mMediaFile;
        }

        final DescriptorLocalization localization = getSelectedLocalization();
        if (localization != null && localization.qualities != null) {
            for (Quality quality : localization.qualities) {
                // A null selectedQualitySuffix matches no quality, since equalsIgnoreCase returns
                // false for null.
                if (quality.qualityKey.equalsIgnoreCase(selectedQualitySuffix) && quality.files != null) {
                    for (MediaFile aFile : quality.files) {
                        if (!TextUtils.isEmpty(aFile.cachePath)) {
                            // A file that has a cache path is required to be local before it is
                            // cached.
                            Assert.assertTrue("downloaded file must be local", aFile.isLocal);
                            mMediaFile = aFile;
                            return mMediaFile;
                        }
                    }
                }
            }

            return mMediaFile;
        }
        return null;
    }

    /**
     * isSvod is tested before isEst, so a purchase reporting both is classed as a subscription;
     * every other purchase falls to the temporal string.
     */
    public String getPurchaseType() {
        final IviPurchase purchase = getPurchase();
        if (purchase != null) {
            if (purchase.isSvod()) {
                return "object_type_subscription";
            } else if (purchase.isEst()) {
                return "object_type_content_eternal";
            } else {
                return "object_type_content_temporal";
            }
        } else {
            return "object_type_content_not_available";
        }
    }

    public String getLicenseServerUrl() {
        final MediaFile file = getSelectedLocalizationFile();

        return file == null ? null : file.getLicenseServerUrl();
    }

    /**
     * Writes into the cached MediaFile object itself; with no selected file the call does nothing.
     */
    public void setLicenseServerUrl(String licence_server_url) {
        MediaFile file = getSelectedLocalizationFile();
        if (file != null) {
            file.licence_server_url = licence_server_url;
        }
    }

    public String getDrmAssetId() {
        MediaFile file = getSelectedLocalizationFile();
        return file == null ? null : file.getDrmAssetId();
    }

    /**
     * Uses the content id as a decimal string, e.g. id 42 gives 42, the same for every season and
     * episode.
     */
    public String getDrmKeyId() {
        return String.valueOf(id);
    }

    /**
     * Null unless productOptions exists with a non-empty purchases array; getFirstOrNullPurchase
     * then decides.
     */
    private IviPurchase getPurchase() {
        final ProductOptions purchInfo = productOptions;
        if (purchInfo != null && !ArrayUtils.isEmpty(purchInfo.purchases)) {
            return purchInfo.getFirstOrNullPurchase();
        }
        return null;
    }

    /**
     * True for a subscription purchase, or when there is no purchase but content_paid_types
     * includes free or SVOD access; eternal and temporal purchases give false.
     */
    public boolean isManagedBySubscription() {
        String purchaseType = getPurchaseType();
        return "object_type_subscription".equals(purchaseType)
                || ("object_type_content_not_available".equals(purchaseType)
                && (hasFree() || hasSvod()))
                ;
    }

    /**
     * Only the keys are compared, so files differ by id, compilation, season or episode, and all
     * other fields are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (object == null) return false;
        if (object.getClass() != OfflineFile.class) return false;
        OfflineFile offlineFile = (OfflineFile) object;
        return getKey().equals(offlineFile.getKey());
    }

    public boolean hasAvod() {
        return ContentPaidType.hasAvod(content_paid_types);
    }

    public boolean hasSvod() {
        return ContentPaidType.hasSvod(content_paid_types);
    }

    public boolean hasFree() {
        return ContentPaidType.hasFree(content_paid_types);
    }

    /**
     * Requires a positive time. A missing purchase counts as expired.
     */
    public boolean isPurchaseExpired(long currentTimeInMillis) {
        Assert.assertTrue("Current time must be > 0", currentTimeInMillis > 0);
        IviPurchase purchase = getPurchase();
        return (purchase == null || purchase.isExpired(currentTimeInMillis));
    }

    /**
     * Recomputes isExpired and reports whether it flipped. A file is expired when its purchase is
     * expired or missing, or when it is subscription-managed and a non-zero finishTime has passed.
     * Example: managed, finishTime 1000 and now 2000 give expired even with a live purchase.
     */
    public boolean checkExpiredChanged(long currentTimeInMillis) {
        Assert.assertTrue("Current time must be > 0", currentTimeInMillis > 0);
        final boolean expired = this.isExpired;
        final boolean purchaseExpired = isPurchaseExpired(currentTimeInMillis);
        // A finishTime of 0 never triggers the time test.
        final boolean currentExpired = purchaseExpired || (isManagedBySubscription() && currentTimeInMillis > finishTime && finishTime != 0);
        this.isExpired = currentExpired;
        return expired != currentExpired;
    }

    /**
     * Stores the end time before the expiry check so that the check sees it.
     */
    public boolean setFinishTime(long finishTime, long currentTimeInMillis) {
        Assert.assertTrue("Current time must be > 0", currentTimeInMillis > 0);
        this.finishTime = finishTime;
        return checkExpiredChanged(currentTimeInMillis);
    }

    /**
     * opt is dereferenced, so it must not be null. Records the options with the update time and
     * profile id, then sets finishTime from the first purchase, or to 0.
     */
    public boolean applyProductOptions(long profileId, ProductOptions opt, long updateTsMillis) {
        long prevFinishTime = this.finishTime;
        this.productOptions = opt;
        this.updatePurchaseTs = updateTsMillis;
        this.updatePurchaseUserId = profileId;
        // prevFinishTime is captured before setFinishTime overwrites the field, so the right side
        // catches a changed end time even when isExpired stays the same.
        return setFinishTime(opt.getFirstPurchaseOrZeroFinishTime(), updateTsMillis) || prevFinishTime != this.finishTime;
    }

    public boolean isPurchasedBySubscription() {
        return (productOptions != null && productOptions.hasSvodPurchase());
    }


    /**
     * Seeds a history entry for the new profile with the current lastPlayedSec only when no
     * history exists; an existing history is left as is, even if it lacks this profile.
     */
    public void setUserAndProfile(long newUserId, long newProfileId) {
        this.userId = newUserId;
        this.profileId = newProfileId;
        if (ArrayUtils.isEmpty(watchHistories)) {
            WatchHistory watchHistory = new WatchHistory();
            watchHistory.profileId = newProfileId;
            watchHistory.watchTime = lastPlayedSec;
            watchHistory.watchDate = System.currentTimeMillis();
            watchHistories = new WatchHistory[]{watchHistory};
        }
    }

    /**
     * Assigns the user when none is set yet, that is when userId is 0 or less. An existing user is
     * replaced only when isVerimatrixUser is set and the caller is authorized, which also clears
     * that flag. Returns whether the user was assigned.
     */
    public boolean applyUser(long userId, long profileId, boolean isAuthorized) {
        boolean result = false;
        // Requires a positive new userId.
        Assert.assertTrue(userId > 0);
        if (this.userId > 0) {
            if (isVerimatrixUser && isAuthorized) {
                setUserAndProfile(userId, profileId);
                isVerimatrixUser = false;
                result = true;
            }
        } else {
            setUserAndProfile(userId, profileId);
            result = true;
        }
        return result;
    }


    /**
     * Hashes the same cached key that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
