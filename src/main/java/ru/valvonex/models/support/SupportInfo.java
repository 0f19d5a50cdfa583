/*
 * Data holder for support contacts mapped from JSON: an email, a site and an array of phone
 * entries.
 */
package ru.valvonex.models.support;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class SupportInfo extends BaseValue {

    @Value(jsonKey = "email")
    public String email;

    @Value(jsonKey = "site")
    public String site;

    @Value(jsonKey = "phones")
    public SupportPhone[] phones;
}
