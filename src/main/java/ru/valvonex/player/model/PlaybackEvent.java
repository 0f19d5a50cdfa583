/*
 * Builds one playback analytics event as a mutable object configured through chained calls.
 * createPlaybackEvent() gives an event with defaults, and one for*() method picks its Name.
 * heartbeat() switches its Type, and each setter returns this so calls can be strung together.
 * Most values sit directly in fields, while grouped values are routed into the nested Network,
 * Object, PlaybackTry, Details, PlaybackAdditionalData and Error holders. The Error holder exists
 * only after forPlaybackProblem(), so that call must come before any error setter. toString()
 * renders part of the state for logging.
 */
package ru.valvonex.player.model;

import androidx.annotation.NonNull;

/**
 * Объект события воспроизведения.
 */
public final class PlaybackEvent {

    /**
     * Stays null until a for*() method runs; toString checks it for null, so an unnamed event
     * still prints.
     */
    private Name mName;
    /**
     * Defaults to EVENT, and heartbeat() is the only shown way to change it; toString calls name()
     * on it without a null check.
     */
    private Type mType = Type.EVENT;
    /**
     * Starts as POLLING and can be replaced through setMeasuringMethod(); toString calls name() on
     * it unguarded, so passing null there makes toString throw.
     */
    private MeasuringMethod mMeasuringMethod = MeasuringMethod.POLLING;

    private String mWatchId;
    private String mWatchIdDateTime;
    private String mPlaybackSessionUrl;
    /**
     * Has no setter of its own: only setPlaybackSessionUrl() assigns it, and no getter reads it,
     * so it shows up only in toString.
     */
    private String mPlaybackSessionId;
    private String mContentFormat;
    private boolean mIsExternalPlayback;
    private boolean mIsOfflinePlayback;
    private boolean mIsPictureInPicture;
    /**
     * These holder objects are final and created together with the event, so the chained setters
     * that write into them need no null check, unlike mError.
     */
    private final PlaybackTry mPlaybackTry = new PlaybackTry();

    /**
     * Inside this class the unqualified name Object resolves to the nested PlaybackEvent.Object,
     * not java.lang.Object, so this field is the holder for id, language and type.
     */
    private final Object mObject = new Object();

    /**
     * Starts as NONE rather than null because toString calls name() on it without a check; a null
     * passed to setPlaybackContext() would make toString throw.
     */
    private  PlaybackContext mPlaybackContext = PlaybackContext.NONE;
    /**
     * The numeric fields here and below start at -1 and keep that value until their setter runs,
     * so -1 in the output separates a never-set value from a real zero.
     */
    private long mTimePassedFromPlaybackStartMsec = -1;
    private long mPlaybackPositionMsec = -1;
    private long mWaitingDurationMsec = -1;
    private long mPlaybackIntervalDurationMsec = -1;
    private long mBufferSizeMsec = -1;

    private final Network mNetwork = new Network();

    private long mMediaAvgBitrateBps = -1;
    private long mMediaCurrentBitrateBps = -1;
    private int mPlaybackEventIndex = -1;

    private int mDroppedFramesCount = -1;
    private float mPlaybackSpeed = -1;

    private final PlaybackAdditionalData mPlaybackAdditionalData = new PlaybackAdditionalData();
    /**
     * Null unless forPlaybackProblem() ran; every setError* method reaches it through getError(),
     * so calling one earlier throws NullPointerException.
     */
    private Error mError;
    private final Details mDetails = new Details();

    /**
     * Static factory that returns a fresh event with all defaults on each call.
     */
    public static PlaybackEvent createPlaybackEvent() {
        return new PlaybackEvent();
    }

    /**
     * Changes only the Type; a Name set by a for*() call is kept, so a heartbeat can still carry a
     * name.
     */
    public PlaybackEvent heartbeat() {
        this.mType = Type.HEARTBEAT;
        return this;
    }

    /**
     * Also allocates a new Error, so calling it a second time discards any error fields and error
     * details already set on this event.
     */
    public PlaybackEvent forPlaybackProblem() {
        this.mName = Name.PLAYBACK_PROBLEM;
        this.mError = new Error();
        return this;
    }

    /**
     * Each for*() method only overwrites mName; if two are chained, the last one wins.
     */
    public PlaybackEvent forLinksReceived() {
        this.mName = Name.PLAYBACK_LINKS_RECEIVED;
        return this;
    }

