/*
 * Groups a video and its descriptor, the chosen language and quality indices with the chosen
 * Quality and localization, season extra info, episode sort order and a content-update flag. All
 * of them are @Value fields without a jsonKey.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.processor.Value;

public class DownloadInputData extends BaseValue {
    @Value
    public VideoDescriptor videoDescriptor;
    @Value
    public int selectedLang;
    @Value
    public Video video;
    @Value
    public int selectedQuality;
    @Value
    public Quality quality;
    @Value
    public boolean isReverseSortOrder;
    @Value
    public SeasonExtraInfo seasonExtraInfo;
    @Value
    public DescriptorLocalization localization;
    @Value
    public boolean needUpdateContent;
}
