/*
 * Records a buffering-start event after a seek as a persistable statistics task. The constructor
 * stores thirteen values, and send passes twelve of them to
 * ExtStatisticMethods.loggerBufferingStart, while mIviUid appears only in the debug log line.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class BufferingStartSendAction extends BaseStatSendAction {

    @Value
    public String mWatchId;
    /**
     * Holds the constructor's starttime argument.
     */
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
    public String mIviUid;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * iviUid is taken first; the remaining arguments follow the order send uses for
     * loggerBufferingStart.
     */
    public BufferingStartSendAction(String iviUid, String watchId, int starttime, int seconds, int duration, String content_format, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = starttime;
        mSeconds = seconds;
        mDuration = duration;
        mContentFormat = content_format;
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
        // Written before the logger call, so the id is logged even if sending fails.
        L.d("iviuid, SEND_LOGGER_SEEK_BUFFERING_TIME:", mIviUid);
        ExtStatisticMethods.loggerBufferingStart(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
        // Reached only when loggerBufferingStart returns without throwing.
        L.dTag(1, "<statistics>", "sending after seek content buffering start");
    }
}
