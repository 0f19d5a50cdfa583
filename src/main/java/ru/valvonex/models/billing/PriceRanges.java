/*
 * Price span of a product in two forms, price and user_price, each a Price min/max pair, plus
 * currency and an integer discount_on_cheapest_price.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class PriceRanges extends BaseValue {

    @Value(jsonKey = "price")
    public Price price;

    @Value(jsonKey = "user_price")
    public Price user_price;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "discount_on_cheapest_price")
    public int discount_on_cheapest_price;

}
