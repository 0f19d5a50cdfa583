/*
 * Reports a playback error as a persistable statistics task: nine values are stored by the
 * constructor and passed to ExtStatisticMethods.loggerProblemPlay when the inherited execute calls
 * send.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ProblemPlaySendAction extends BaseStatSendAction {

    @Value
    public int mContentId;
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
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * Same order as the logger call except for iviUid, which comes first here and fifth in send.
     */
    public ProblemPlaySendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion, int errorId, String site, String objectType, int objectId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
        mSite = site;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // Logged before the call, so it appears even if sending throws.
        L.d("iviuid, SEND_LOGGER_PROBLEM_PLAY:", mIviUid);
        ExtStatisticMethods.loggerProblemPlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId, mSite, mObjectType, mObjectId);
        L.dTag("<statistics>", "sending problem play");
    }

}
