/*
 * Titled, described block of catalogue cards, mapped from JSON, with id 0 and null strings and
 * catalogue until filled.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoPersonBlock extends BaseValue {
    @Value(jsonKey = "id")
    public int id = 0;

    @Value(jsonKey = "title")
    public String title = null;

    @Value(jsonKey = "description")
    public String description = null;

    @Value(jsonKey = "catalogue")
    public CardlistContent[] catalogue = null;
}
