/*
 * A filter whose fields are read from JSON keys, with defaults of -1 for category, gender and the
 * rating threshold, 0 for both year bounds, false for the flags in the first group, and null for
 * strings and arrays. Equality, hashing and toString each cover all nineteen fields. A field added
 * to the class has to go into all three methods, or equal filters could hash differently.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Filter extends BaseValue {
    @Value(jsonKey = "_id")
    public String id = null;

    @Value(jsonKey = "category")
    public int category = -1;

    /**
     * The JSON keys are singular here: paid_types reads "paid_type", excluded_paid_types reads
     * "exclude_paid_type", and languages further down reads "language".
     */
    @Value(jsonKey = "paid_type")
    public ContentPaidType[] paid_types = null;

    @Value(jsonKey = "exclude_paid_type")
    public ContentPaidType[] excluded_paid_types = null;

    @Value(jsonKey = "gender")
    public int gender = -1;

    @Value(jsonKey = "localization")
    public int[] localization = null;

    @Value(jsonKey = "sort")
    public String sort = null;

    @Value(jsonKey = "country")
    public int[] country = null;

    @Value(jsonKey = "genre")
    public int[] genre = null;

    @Value(jsonKey = "meta_genre")
    public int[] meta_genre = null;

    @Value(jsonKey = "year_from")
    public int year_from = 0;

    @Value(jsonKey = "year_to")
    public int year_to = 0;

    @Value(jsonKey = "allow_download")
    public boolean allow_download = false;

    @Value(jsonKey = "has_localization")
    public boolean has_localization = false;

    @Value(jsonKey = "has_subtitles")
    public boolean has_subtitles = false;

    @Value(jsonKey = "language")
    public int[] languages;

    @Value(jsonKey = "has_5_1")
    public boolean has_5_1;

    @Value(jsonKey = "uhd_available")
    public boolean uhd_available;

    @Value(jsonKey = "ivi_rating_10_gte")
    public int ivi_rating_10_gte = -1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing against Filter.class behaves the same as comparing getClass() here, because
        // the class is final.
        if (o == null || Filter.class != o.getClass()) return false;

        Filter filter = (Filter) o;

        // The checks run in a fixed order and return false at the first field that differs.
        if (category != filter.category) return false;
        if (gender != filter.gender) return false;
        if (year_from != filter.year_from) return false;
        if (year_to != filter.year_to) return false;
        if (allow_download != filter.allow_download) return false;
        if (has_localization != filter.has_localization) return false;
        if (has_subtitles != filter.has_subtitles) return false;
        // This string comparison handles null: two null ids are equal, but a null id and a
        // non-null id are not.
        if (id != null ? !id.equals(filter.id) : filter.id != null) return false;
        // Arrays.equals is order-sensitive and tells null apart from an empty array, so paid types
        // {A, B} and {B, A} differ, and so do null and an empty array.
        if (!Arrays.equals(paid_types, filter.paid_types)) return false;
        if (!Arrays.equals(excluded_paid_types, filter.excluded_paid_types)) return false;
        // The int arrays follow the same rule, so localization {1, 2} against {2, 1} makes two
        // filters unequal.
        if (!Arrays.equals(localization, filter.localization)) return false;
        if (sort != null ? !sort.equals(filter.sort) : filter.sort != null) return false;
        if (!Arrays.equals(country, filter.country)) return false;
        if (!Arrays.equals(languages, filter.languages)) return false;
        if (has_5_1 != filter.has_5_1) return false;
        if (uhd_available != filter.uhd_available) return false;
        if (ivi_rating_10_gte != filter.ivi_rating_10_gte) return false;
        if (!Arrays.equals(genre, filter.genre)) return false;
        if (!Arrays.equals(meta_genre, filter.meta_genre)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same fields as equals, where a null id or sort contributes
        // 0 and each boolean contributes 1 or 0.
        int result = id != null ? id.hashCode() : 0;
        // With a null id and category 5, the result goes from 0 to 31 * 0 + 5 = 5 before the
        // arrays are mixed in.
        result = 31 * result + category;
        result = 31 * result + Arrays.hashCode(paid_types);
        result = 31 * result + Arrays.hashCode(excluded_paid_types);
        result = 31 * result + gender;
        result = 31 * result + Arrays.hashCode(localization);
        result = 31 * result + (sort != null ? sort.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(country);
        result = 31 * result + Arrays.hashCode(genre);
        result = 31 * result + Arrays.hashCode(meta_genre);
        result = 31 * result + year_from;
        result = 31 * result + year_to;
        result = 31 * result + (allow_download ? 1 : 0);
        result = 31 * result + (has_localization ? 1 : 0);
        result = 31 * result + (has_subtitles ? 1 : 0);
        result = 31 * result + Arrays.hashCode(languages);
        result = 31 * result + (has_5_1 ? 1 : 0);
        result = 31 * result + (uhd_available ? 1 : 0);
        // Int arithmetic wraps around on overflow, which is fine for a hash as long as it stays
        // consistent with equals.
        result = 31 * result + ivi_rating_10_gte;
        return result;
    }

    @Override
    public String toString() {
        // Arrays are printed with Arrays.toString, so a null array shows as "null" and {1, 2}
        // shows as "[1, 2]". Only sort is wrapped in quotes.
        return "Filter{" +
                "id=" + id +
                ", category=" + category +
                ", paid_types=" + Arrays.toString(paid_types) +
                ", excluded_paid_types=" + Arrays.toString(excluded_paid_types) +
                ", gender=" + gender +
                ", localization=" + Arrays.toString(localization) +
                ", sort='" + sort + '\'' +
                ", country=" + Arrays.toString(country) +
                ", genre=" + Arrays.toString(genre) +
                ", meta_genre=" + Arrays.toString(meta_genre) +
                ", year_from=" + year_from +
                ", year_to=" + year_to +
                ", allow_download=" + allow_download +
                ", has_localization=" + has_localization +
                ", has_subtitles=" + has_subtitles +
                ", languages=" + Arrays.toString(languages) +
                ", has_5_1=" + has_5_1 +
                ", uhd_available=" + uhd_available +
                ", ivi_rating_10_gte=" + ivi_rating_10_gte +
                '}';
    }
}
