/*
 * Value object for a playback problem report, holding the content being played, trailer id, video
 * URL, watch id, bitrate estimate, playback times, content format, subtitle presence and an
 * isFromOnClosePlayer flag.
 */
package ru.valvonex.player.model;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class ReportProblemData extends BaseValue {
    @Value
    public boolean isIntroduction;
    @Value
    public IContent videoForPlay;
    @Value
    public int trailerId;
    @Value
    public String videoUrl;
    @Value
    public String additionalDataType;
    @Value
    public String watchId;
    @Value
    public long bitrateEstimate;
    @Value
    public int timeFromStart;
    @Value
    public String contentFormat;
    @Value
    public boolean hasSubtitles;
    @Value
    public int contentTime;
    @Value
    public boolean isFromOnClosePlayer;
}
