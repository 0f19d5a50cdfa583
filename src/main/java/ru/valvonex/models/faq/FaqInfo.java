/*
 * Pairs a status string with an array of FAQ entries, each a FaqInfoDetail.
 */
package ru.valvonex.models.faq;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class FaqInfo extends BaseValue {

    @Value(jsonKey = "status")
    public String status;

    @Value(jsonKey = "data")
    public FaqInfoDetail[] data;
}