    public PlaybackEvent forPlaybackInfo() {
        this.mName = Name.PLAYBACK_INFO;
        return this;
    }

    public PlaybackEvent forPlaybackSpeedChange() {
        this.mName = Name.PLAYBACK_SPEED_CHANGE;
        return this;
    }

    public PlaybackEvent forPlaybackWaitingStarted() {
        this.mName = Name.PLAYBACK_WAITING_STARTED;
        return this;
    }

    public PlaybackEvent forPlaybackWaitingEnded() {
        this.mName = Name.PLAYBACK_WAITING_ENDED;
        return this;
    }

    public PlaybackEvent forQualityChanged() {
        this.mName = Name.ABR_QUALITY_CHANGED;
        return this;
    }

    public PlaybackEvent forAdsIsComing() {
        this.mName = Name.ADS_IS_COMING;
        return this;
    }

    public PlaybackEvent forAdsEnded() {
        this.mName = Name.ADS_ENDED;
        return this;
    }

    public PlaybackEvent setPlaybackContext(PlaybackContext playbackContext) {
        mPlaybackContext = playbackContext;
        return this;
    }

    /**
     * The quality-index setters write into the shared PlaybackAdditionalData holder, whose fields
     * start at -1, so an old/new pair set only on one side still reads -1 on the other.
     */
    public PlaybackEvent setCurrentAbrVideoQualityIndex(int abrVideoQualityIndex) {
        getPlaybackAdditionalData().setAbrVideoSegmentQuality(abrVideoQualityIndex);
        return this;
    }

    public PlaybackEvent setOldAbrVideoQualityIndex(int oldAbrVideoQualityIndex) {
        getPlaybackAdditionalData().setOldAbrVideoSegmentQuality(oldAbrVideoQualityIndex);
        return this;
    }

    public PlaybackEvent setCurrentAbrAudioQualityIndex(int abrAudioQualityIndex) {
        getPlaybackAdditionalData().setAbrAudioSegmentQuality(abrAudioQualityIndex);
        return this;
    }

    public PlaybackEvent setOldAbrAudioQualityIndex(int abrAudioQualityIndex) {
        getPlaybackAdditionalData().setOldAbrAudioSegmentQuality(abrAudioQualityIndex);
        return this;
    }

    /**
     * Like every error setter, this goes through getError() and needs forPlaybackProblem() to have
     * run first, because mError is created only there.
     */
    public PlaybackEvent setErrorUrl(String errorUrl) {
        getError().setUrl(errorUrl);
        return this;
    }

    public PlaybackEvent setErrorSeverity(Error.Severity severity) {
        getError().setSeverity(severity);
        return this;
    }

    public PlaybackEvent setErrorScope(Error.Scope scope) {
        getError().setScope(scope);
        return this;
    }

    public PlaybackEvent setErrorOrigin(Error.Origin origin) {
        getError().setOrigin(origin);
        return this;
    }

    public PlaybackEvent setErrorMessage(String message) {
        getError().setMessage(message);
        return this;
    }

    /**
     * The details setters go one level deeper, into the ErrorDetails created along with the Error,
     * so a fresh forPlaybackProblem() call resets them too.
     */
    public PlaybackEvent setErrorDetailsNativeMessage(String nativeMessage) {
        getError().getErrorDetails().setNativeMessage(nativeMessage);
        return this;
    }

    public PlaybackEvent setErrorDetailsStackTrace(String stackTrace) {
        getError().getErrorDetails().setStackTrace(stackTrace);
        return this;
    }

    public PlaybackEvent setErrorDetailsDomain(String domain) {
        getError().getErrorDetails().setDomain(domain);
        return this;
    }

    /**
     * Stores the developer code that getFullErrorCode() later prefixes with origin and scope.
     */
    public PlaybackEvent setErrorDeveloperCode(String developCode) {
        getError().setCode(developCode);
        return this;
    }

    public PlaybackEvent setExternalPlayback(boolean isExternalPlayback) {
        mIsExternalPlayback = isExternalPlayback;
        return this;
    }

    public PlaybackEvent setDroppedFramesCount(int droppedFramesCount) {
        mDroppedFramesCount = droppedFramesCount;
        return this;
    }

    public PlaybackEvent setPlaybackSpeed(float playbackSpeed) {
        mPlaybackSpeed = playbackSpeed;
        return this;
    }

