/*
 * Models one subscription entry of a landing widget, keeping subtitle, price and icon data as
 * strings bound to their @Value JSON keys.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BlockSubs extends BaseValue {

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "price")
    public String price;

    @Value(jsonKey = "icon")
    public String icon;

    @Value(jsonKey = "icon_style")
    public String iconStyle;

}
