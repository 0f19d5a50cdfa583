/*
 * Holds an int country_place_id and two strings, ip and country_name, as @Value fields whose
 * jsonKey matches the field name.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class CountryResult extends BaseValue {
    @Value(jsonKey = "country_place_id")
    public int country_place_id;

    @Value(jsonKey = "ip")
    public String ip;

    @Value(jsonKey = "country_name")
    public String country_name;

}
