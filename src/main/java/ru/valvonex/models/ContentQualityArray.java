/*
 * Wraps an array of ContentQuality bound by @Value under its default key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;

public class ContentQualityArray extends BaseValue {

    @Value
    public ContentQuality[] value;
}
