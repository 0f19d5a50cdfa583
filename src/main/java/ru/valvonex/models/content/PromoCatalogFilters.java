package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class PromoCatalogFilters extends BaseValue {

    @Value(jsonKey = "age")
    public int age;

    @Value(jsonKey = "category")
    public int category;

    @Value(jsonKey = "country")
    public int country;

    @Value(jsonKey = "description")
    public String description;

    @Value(jsonKey = "gender")
    public int gender;

    @Value(jsonKey = "genre")
    public int genre;

    @Value(jsonKey = "hd_available")
    public int hd_available;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "meta_genre")
    public int meta_genre;

    @Value(jsonKey = "sort")
    public String sort;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "year_from")
    public int year_from;

    @Value(jsonKey = "year_to")
    public int year_to;

    @Value(jsonKey = "paid_type")
    public ContentPaidType[] paid_types;
}
