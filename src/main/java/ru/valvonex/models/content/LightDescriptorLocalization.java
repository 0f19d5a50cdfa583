/*
 * A localization reduced to a single duration read from the "duration" key.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Основные сведения о материале
 */
public final class LightDescriptorLocalization extends BaseValue {
    @Value(jsonKey = "duration")
    public int duration;
}
