/*
 * Maps a partner's id, vendor and list of model names from the JSON keys given in each @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PartnerData extends BaseValue{
    @Value(jsonKey = "partner_id")
    public String partner_id;
    @Value(jsonKey = "vendor")
    public String vendor;
    @Value(jsonKey = "models")
    public String[] models;
}
