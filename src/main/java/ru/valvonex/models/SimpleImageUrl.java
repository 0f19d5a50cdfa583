/*
 * Pairs an image URL with the SuperVpkImageType of its background image.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SimpleImageUrl extends BaseValue {
    @Value
    public String url;
    @Value
    public SuperVpkImageType background_img_type;
}
