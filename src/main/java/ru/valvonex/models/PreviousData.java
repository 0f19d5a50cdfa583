/*
 * Writes nine string-to-integer maps, one for each time window from an hour to six months, into a
 * JSON object by hand through CustomJsonable. Its read method is empty, so the class itself fills
 * nothing from JSON.
 */
package ru.valvonex.models;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

@Value
public final class PreviousData extends BaseValue implements CustomJsonable {
    public Map<String, Integer> hour;
    public Map<String, Integer> day;
    public Map<String, Integer> week;
    public Map<String, Integer> month;
    public Map<String, Integer> month2;
    public Map<String, Integer> month3;
    public Map<String, Integer> month4;
    public Map<String, Integer> month5;
    public Map<String, Integer> month6;

    @Override
    public void read(JsonableReader jp) {
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        JSONObject jo = jw.getData();
        Jsoner.putMap(jo, "hour", hour);
        Jsoner.putMap(jo, "day", day);
        Jsoner.putMap(jo, "week", week);
        Jsoner.putMap(jo, "month", month);
        // The fields month2 to month6 are written under keys that start with the digit, such as
        // 2month and 6month, and not under their field names.
        Jsoner.putMap(jo, "2month", month2);
        Jsoner.putMap(jo, "3month", month3);
        Jsoner.putMap(jo, "4month", month4);
        Jsoner.putMap(jo, "5month", month5);
        Jsoner.putMap(jo, "6month", month6);
    }
}
