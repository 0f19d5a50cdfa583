/*
 * Immutable parameter object holding everything needed to start the player. It carries three
 * version sources: base, cast with its subsite, and actual with its subsite. It also holds the
 * video with its start time and continue flag, a trailer id, an optional collection with its
 * title, an offline file, display and behaviour flags, and a watch id. Every value is set once in
 * the constructor and read back through getters.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.Video;

/**Для инициализации плеера
 * */
public class InitData {
    /**
     * Base, cast and actual versions are kept apart, each returned by its own getter, so callers
     * choose which version applies.
     */
    private final int mBaseAppVersion;
    private final int mCastAppVersion;
    private final int mCastSubsiteId;
    private final int mActualAppVersion;
    private final int mActualSubsite;
    private final VersionInfo mVersionInfo;
    private final Video mVideoForPlay;
    private final boolean mContinueWatch;
    /**
     * No range check is made here, while InitializedContentData asserts its own start position is
     * >= 0.
     */
    private final int mStartTimeSec;
    private final int mTrailerId;
    private final Video[] mCollectionVideos;
    private final String mCollectionTitle;
    private final OfflineFile mOfflineFile;
    private final boolean mIsShowSplash;
    private final boolean mIsShowAdv;
    private final boolean mIsIntroduction;
    private final boolean mIsBroadcast;
    private final boolean mIsAutoPlay;
    private final boolean mForceShowWatermark;
    private final boolean mShouldUpdateWatchTime;
    private final String mWatchId;


    private final boolean mShouldTryToUnmuteVolume;

    /**
     * The parameter order differs from the field layout. startTimeSec comes before continueWatch,
     * and shouldUpdateWatchTime comes before forceShowWatermark. Adjacent booleans and ints of the
     * same type compile silently when swapped, so call sites must follow this exact order.
     */
    public InitData(final int baseAppVersion,
                    final int castAppVersion,
                    final int castSubsiteId,
                    final int actualAppVersion,
                    final int actualSubsite,
                    final VersionInfo versionInfo,
                    final Video videoForPlay,
                    final int startTimeSec,
                    final boolean continueWatch,
                    final int trailerId,
                    final Video[] collectionVideos,
                    final String collectionTitle,
                    final OfflineFile offlineFile,
                    final boolean isShowSplash,
                    final boolean isShowAdv,
                    final boolean isIntroduction,
                    final boolean isBroadcast,
                    final boolean isAutoPlay,
                    final boolean shouldUpdateWatchTime,
                    final boolean forceShowWatermark,
                    final String watchId,
                    final boolean shouldTryToUnmuteVolume) {

        mBaseAppVersion = baseAppVersion;
        mCastAppVersion = castAppVersion;
        mCastSubsiteId = castSubsiteId;

        mActualAppVersion = actualAppVersion;
        mActualSubsite = actualSubsite;

        mVersionInfo = versionInfo;

        mVideoForPlay = videoForPlay;
        mStartTimeSec = startTimeSec;
        mContinueWatch = continueWatch;

        mTrailerId = trailerId;

        mCollectionVideos = collectionVideos;
        mCollectionTitle = collectionTitle;

        mOfflineFile = offlineFile;

        mIsShowSplash = isShowSplash;
        mIsShowAdv = isShowAdv;
        mIsIntroduction = isIntroduction;
        mIsBroadcast = isBroadcast;
        mIsAutoPlay = isAutoPlay;
        // Taken from the parameter that follows shouldUpdateWatchTime in the signature, not the
        // one before it.
        mForceShowWatermark = forceShowWatermark;
        mShouldUpdateWatchTime = shouldUpdateWatchTime;
        mShouldTryToUnmuteVolume = shouldTryToUnmuteVolume;
        mWatchId = watchId;
    }

    public int getBaseAppVersion() {
        return mBaseAppVersion;
    }

    public int getActualAppVersion() {
        return mActualAppVersion;
    }

    public int getActualSubsite() {
        return mActualSubsite;
    }

    public int getCastAppVersion() {
        return mCastAppVersion;
    }

    public int getCastSubsiteId() {
        return mCastSubsiteId;
    }

    public Video getVideoForPlay() {
        return mVideoForPlay;
    }

    public int getStartTimeSec() {
        return mStartTimeSec;
    }

    public boolean isContinueWatch() {
        return mContinueWatch;
    }

    public int getTrailerId() {
        return mTrailerId;
    }

    /**
     * Returns the stored array reference, so callers share it with this object.
     */
    public Video[] getCollectionVideos() {
        return mCollectionVideos;
    }

    public String getCollectionTitle() {
        return mCollectionTitle;
    }

    public OfflineFile getOfflineFile() {
        return mOfflineFile;
    }

    public boolean isShowSplash() {
        return mIsShowSplash;
    }

    public boolean isShowAdv() {
        return mIsShowAdv;
    }

    public boolean isIntroduction() {
        return mIsIntroduction;
    }

    public boolean isBroadcast() {
        return mIsBroadcast;
    }

    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    public boolean isForceShowWatermark() {
        return mForceShowWatermark;
    }

    /**
     * Named without an is or get prefix, unlike the other boolean getters.
     */
    public boolean shouldUpdateWatchTime() {
        return mShouldUpdateWatchTime;
    }

    public String getWatchId() {
        return mWatchId;
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }
}
