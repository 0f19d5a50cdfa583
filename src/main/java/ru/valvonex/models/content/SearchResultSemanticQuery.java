package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class SearchResultSemanticQuery extends BaseValue implements ISearchResultItem {

    @Value(jsonKey = "title")
    public String title;
}
