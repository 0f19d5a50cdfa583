package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Read from the server by its object map; the fields are the keys of its JSON.
 */
public class Person extends BaseValue implements ISearchResultItem {

    @Value(jsonKey = "firstName")
    public String firstName;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "lastName")
    public String lastName;

    @Value(jsonKey = "name")
    public String name;

    @Value(jsonKey = "images")
    public PersonImages images;

    @Value(jsonKey = "person_types")
    public PersonType[] person_types;
}
