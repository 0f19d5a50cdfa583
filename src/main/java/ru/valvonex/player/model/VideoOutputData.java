/*
 * Result data for playback: BaseVideoData's fields plus the chosen VideoDescriptor, the
 * VersionInfo and a repeat flag, all fixed by the constructor.
 */
package ru.valvonex.player.model;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;

public class VideoOutputData extends BaseVideoData {
    /**
     * These fields share their type's simple name; in expressions inside this class the
     * unqualified name means the field, which obscures the type.
     */
    public final VideoDescriptor VideoDescriptor;

    public final boolean IsRepeat;
    
    public final VersionInfo VersionInfo;

    public VideoOutputData(final RpcContext context, VersionInfo versionInfo, final Video video, final OfflineFile offlineFile, final int playStartMs, Class<? extends MediaFormat>[] mediaFormatWhiteList, final VideoDescriptor videoDescriptor, final boolean isRepeat) {
        super(context, video, offlineFile, playStartMs, mediaFormatWhiteList);
        VersionInfo = versionInfo;
        VideoDescriptor = videoDescriptor;
        IsRepeat = isRepeat;
    }
}
