package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;

/**
 * What a playback request and its answer share: the request context, the video, its downloaded
 * file if any, the trailer id (above 0 when a trailer is played) and the media types left out.
 */
public class BaseVideoData {
    public final RpcContext RpcContext;
    public final Video VideoForPlayer;
    public final OfflineFile OfflineFile;
    public final int TrailerId;
    public final Class<? extends MediaFormat>[] ExcludedMediaTypes;

    public BaseVideoData(RpcContext context, Video video, OfflineFile offlineFile, int trailerId,
                         Class<? extends MediaFormat>[] excludedMediaTypes) {
        RpcContext = context;
        VideoForPlayer = video;
        OfflineFile = offlineFile;
        TrailerId = trailerId;
        ExcludedMediaTypes = excludedMediaTypes;
    }

    public boolean isTrailer() {
        return TrailerId > 0;
    }
}
