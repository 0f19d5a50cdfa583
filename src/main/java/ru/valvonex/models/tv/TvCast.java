/*
 * Data holder for one telecast mapped from JSON: id, title, description, start and end strings,
 * live flag, category and thumbnails.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class TvCast extends BaseValue {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "start")
    public String start;

    @Value(jsonKey = "end")
    public String end;

    @Value(jsonKey = "live")
    public boolean live;

    @Value(jsonKey = "category")
    public String category;

    @Value(jsonKey = "thumbs")
    public TvImage[] thumbs;

    /**
     * The channel id and title have no explicit JSON key, unlike the fields above.
     */
    @Value
    public int tvchannel_id;

    @Value
    public String tvchannel_title;
}
