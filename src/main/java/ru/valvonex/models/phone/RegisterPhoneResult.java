/*
 * Maps the phone registration response: remaining SMS and call counts, texts, delivery method,
 * retry data, code length and alternative methods; only some fields give an explicit jsonKey.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class RegisterPhoneResult extends BaseValue {
    @Value(jsonKey = "sms_left")
    public int smsLeft;
    @Value
    public String title;
    @Value
    public String message;
    @Value
    public int show_next_time;
    @Value
    public String text;
    @Value(jsonKey = "calls_left")
    public int callsLeft;
    @Value
    public DeliveryMethod name;
    @Value
    public int tries_left;
    @Value
    public String auth_req_id;
    @Value
    public int code_length;
    /**
     * Each entry carries its own button label and DeliveryMethod.
     */
    @Value
    public AdditionalMethod[] additional_methods;
    @Value
    public String try_button;
    @Value
    public int try_seconds;
    @Value(jsonKey = "success")
    public boolean success;
}
