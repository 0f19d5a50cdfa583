/*
 * Groups the background video files and still images of a content card under one
 * additional_data_id.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.processor.Value;

public final class ContentCardBackground extends BaseValue {

    @Value
    public int additional_data_id;
    @Value
    public ContentCardBackgroundFile[] background_video;
    @Value
    public SimpleImageUrl[] images;

}
