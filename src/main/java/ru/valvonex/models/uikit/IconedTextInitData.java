/*
 * Init data for an icon-and-text view: resource ids default to -1, and title and extra are plain
 * strings.
 */
package ru.valvonex.models.uikit;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class IconedTextInitData extends BaseValue {
    @Value
    public int iconRes = -1;

    @Value
    public int titleRes = -1;

    @Value
    public String title;

    @Value
    public int extraRes = -1;

    @Value
    public String extra;

    @Override
    public String toString() {
        // Appends the title and extra strings to the parent's string form.
        return super.toString() + " title = " + title + " extra = " + extra;
    }
}
