/*
 * Holds a list of Country values and moves it between JSON, a serialized array form and copies of
 * another list. JSON input is an object keyed by country id. The serialized form stores the whole
 * list as one object array under COUNTRY_LIST_ITEMS. getCountries hands the list back as an array.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.CustomCloneable;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ParseUtils;

@Value
public final class CountryList extends BaseValue implements CustomJsonable, CustomSerializable, CustomCloneable<CountryList> {
    /**
     * The key is built from the simple class name, giving "CountryList.items", and both the
     * serialized read and the serialized write use it.
     */
    private final static String COUNTRY_LIST_ITEMS = CountryList.class.getSimpleName() + ".items";

    private List<Country> mCountries;

    @Override
    public void read(JsonableReader is) throws IOException {
        // Each JSON read starts a fresh list, so any earlier contents are dropped.
        mCountries = new ArrayList<>();
        for (String key : is) {
            // The object key is the country id, so {"7": {...}} yields a Country with id 7. The id
            // is assigned after the body is read, so it overrides any id inside the body.
            final int id = ParseUtils.tryParseInt(key);
            final Country country = is.readObject(key, Country.class);
            country.id = id;
            mCountries.add(country);
        }
    }

    @Override
    public void read(SerializableReader is) throws IOException {
        final Country[] countries = is.readObjectArray(COUNTRY_LIST_ITEMS, Country.class);
        Assert.assertNotNull(countries);
        mCountries = ArrayUtils.asModifiableList(countries);
    }

    @Override
    public void write(SerializableWriter os) {
        final List<Country> countries = mCountries;
        if (countries != null) {
            os.writeObjectArray(COUNTRY_LIST_ITEMS, ArrayUtils.toArray(countries));
        }
    }

    @Override
    public void clone(CountryList source) {
        mCountries = ArrayUtils.asModifiableList(Copier.cloneArray(source.getCountries(), Country.class));
    }

    public Country[] getCountries() {
        return ArrayUtils.toArray(mCountries);
    }

    @Override
    public void write(JsonableWriter writer) throws JSONException {}
}
