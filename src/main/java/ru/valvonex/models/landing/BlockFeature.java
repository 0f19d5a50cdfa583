/*
 * Models one feature row of a landing widget, with each public field bound to the JSON key given
 * in its @Value annotation.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BlockFeature extends BaseValue {

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "subtitle")
    public String subtitle;

    @Value(jsonKey = "additional_icon_image")
    public LandingImage additionalIconImage;

    /**
     * The field name differs from its key: iconName reads additional_icon_design_system.
     */
    @Value(jsonKey = "additional_icon_design_system")
    public String iconName;

    @Value(jsonKey = "with_subscription")
    public String withSubscription;

    @Value(jsonKey = "without_subscription")
    public String withoutSubscription;

}
