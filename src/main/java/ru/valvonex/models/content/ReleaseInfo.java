package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class ReleaseInfo extends BaseValue {

    @Value(jsonKey = "date_interval_max")
    public String date_interval_max;

    @Value(jsonKey = "date_interval_min")
    public String date_interval_min;
}
