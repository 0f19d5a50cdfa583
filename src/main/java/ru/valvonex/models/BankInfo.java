/*
 * Value class whose string fields, including logo, backside, gradient and ink color, are bound by
 * @Value to the JSON keys shown.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BankInfo extends BaseValue {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "logo_url")
    public String logo_url;

    @Value(jsonKey = "backside")
    public String backside;

    @Value(jsonKey = "grad_start")
    public String grad_start;

    @Value(jsonKey = "grad_end")
    public String grad_end;

    @Value(jsonKey = "ink_color")
    public String ink_color;

    @Value(jsonKey = "type_logo")
    public String type_logo;
}
