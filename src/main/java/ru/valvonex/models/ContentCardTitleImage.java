/*
 * Holds a title image url and a flag for hiding the title image, both bound by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardTitleImage extends BaseValue {

    @Value
    public String url;

    @Value
    public boolean hide_title_image_in_cc;
}
