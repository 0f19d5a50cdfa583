/*
 * A match score for a content card, together with its explanation and a GrootParams object.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.GrootParams;
import ru.valvonex.processor.Value;

public final class ContentCardMatch extends BaseValue {

    @Value
    public int match;
    @Value
    public ContentCardMatchExplanation explanation;
    @Value
    public GrootParams groot_params;

}
