/*
 * Carries one start-loading statistics record. Values captured in the constructor stay in public
 * fields until send() passes all but the ivi uid to ExtStatisticMethods.loggerStartLoadingTime,
 * between two debug log lines.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class StartLoadingSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mDuration;
    @Value
    public int mSeconds;
    @Value
    public String mContentFormat;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mDevice;
    @Value
    public String mUid;
    @Value
    public int mAppVersion;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * Unlike SeekWaitSendAction, duration comes before seconds here. Both are plain ints, so a
     * swapped call still compiles and reports the values in the wrong fields.
     */
    public StartLoadingSendAction(String iviUid, String watchId, int fromStart, int duration, int seconds, String contentFormat, int contentId,
                                  String site, String device, String uid, int appVersion,
                                  String objectType, int objectId
    ) {
        super();
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = fromStart;
        mDuration = duration;
        mSeconds = seconds;
        mContentFormat = contentFormat;
        mContentId = contentId;
        mSite = site;
        mDevice = device;
        mUid = uid;
        mAppVersion = appVersion;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_START_LOADING_TIME:", mIviUid);
        // Passes duration and then seconds, matching this constructor rather than the seek
        // variant. If this call throws, send() exits and the closing debug line is never written.
        ExtStatisticMethods.loggerStartLoadingTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
        L.dTag("<statistics>", "sending start loading time");
    }
}
