/*
 * Image reference with a url, integer width and height, and content_format kept as a plain string
 * rather than a format type.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class LandingImage extends BaseValue {

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "width")
    public int width;

    @Value(jsonKey = "height")
    public int height;

    @Value(jsonKey = "content_format")
    public String content_format;

}
