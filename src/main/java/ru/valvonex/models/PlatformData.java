/*
 * Maps a platform name, vendor and list of model names from the JSON keys given in each @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PlatformData extends BaseValue {
    @Value(jsonKey = "platform")
    public String platform;
    @Value(jsonKey = "vendor")
    public String vendor;
    @Value(jsonKey = "models")
    public String[] models;
}