    public PlaybackEvent setOfflinePlayback(boolean isOfflinePlayback) {
        mIsOfflinePlayback = isOfflinePlayback;
        return this;
    }

    public PlaybackEvent setPictureInPicture(boolean isPictureInPicture) {
        mIsPictureInPicture = isPictureInPicture;
        return this;
    }

    /**
     * The three PlaybackTry setters write into the same final holder, so values set earlier in a
     * chain persist on the event.
     */
    public PlaybackEvent setSecondChance(boolean secondChance) {
        mPlaybackTry.setSecondChance(secondChance);
        return this;
    }

    public PlaybackEvent setNewDescriptor(boolean newDescriptor) {
        mPlaybackTry.setNewDescriptor(newDescriptor);
        return this;
    }

    public PlaybackEvent setPlaybackTryNumber(int playbackTryNumber) {
        mPlaybackTry.setNumber(playbackTryNumber);
        return this;
    }

    public PlaybackEvent setWatchId(String watchId) {
        this.mWatchId = watchId;
        return this;
    }

    public PlaybackEvent setWatchIdDateTime(String watchIdDateTime) {
        this.mWatchIdDateTime = watchIdDateTime;
        return this;
    }

    /**
     * The id lives in an int field of the holder, so it defaults to 0 there, not -1 like the
     * top-level numbers.
     */
    public PlaybackEvent setObjectId(int objectId) {
        mObject.setId(objectId);
        return this;
    }

    /**
     * Returns 0 when setObjectId() was never called.
     */
    public int getObjectId() {
        return mObject.getId();
    }

    public PlaybackEvent setObjectLang(String objectLang) {
        mObject.setLang(objectLang);
        return this;
    }

    public PlaybackEvent setObjectType(String objectType) {
        mObject.setType(objectType);
        return this;
    }

    public PlaybackEvent setBufferSizeMsec(long bufferSizeMsec) {
        mBufferSizeMsec = bufferSizeMsec;
        return this;
    }

    public PlaybackEvent setContentFormat(String contentFormat) {
        this.mContentFormat = contentFormat;
        return this;
    }

    public PlaybackEvent setTimePassedFromPlaybackStartMsec(long timePassedFromPlaybackStartMsec) {
        this.mTimePassedFromPlaybackStartMsec = timePassedFromPlaybackStartMsec;
        return this;
    }

    public PlaybackEvent setPlaybackPositionMsec(long playbackPositionMsec) {
        this.mPlaybackPositionMsec = playbackPositionMsec;
        return this;
    }

    public PlaybackEvent setWaitingDurationMsec(long waitingDurationMsec) {
        this.mWaitingDurationMsec = waitingDurationMsec;
        return this;
    }

    public PlaybackEvent setPlaybackIntervalDurationMsec(long intervalDurationMsec) {
        this.mPlaybackIntervalDurationMsec = intervalDurationMsec;
        return this;
    }

    /**
     * The network setters fill one holder; toString prints only its type and status, not the
     * bandwidth values.
     */
    public PlaybackEvent setNetworkStatus(NetworkStatus networkStatus) {
        mNetwork.setNetworkStatus(networkStatus);
        return this;
    }

    public PlaybackEvent setNetworkType(String networkType) {
        mNetwork.setType(networkType);
        return this;
    }

    public PlaybackEvent setCurrentNetworkBandwidth(long bandwidthBps) {
        mNetwork.setCurrentBandwidthBps(bandwidthBps);
        return this;
    }

    public PlaybackEvent setPlaybackEventIndex(int playbackEventIndex) {
        this.mPlaybackEventIndex = playbackEventIndex;
        return this;
    }

    public PlaybackEvent setAvgNetworkBandwidth(long bandwidthBps) {
        mNetwork.setAvgBandwidthBps(bandwidthBps);
        return this;
    }

    public PlaybackEvent setMediaAvgBitrateBps(long mediaAvgBitrateBps) {
        this.mMediaAvgBitrateBps = mediaAvgBitrateBps;
        return this;
    }

    public PlaybackEvent setMediaCurrentBitrateBps(long currentBitrateBps) {
        this.mMediaCurrentBitrateBps = currentBitrateBps;
        return this;
    }

    public Name getName() {
        return mName;
    }

    public String getWatchId() {
        return mWatchId;
    }

    public String getPlaybackSessionUrl() {
        return mPlaybackSessionUrl;
    }

    public String getContentFormat() {
        return mContentFormat;
    }

