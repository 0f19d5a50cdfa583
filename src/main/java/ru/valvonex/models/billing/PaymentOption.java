/*
 * One payment choice offered for a product: payment system key and method, display name, currency,
 * prices, discount program fields and a linked PaymentSystemAccount. Prices and
 * discount_program_finish_time stay as strings, unlike the float prices and long timestamps in
 * PaymentInfo.
 */
package ru.valvonex.models.billing;

import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class PaymentOption extends BaseValue {
    @Value(jsonKey = "ps_key")
    public PsKey ps_key;

    @Value(jsonKey = "ps_method")
    public PsMethod ps_method;

    @Value(jsonKey = "ps_display_name")
    public String ps_display_name;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "currency_symbol")
    public String currency_symbol;

    @Value(jsonKey = "price")
    public String price;

    @Value(jsonKey = "user_price")
    public String user_price;

    @Value(jsonKey = "user_renewal_price")
    public String user_renewal_price;

    @Value(jsonKey = "discount_program_id")
    public int discount_program_id;

    @Value(jsonKey = "discount_program_finish_time")
    public String discount_program_finish_time;

    @Value(jsonKey = "discount_program_description")
    public String discount_program_description;

    @Value(jsonKey = "payment_system_account")
    public PaymentSystemAccount payment_system_account;

    @Value(jsonKey = "personal_account_price")
    public String personal_account_price;

    /**
     * Extra string parameters from "purchase_params", kept as a key-value map.
     */
    @Value(jsonKey = "purchase_params")
    public Map<String, String> purchase_params;
}
