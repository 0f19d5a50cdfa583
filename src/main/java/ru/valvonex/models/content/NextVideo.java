package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * The video to play after the current one.
 */
public class NextVideo extends BaseValue {

    @Value(jsonKey = "video")
    public Video video;

    public Video getVideo() {
        return video;
    }
}