    public PlaybackContext getPlaybackContext() {
        return mPlaybackContext;
    }

    public long getTimePassedFromPlaybackStartMsec() {
        return mTimePassedFromPlaybackStartMsec;
    }

    public long getPlaybackPositionMsec() {
        return mPlaybackPositionMsec;
    }

    /**
     * Returns the live holder, not a copy, so callers can change the quality indices on it
     * directly.
     */
    public PlaybackAdditionalData getPlaybackAdditionalData() {
        return mPlaybackAdditionalData;
    }

    public PlaybackEvent setAdapterName(String adapterName) {
        mDetails.setAdapterName(adapterName);
        return this;
    }

    /**
     * Stored in Details as a plain long, which starts at 0 when unset rather than -1.
     */
    public PlaybackEvent setPlaybackWaitingStartedTimestamp(long playbackWaitingStartedDate) {
        mDetails.setPlaybackWaitingStartedTimestamp(playbackWaitingStartedDate);
        return this;
    }

    /**
     * Задаёт URL сессии воспроизведения; он же используется как идентификатор сессии.
     */
    public PlaybackEvent setPlaybackSessionUrl(String playbackSessionUrl) {
        this.mPlaybackSessionUrl = playbackSessionUrl;
        this.mPlaybackSessionId = playbackSessionUrl;
        return this;
    }

    public PlaybackEvent setMeasuringMethod(MeasuringMethod measuringMethod) {
        this.mMeasuringMethod = measuringMethod;
        return this;
    }

    public PlaybackEvent setErrorDetailsResponseHttpCode(int responseHttpCode) {
        getError().getErrorDetails().setResponseHttpCode(responseHttpCode);
        return this;
    }

    public PlaybackEvent setErrorDetailsApiResponseCode(int apiResponseCode) {
        getError().getErrorDetails().setApiResponseCode(apiResponseCode);
        return this;
    }

    public PlaybackEvent setErrorDetailsApiResponseMessage(String apiResponseMessage) {
        getError().getErrorDetails().setApiResponseMessage(apiResponseMessage);
        return this;
    }

    public PlaybackEvent setErrorDetailsApiResponseUserMessage(String apiResponseUserMessage) {
        getError().getErrorDetails().setApiResponseUserMessage(apiResponseUserMessage);
        return this;
    }

    /**
     * Sets the Boolean in Details to true, while setSeekFromUser() sets it to false; without
     * either call it stays null, which gives three distinct states.
     */
    public PlaybackEvent setSeekFromMarathon() {
        mDetails.setMarathonSeekInitiator(true);
        return this;
    }

    public PlaybackEvent setSeekFromUser() {
        mDetails.setMarathonSeekInitiator(false);
        return this;
    }

    public PlaybackEvent setFlowOriginWatchId(String vectorWatchId) {
        mDetails.setFlowOriginWatchId(vectorWatchId);
        return this;
    }

    /**
     * Returns null for any event not built with forPlaybackProblem().
     */
    public Error getError() {
        return this.mError;
    }

    @Override
    public String toString() {
        // Prints only part of the state: error, details, try, object and bandwidth data are left
        // out. mName and the network status are null-checked, while mType, mMeasuringMethod and
        // mPlaybackContext are not. Reading mNetwork.mType directly compiles because an outer
        // class may access private members of its nested classes.
        return "PlaybackEvent{" +
                "mType=" + mType.name() +
                ", mName=" + (mName == null ? null : mName.name()) +
                ", mMeasuringMethod=" + mMeasuringMethod.name() +
                ", mWatchId='" + mWatchId + '\'' +
                ", mWatchIdDateTime='" + mWatchIdDateTime + '\'' +
                ", mPlaybackSessionUrl='" + mPlaybackSessionUrl + '\'' +
                ", mPlaybackSessionId='" + mPlaybackSessionId + '\'' +
                ", mContentFormat='" + mContentFormat + '\'' +
                ", mIsExternalPlayback=" + mIsExternalPlayback +
                ", mIsOfflinePlayback=" + mIsOfflinePlayback +
                ", mIsPictureInPicture=" + mIsPictureInPicture +
                ", mPlaybackContext=" + mPlaybackContext.name() +
                ", mTimePassedFromPlaybackStartMsec=" + mTimePassedFromPlaybackStartMsec +
                ", mPlaybackPositionMsec=" + mPlaybackPositionMsec +
                ", mWaitingDurationMsec=" + mWaitingDurationMsec +
                ", mPlaybackIntervalDurationMsec=" + mPlaybackIntervalDurationMsec +
                ", mBufferSizeMsec=" + mBufferSizeMsec +
                ", mNetwork.mType=" + mNetwork.mType +
                ", mNetwork.mNetworkStatus=" + (mNetwork.mNetworkStatus == null ? null : mNetwork.mNetworkStatus.name()) +
                ", mMediaAvgBitrateBps=" + mMediaAvgBitrateBps +
                ", mMediaCurrentBitrateBps=" + mMediaCurrentBitrateBps +
                ", mDroppedFramesCount=" + mDroppedFramesCount +
                '}';
    }

