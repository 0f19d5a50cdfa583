/*
 * One background video file, given by its format string, an adaptive flag and its URL.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardBackgroundFile extends BaseValue {

    @Value
    public String content_format;
    @Value
    public boolean is_adaptive;
    @Value
    public String url;

}
