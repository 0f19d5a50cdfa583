/*
 * One subscription page element: its ElementType, its text, and a TextType that marks that text as
 * warning or standard.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PageElement extends BaseValue {
    @Value(jsonKey = "element_type")
    public ElementType element_type;

    @Value(jsonKey = "text")
    public String text;

    @Value(jsonKey = "text_type")
    public TextType text_type;
}
