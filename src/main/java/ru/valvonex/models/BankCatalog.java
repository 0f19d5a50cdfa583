/*
 * Reads a "banks" object and a "types" object from a response into two maps keyed by the JSON
 * field names. Each field's value is re-serialized to text and parsed again through JacksonJsoner,
 * as a BankInfo or a PaymentSystemType. write emits nothing.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

@Value
public class BankCatalog
        extends BaseValue
        implements CustomJsonable {

    /**
     * Filled only by read, with one entry per field of "banks".
     */
    private final Map<String, BankInfo> mBanks;
    private final Map<String, PaymentSystemType> mTypes;

    @SuppressWarnings("ConstantConditions")
    public BankCatalog() {
        mBanks = new HashMap<>();
        mTypes = new HashMap<>();
    }

    @Override
    public void write(JsonableWriter serializer) throws JSONException {

    }

    @Override
    public void read(JsonableReader jr)
            throws IOException {
        // Either section may be missing; that map then stays empty.
        if (jr.contains("banks")) {
            Iterator<Map.Entry<String, JsonNode>> iterator = jr.getData().get("banks").fields();
            while (iterator.hasNext()) {
                final Map.Entry<String, JsonNode> entry = iterator.next();
                String key = entry.getKey();
                // The subtree goes through toString and is parsed again as a BankInfo. A key seen
                // twice keeps the last value put.
                final BankInfo value = JacksonJsoner.read(entry.getValue().toString(), BankInfo.class);
                mBanks.put(key, value);
            }
        }
        // Handled the same way as banks, but the values become PaymentSystemType.
        if (jr.contains("types")) {
            Iterator<Map.Entry<String, JsonNode>> iterator = jr.getData().get("types").fields();
            while (iterator.hasNext()) {
                final Map.Entry<String, JsonNode> entry = iterator.next();
                final String key = entry.getKey();
                final PaymentSystemType value = JacksonJsoner.read(entry.getValue().toString(), PaymentSystemType.class);
                mTypes.put(key, value);
            }
        }
    }

}
