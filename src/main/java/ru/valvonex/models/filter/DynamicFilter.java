/*
 * Plain data holder for filter options. Each array field is bound through @Value to the JSON key
 * it names. Each element pairs an id or a value with a count, using the three item types from the
 * filter.item package.
 */
package ru.valvonex.models.filter;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.filter.item.FilterItemId;
import ru.valvonex.models.filter.item.FilterItemValueInt;
import ru.valvonex.models.filter.item.FilterItemValueString;
import ru.valvonex.processor.Value;

public class DynamicFilter extends BaseValue {

    @Value(jsonKey = "genres")
    public FilterItemId[] genres;
    @Value(jsonKey = "meta_genres")
    public FilterItemId[] meta_genres;
    @Value(jsonKey = "country")
    public FilterItemId[] country;
    @Value(jsonKey = "languages")
    public FilterItemId[] languages;
    @Value(jsonKey = "year_from")
    public FilterItemValueInt[] yearFrom;
    @Value(jsonKey = "year_to")
    public FilterItemValueInt[] yearTo;
    @Value(jsonKey = "ivi_rating_10_gte")
    public FilterItemValueInt[] ivi_rating_10_gte;
    @Value(jsonKey = "content_paid_types")
    public FilterItemValueString[] contentPaidTypes;
    @Value(jsonKey = "localizations")
    public FilterItemValueString[] localizations;
    @Value(jsonKey = "qualities")
    public FilterItemValueString[] qualities;
    @Value(jsonKey = "subtitles")
    public FilterItemValueString[] subtitles;
    @Value(jsonKey = "allow_download_paid_types")
    public FilterItemValueString[] downloadPaidTypes;

    public boolean hasAnyActiveSubscription = false;
}
