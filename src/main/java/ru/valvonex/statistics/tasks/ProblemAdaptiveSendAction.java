/*
 * Reports an adaptive-playback error as a persistable statistics task. The constructor captures
 * sixteen values, including the current video and audio bitrates, the segment URLs and an error
 * time. send forwards all of them to ExtStatisticMethods.loggerProblemAdaptivePlay once the
 * inherited execute runs it.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemAdaptiveSendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
    /**
     * The content URL and the two segment URLs are stored as given; no check for null or empty is
     * made here.
     */
    @Value
    public String mContentUrl;
    @Value
    public String mErrorType;
    @Value
    public int mAppVersion;
    @Value
    public String mIviUid;
    @Value
    public int mErrorId;
    @Value
    public String mSite;
    @Value
    public int mCurrentVideoBitrate;
    @Value
    public int mCurrentAudioBitrate;
    @Value
    public String mVideoSegmentUrl;
    @Value
    public String mAudioSegmentUrl;
    @Value
    public String mErrorMessage;
    /**
     * The only long field; it stays a long from the constructor through to the logger call.
     */
    @Value
    public long mErrorTimeSec;
    @Value
    public String mContentFormat;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * The argument order mirrors send except for iviUid, which leads here but is passed fifth,
     * after appVersion.
     */
    public ProblemAdaptiveSendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion, int errorId,
                                     String site, int currentVideoBitrate, int currentAudioBitrate, String videoSegmentUrl,
                                     String audioSegmentUrl, String errorMessage, long errorTimeSec, String contentFormat,
                                     String objectType, int objectId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
        mSite = site;
        mCurrentVideoBitrate = currentVideoBitrate;
        mCurrentAudioBitrate = currentAudioBitrate;
        mVideoSegmentUrl = videoSegmentUrl;
        mAudioSegmentUrl = audioSegmentUrl;
        mErrorMessage = errorMessage;
        mErrorTimeSec = errorTimeSec;
        mContentFormat = contentFormat;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // Logged before sending, so the id appears even when the logger call throws; the closing
        // line below is reached only on success.
        L.d("iviuid, SEND_LOGGER_PROBLEM_ADAPTIVE_PLAY:", mIviUid);
        ExtStatisticMethods.loggerProblemAdaptivePlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId, mSite,
                mCurrentVideoBitrate, mCurrentAudioBitrate, mVideoSegmentUrl, mAudioSegmentUrl, mErrorMessage, mErrorTimeSec,
                mContentFormat, mObjectType, mObjectId);
        L.dTag("<statistics>", "sending problem play");
    }

}
