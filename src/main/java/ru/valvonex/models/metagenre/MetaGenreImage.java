/*
 * One background image of a MetaGenre: its url and its content_format string.
 */
package ru.valvonex.models.metagenre;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class MetaGenreImage extends BaseValue {
    @Value
    public String url;
    @Value
    public String content_format;
}
