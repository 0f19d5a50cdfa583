/*
 * Input for starting playback. To BaseVideoData's context, video, offline file, start position and
 * allowed media format classes it adds the cast and repeat flags, the next video's descriptor, a
 * client watch id, an autoplay flag and whether watch time should be updated.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.flow.PlaybackFlowController;

public class VideoInputData extends BaseVideoData {


    public final boolean IsForCast;
    public final boolean IsRepeat;
    /**
     * Unlike the final fields, ClientsWatchId, isAutoPlay and shouldUpdateWatchTime may be
     * reassigned by holders after construction.
     */
    public String ClientsWatchId;
    public boolean isAutoPlay;
    public final VideoDescriptor NextVideoDescriptor;
    public boolean shouldUpdateWatchTime;

    public VideoInputData(RpcContext context, Video video, OfflineFile offlineFile, int playStartMs, PlaybackFlowController.FlowEpisodesProviderFactory flowEpisodesProviderFactory, PlaybackFlowController.FlowWatchElseProviderFactory flowWatchElseProviderFactory, Class<? extends MediaFormat>[] mediaFormatWhiteList, boolean isForCast, boolean isRepeat, VideoDescriptor nextVideoDescriptor, String clientsWatchId, boolean isAutoPlay, boolean shouldUpdateWatchTime) {
        super(context, video, offlineFile, playStartMs, mediaFormatWhiteList);
        IsForCast = isForCast;
        IsRepeat = isRepeat;
        NextVideoDescriptor = nextVideoDescriptor;
        ClientsWatchId = clientsWatchId;
        this.isAutoPlay = isAutoPlay;
        this.shouldUpdateWatchTime = shouldUpdateWatchTime;
    }

}
