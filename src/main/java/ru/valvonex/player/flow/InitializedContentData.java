/*
 * Immutable record of content that has been prepared for playback. Only code in this package can
 * build it, because the constructor is package-private, and OnPlayListener.onInitialize receives
 * it. The constructor asserts that the start position is not negative. It then settles the
 * playback type: a downloaded localization that has subtitles switches it to its subtitled
 * variant. Of all the stored values, only the output data has a getter.
 */
package ru.valvonex.player.flow;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public class InitializedContentData {
    private final VideoOutputData mOutputData;
    private final int mStartPositionSec;
    private final boolean mIsStarted;
    private final boolean mIsRemote;
    private final String mCollectionTitle;
    private final boolean mOffline;
    private final boolean mIsIntroduction;
    private final String mAdditionalDataType;

    /**
     * Derived in the constructor and not always equal to the playbackType argument.
     */
    private final PlaybackType mPlaybackType;

    /**
     * outputData must be non-null, since its VideoDescriptor is read. playbackType must be
     * non-null when the subtitled branch calls getTypeWithSubtitles on it.
     */
    InitializedContentData(VideoOutputData outputData,
                           int startPositionSec,
                           boolean isStarted,
                           boolean isRemote,
                           String collectionTitle,
                           PlaybackType playbackType,
                           boolean offline,
                           final boolean isIntroduction,
                           String additionalDataType,
                           WatchElseBlockHolder watchElseHolder,
                           EpisodesBlockHolder episodesHolder) {
        mOutputData = outputData;
        // Rejects negative start positions through Assert before the value is stored.
        Assert.assertTrue("start position must be >= 0",
                startPositionSec >= 0);
        mStartPositionSec = startPositionSec;
        mIsStarted = isStarted;
        mIsRemote = isRemote;
        mCollectionTitle = collectionTitle;
        mOffline = offline;
        mIsIntroduction = isIntroduction;
        mAdditionalDataType =  additionalDataType;

        Content content = outputData.VideoDescriptor;
        // A null descriptor gives a null localization, which sends the choice below to the else
        // branch.
        DescriptorLocalization descriptorLocalization = content == null ? null : content.getDownloadedLocalization();
        // For example, offline true with a downloaded localization holding two subtitles gives the
        // subtitled type. Online playback, a null localization or an empty subtitle array keeps
        // the type as passed.
        if (offline && (descriptorLocalization != null && !ArrayUtils.isEmpty(descriptorLocalization.subtitles))){
            L.l4("downl have subtitles ", playbackType);
            mPlaybackType = playbackType.getTypeWithSubtitles();
        } else {
            L.l4("downl dont have subtitles");
            mPlaybackType = playbackType;
        }
    }

    public VideoOutputData getOutputData() {
        return mOutputData;
    }

}
