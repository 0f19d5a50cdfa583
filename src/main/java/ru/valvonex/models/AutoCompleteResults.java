/*
 * Holds a mixed list of search-result items read from an autocomplete response. The JSON read
 * walks the response element by element and, by each element's "object_type", picks the class used
 * to read it. The serializable write and read pair stores a count, then a class name and an object
 * for each index, so the list can be rebuilt with the same item classes. Both read methods append
 * to mItems without clearing it first.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.CardlistContent;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.ISearchResultItem;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.SearchResultSemanticQuery;
import ru.valvonex.processor.Value;

@Value
public class AutoCompleteResults
        extends BaseValue
        implements CustomJsonable, CustomSerializable {
    /**
     * Keys for the serialized form. Type and value keys get the index appended, giving "type0",
     * "value0", "type1" and so on.
     */
    private final static String FIELD_KEY_SIZE = "size";
    private final static String FIELD_KEY_TYPE = "type";
    private final static String FIELD_KEY_VALUE = "value";

    /**
     * Created empty in the constructor and filled only by the two read methods.
     */
    private final List<ISearchResultItem> mItems;

    @SuppressWarnings("ConstantConditions")
    public AutoCompleteResults() {
        mItems = new ArrayList<>();
    }

    @Override
    public void write(JsonableWriter serializer) throws JSONException {
    }

    @Override
    public void read(JsonableReader jr)
            throws IOException {
        // The data node is expected to be an array of result elements, indexed 0 to size-1 below.
        JsonNode node = jr.getData();
        // One parser over the whole node is passed to every readObject call, each paired with its
        // own element.
        JsonParser jp = node.traverse();
        for (int i = 0, size = node.size(); i < size; i++) {
            JsonNode element = node.get(i);
            // Elements without "object_type" are skipped silently.
            final JsonNode type = element.get("object_type");
            if (type != null) {
                final String valueOfType = type.textValue();
                final ISearchResultItem item;
                // "video" and "compilation" both map to CardlistContent. "telecast", "tvchannel"
                // and any unknown type fall to default, and no item is added for them.
                switch (valueOfType) {
                    case "video":
                    case "compilation":
                        item = JacksonJsoner.readObject(jp, element, CardlistContent.class);
                        break;
                    case "collection":
                        item = JacksonJsoner.readObject(jp, element, CollectionInfo.class);
                        break;
                    case "person":
                        item = JacksonJsoner.readObject(jp, element, Person.class);
                        break;
                    case "semantic_query":
                        item = JacksonJsoner.readObject(jp, element, SearchResultSemanticQuery.class);
                        break;
                    default:
                        item = null;
                }
                // A null from the switch or from readObject adds nothing, so the list may hold
                // fewer items than the array.
                if (item != null) {
                    mItems.add(item);
                }
            }
        }
    }

    @Override
    public void read(SerializableReader serializableReader) throws IOException {
        // Reads the count written by the SerializableWriter method below, then one class name and
        // object per index.
        final int size = serializableReader.readInt(FIELD_KEY_SIZE);
        for (int i = 0; i < size; i++) {
            try {
                final String className = serializableReader.readString(FIELD_KEY_TYPE + i);
                // Class.forName loads the class whose name the writer stored under "type" plus the
                // index.
                Object object = serializableReader.readObject(FIELD_KEY_VALUE + i, Class.forName(className));
                // Objects that do not implement ISearchResultItem are dropped.
                if (object instanceof ISearchResultItem) {
                    mItems.add((ISearchResultItem) object);
                }
            } catch (ClassNotFoundException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void write(SerializableWriter serializableWriter) {
        // Example: two items are written as size=2, then type0/value0 and type1/value1.
        serializableWriter.writeInt(FIELD_KEY_SIZE, mItems.size());
        for (int i = 0; i < mItems.size(); i++) {
            // The runtime class name is stored so the reader can restore the same class, such as
            // CardlistContent or Person.
            serializableWriter.writeString(FIELD_KEY_TYPE + i, mItems.get(i).getClass().getName());
            serializableWriter.writeObject(FIELD_KEY_VALUE + i, mItems.get(i));
        }
    }
}
