/*
 * Holds "sms_left", which starts at -1 until something sets it.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BindContactBeginRequestResult extends BaseValue {
    @Value(jsonKey = "sms_left")
    public int smsLeft = -1;
}
