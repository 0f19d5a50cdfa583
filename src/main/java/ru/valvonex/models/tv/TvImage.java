/*
 * Data holder for one image, holding only its path.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class TvImage extends BaseValue {
    @Value(jsonKey = "path")
    public String path;
}
