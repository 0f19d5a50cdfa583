/*
 * Holds catalog filter and sort settings: a category, id arrays for countries, genres, meta genres
 * and languages, a start and end year, sort strings, a filter language, paid types and feature
 * flags.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.filter.FilterLanguage;
import ru.valvonex.processor.Value;

public final class CatalogInfo extends BaseValue {

    @Value public int category;
    @Value public int[] countries;
    @Value public int[] genres;
    @Value public int[] meta_genres;
    @Value public int[] languages;
    @Value public int startYear;
    @Value public int endYear;

    @Value public String title;
    @Value public String sort;
    @Value public String sortIviRatingModel;
    @Value public String sortIviRatingPart;

    @Value public FilterLanguage filterLanguage;

    /**
     * Starts as an empty array rather than null when no value is assigned.
     */
    @Value public ContentPaidType[] paidTypes = new ContentPaidType[0];
    @Value public boolean allowDownload = false;

    @Value public boolean has_5_1;
    @Value public boolean allowSubtitles = false;
    @Value public boolean allowLocalization;

    /**
     * Starts at -1 rather than 0 when no value is assigned.
     */
    @Value public int ivi_rating_10_gte = -1;

    @Value public boolean uhd_available;
}
