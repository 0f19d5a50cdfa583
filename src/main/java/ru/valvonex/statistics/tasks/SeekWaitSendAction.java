/*
 * Carries one seek-buffering statistics record. The constructor copies every value into public
 * fields, and send() later forwards all of them except the ivi uid to
 * ExtStatisticMethods.loggerSeekWaitTime, with a debug log line before and after. The ivi uid
 * appears only in the first debug line.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class SeekWaitSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public int mDuration;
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
     * The three int timing arguments arrive as fromStart, seconds, duration.
     * StartLoadingSendAction takes the same names in fromStart, duration, seconds order, so
     * positional callers must match each class.
     */
    public SeekWaitSendAction(String iviUid, String watchId,
                              int fromStart, int seconds, int duration, String contentFormat, int contentId,
                              String site, String device, String uid, int appVersion,
                              String objectType, int objectId) {
        super();
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mDuration = duration;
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
        L.d("iviuid, SEND_LOGGER_SEEK_BUFFERING_TIME:", mIviUid);
        // Argument order mirrors this constructor, so seconds comes before duration.
        ExtStatisticMethods.loggerSeekWaitTime(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
        L.dTag(1, "<statistics>", "sending after seek content buffering time");
    }
}