    /**
     * Extra per-event data whose adapter-name and seek-initiator setters are private, so only
     * PlaybackEvent's own chained methods can set those two; the other setters are public.
     */
    public static class Details {
        private String mAdapterName;
        private long mPlaybackWaitingStartedTimestamp;
        private String mFlowOriginWatchId;
        /**
         * Boxed Boolean so that null can mean no seek initiator was recorded.
         */
        private Boolean mIsMarathonSeekInitiator = null;

        private void setAdapterName(String adapterName) {
            this.mAdapterName = adapterName;
        }

        public void setPlaybackWaitingStartedTimestamp(long playbackWaitingStartedTimestamp) {
            this.mPlaybackWaitingStartedTimestamp = playbackWaitingStartedTimestamp;
        }

        public void setFlowOriginWatchId(String flowOriginWatchId) {
            this.mFlowOriginWatchId = flowOriginWatchId;
        }

        private void setMarathonSeekInitiator(boolean marathonSeekInitiator) {
            this.mIsMarathonSeekInitiator = marathonSeekInitiator;
        }
    }

    /**
     * Holds current and previous ABR segment quality indices for video and audio, each -1 until
     * set through the matching PlaybackEvent method.
     */
    public static class PlaybackAdditionalData {
        private int mAbrVideoSegmentQuality = -1;
        private int mAbrAudioSegmentQuality = -1;
        private int mOldAbrVideoSegmentQuality = -1;
        private int mOldAbrAudioSegmentQuality = -1;

        public void setAbrVideoSegmentQuality(int abrVideoSegmentQuality) {
            this.mAbrVideoSegmentQuality = abrVideoSegmentQuality;
        }

        public void setAbrAudioSegmentQuality(int abrAudioSegmentQuality) {
            this.mAbrAudioSegmentQuality = abrAudioSegmentQuality;
        }

        public void setOldAbrVideoSegmentQuality(int oldAbrVideoSegmentQuality) {
            this.mOldAbrVideoSegmentQuality = oldAbrVideoSegmentQuality;
        }

        public void setOldAbrAudioSegmentQuality(int oldAbrAudioSegmentQuality) {
            this.mOldAbrAudioSegmentQuality = oldAbrAudioSegmentQuality;
        }
    }

    /**
     * Within this file the unqualified name Error refers to this class, not java.lang.Error. Most
     * setters are private, so those values arrive only through PlaybackEvent's setError* methods;
     * setUrl and getErrorDetails are public.
     */
    public static class Error {
        private String mDeveloperCode;
        private String mDeveloperMessage;
        private Severity mSeverity;
        private Scope mScope;
        private Origin mOrigin;
        private String mUrl;
        private final ErrorDetails mErrorDetails = new ErrorDetails();

        private void setSeverity(@NonNull Severity severity) {
            this.mSeverity = severity;
        }

        private void setCode(String errorCode) {
            this.mDeveloperCode = errorCode;
        }

        private void setScope(Scope scope) {
            this.mScope = scope;
        }

        private void setOrigin(Origin origin) {
            this.mOrigin = origin;
        }

        private void setMessage(String errorMessage) {
            this.mDeveloperMessage = errorMessage;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public ErrorDetails getErrorDetails() {
            return mErrorDetails;
        }

        /**
         * Joins origin, scope and developer code with an underscore followed by a zero-width
         * space, but only when both origin and scope are set; otherwise it returns the bare code,
         * which may itself be null. Example: origin DRM, scope PLAYBACK and code "E12" give "DRM_"
         * + zero-width space + "PLAYBACK_" + zero-width space + "E12", while with scope unset the
         * result is just "E12".
         */
        public String getFullErrorCode() {
            if (mOrigin != null && mScope != null) {
                return mOrigin.name() + "_\u200b" + mScope.name() + "_\u200b" + mDeveloperCode;
            } else {
                return mDeveloperCode;
            }
        }

        public enum Severity {
            NON_CRITICAL_ERROR,
            CRITICAL_ERROR,
            FATAL_ERROR
        }

        public enum Scope {
            PLAYER_INIT,
            DESCRIPTOR,
            PLAYBACK
        }

        public enum Origin {
            REQUEST,
            DRM,
            DATA,
            NATIVE
        }
    }

