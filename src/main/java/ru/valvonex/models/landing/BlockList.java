/*
 * Models one list element of a landing widget, with each field bound to its @Value JSON key. The
 * two subscription keys are kept as plain strings.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BlockList extends BaseValue {
    @Value(jsonKey = "icon")
    public String icon;

    @Value(jsonKey = "icon_color")
    public String iconColor;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "with_subscription")
    public String withSubscription;

    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;
}
