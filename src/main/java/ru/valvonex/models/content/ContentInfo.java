/*
 * A minimal id and title pair, with title starting as null.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ContentInfo extends BaseValue {

    @Value
    public int id;
    @Value
    public String title = null;
}
