/*
 * Language details of a content format that needs a subscription: the lang, selfname, localization
 * title and short language name strings, each starting as null.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ContentFormatsRequireSubscription extends BaseValue {
    @Value(jsonKey = "lang")
    public String lang = null;
    @Value(jsonKey = "selfname")
    public String selfname = null;
    @Value(jsonKey = "localization_title")
    public String localizationTitle = null;
    @Value(jsonKey = "lang_short_name")
    public String langShortName = null;
}
