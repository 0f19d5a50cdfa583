/*
 * Lines of text explaining a match, plus a type saying whether they are reasons or a synopsis.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardMatchExplanation extends BaseValue {

    @Value
    public String[] explanation_lines;
    @Value
    public ContentCardMatchExplanationType type;

}
