/*
 * A compilation reduced to its id and title.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Основные сведения о подборке
 */
public final class LightCompilation extends BaseValue {
    @Value
    public int id;

    @Value
    public String title;
}
