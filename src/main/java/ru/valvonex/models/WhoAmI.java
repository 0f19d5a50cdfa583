package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class WhoAmI extends BaseValue {

    @Value(jsonKey = "actual_app_version")
    public int actual_app_version;

    @Value(jsonKey = "country_code")
    public String country_code;

    @Value(jsonKey = "country_name")
    public String country_name;

    @Value(jsonKey = "ip")
    public String ip;

    @Value(jsonKey = "kids_app_version")
    public int kids_app_version;

    @Value(jsonKey = "timestamp")
    public String timestamp;

    @Value(jsonKey = "is_anonymous")
    public boolean isAnonymous;
}
