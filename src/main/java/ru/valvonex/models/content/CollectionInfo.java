/*
 * Holds a collection's data: general fields, card and image fields, branding, its content list,
 * sort settings and deprecated paging state. Identity is id plus sort, so one collection under two
 * sort orders gives two unequal objects with separate hash slots.
 */
package ru.valvonex.models.content;

import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Объект, содержащий данные коллекции
 */
public class CollectionInfo extends BaseValue implements ISearchResultItem {

    // общие поля
    @Value(jsonKey = "id") public int id = 0;
    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "restrict") public int restrict = 0;
    @Value(jsonKey = "content_paid_types") public ContentPaidType[] content_paid_types = null;
    @Value(jsonKey = "purchasable") public boolean purchasable = false;
    /**
     * The JSON key abstract is stored in abstract_field because abstract is a reserved word in
     * Java.
     */
    @Value(jsonKey = "abstract") public String abstract_field = null;
    // поля для карточки и изображения для коллекции
    @Value(jsonKey = "poster") public Image poster = null;
    @Value(jsonKey = "background_color") public String background_color = null;
    @Value(jsonKey = "images") public Image[] images = null;
    @Value(jsonKey = "catalog_count") public int catalog_count;
    // поле для изображения для брендинга коллекции
    @Value(jsonKey = "branding") public Branding[] branding = null;

    @Value public CardlistContent[] content;
    @Value public ContentPaidType[] PaidTypes;

    @Value(jsonKey = "sort") public String sort;

    @Value public Map<String, String> extendParams;
    @Value public String sortIviRatingModel;
    @Value public String sortIviRatingPart;

    // ----------------------------------------------
    // поля для подгрузки дополнительных страниц
    @Deprecated
    @Value public int PageSize = 20;
    @Deprecated
    @Value public int LastLoadedPage = -1;
    @Deprecated
    @Value public int LoadingPage = -1;
    @Deprecated
    @Value public boolean CanLoadElse = true;

    @Deprecated
    @Value public boolean IsLoading;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollectionInfo that = (CollectionInfo) o;

        if (id != that.id) return false;
        // Null-safe sort comparison: equal when both sorts are null or the strings are equal. For
        // example, id 5 with sort "pop" is not equal to id 5 with a null sort.
        return !(sort != null ? !sort.equals(that.sort) : that.sort != null);

    }

    @Override
    public int hashCode() {
        // Combines id and the sort hash with the 31 multiplier, with a null sort contributing 0;
        // for example, id 2 with a null sort hashes to 31 * 2 + 0 = 62.
        int result = id;
        result = 31 * result + (sort != null ? sort.hashCode() : 0);
        return result;
    }
}