    /**
     * Lower-level error data; the int codes default to 0 when their setters are not called.
     */
    public static class ErrorDetails {
        private String mNativeMessage;
        private String mStackTrace;
        private String mDomain;
        private int mResponseHttpCode;
        private int mApiResponseCode;
        private String mApiResponseMessage;
        private String mApiResponseUserMessage;

        public void setNativeMessage(String nativeMessage) {
            this.mNativeMessage = nativeMessage;
        }

        public void setStackTrace(String stackTrace) {
            this.mStackTrace = stackTrace;
        }

        public void setDomain(String domain) {
            this.mDomain = domain;
        }

        public void setResponseHttpCode(int responseHttpCode) {
            this.mResponseHttpCode = responseHttpCode;
        }

        public void setApiResponseCode(int apiResponseCode) {
            this.mApiResponseCode = apiResponseCode;
        }

        public void setApiResponseMessage(String apiResponseMessage) {
            this.mApiResponseMessage = apiResponseMessage;
        }

        public void setApiResponseUserMessage(String apiResponseUserMessage) {
            this.mApiResponseUserMessage = apiResponseUserMessage;
        }
    }

    public enum NetworkStatus {
        CONNECTED,
        DISCONNECTED
    }

    public enum Type {
        EVENT,
        HEARTBEAT
    }

    public enum PlaybackContext {
        NONE,
        START,
        SEEK,
        PAUSE,
        STALL,
        ERROR,
        QUALITY_OR_LANGUAGE_CHANGING,
    }

    public enum Name {
        PLAYBACK_LINKS_RECEIVED,
        PLAYBACK_WAITING_STARTED,
        PLAYBACK_WAITING_ENDED,
        STREAM_PREBUFFERING_STARTED,
        STREAM_PREBUFFERING_ENDED,
        PLAYBACK_INFO,
        ABR_QUALITY_CHANGED,
        PLAYBACK_PROBLEM,
        ADS_IS_COMING,
        ADS_ENDED,
        PLAYBACK_SPEED_CHANGE
    }

    public enum MeasuringMethod {
        POLLING,
        NATIVE,
    }

    /**
     * Unlike the top-level numbers, the two bandwidth values default to 0 here, not -1.
     */
    public static class Network {
        private String mType;
        private NetworkStatus mNetworkStatus;
        private long mAvgBandwidthBps;
        private long mCurrentBandwidthBps;

        public void setType(String type) {
            mType = type;
        }

        public void setNetworkStatus(NetworkStatus networkStatus) {
            this.mNetworkStatus = networkStatus;
        }

        public void setAvgBandwidthBps(long avgBandwidthBps) {
            this.mAvgBandwidthBps = avgBandwidthBps;
        }

        public void setCurrentBandwidthBps(long currentBandwidthBps) {
            this.mCurrentBandwidthBps = currentBandwidthBps;
        }
    }

    /**
     * All three fields stay null or 0 until the matching PlaybackEvent setter runs.
     */
    public static class Object {
        private String mLang;
        private String mType;
        private int mId;

        public void setType(String type) {
            this.mType = type;
        }

        public int getId() {
            return mId;
        }

        public void setId(int id) {
            this.mId = id;
        }

        public void setLang(String lang) {
            this.mLang = lang;
        }

    }

    /**
     * Filled through setSecondChance, setNewDescriptor and setPlaybackTryNumber, with defaults of
     * false, false and 0.
     */
    public static class PlaybackTry {
        private boolean mIsSecondChance;
        private boolean mIsNewDescriptor;
        private int mNumber;

        public void setNewDescriptor(boolean newDescriptor) {
            this.mIsNewDescriptor = newDescriptor;
        }

        public void setSecondChance(boolean secondChance) {
            this.mIsSecondChance = secondChance;
        }

        public void setNumber(int number) {
            this.mNumber = number;
        }
    }
}
