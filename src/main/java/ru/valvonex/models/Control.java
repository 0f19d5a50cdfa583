/*
 * A UI control bound by @Value: its Action, the ActionParams for that action, a caption and a
 * button type. hasGradient is a boxed Boolean, so unlike a boolean field it can be null.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Control extends BaseValue {

    @Value(jsonKey = "action")
    public Action action;

    @Value(jsonKey = "action_params")
    public ActionParams action_params;

    @Value(jsonKey = "caption")
    public String caption;

    @Value(jsonKey = "groot_identifier")
    public String groot_identifier;

    @Value(jsonKey = "type")
    public ButtonType type;

    @Value(jsonKey = "has_gradient")
    public Boolean hasGradient;
}
