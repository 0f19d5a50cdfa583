/*
 * Models one icon entry of a landing widget. The type field holds an IconWidgetType, and the
 * remaining strings are bound to their snake_case JSON keys.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class IconWidget extends BaseValue {

    @Value(jsonKey = "type")
    public IconWidgetType type;

    @Value(jsonKey = "picture_name")
    public String picture_name;

    @Value(jsonKey = "icon_name")
    public String icon_name;

    @Value(jsonKey = "subscription_badge_brand")
    public String subscription_badge_brand;

    @Value(jsonKey = "subscription_badge_style")
    public String subscription_badge_style;

}
