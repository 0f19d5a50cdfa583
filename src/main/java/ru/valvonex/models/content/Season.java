package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Season extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "episodes")
    public Video[] episodes;

    @Value(jsonKey = "isEnableDownload")
    public boolean isEnableDownload;

    @Value(jsonKey = "isNumbered")
    public boolean isNumbered;

    @Value(jsonKey = "isPaid")
    public boolean isPaid;

    @Value(jsonKey = "isReverseSortOrder")
    public boolean isReverseSortOrder;

    @Value(jsonKey = "seasonExtraInfo")
    public SeasonExtraInfo seasonExtraInfo;
}
