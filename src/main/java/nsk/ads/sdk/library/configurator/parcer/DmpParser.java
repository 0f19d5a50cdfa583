/*
 * Extracts DMP data from JSON: the nscId string plus a numeric gender and age taken from the
 * segments array. parseDmp reads the segments into SegmentsItem objects and then scans them once
 * per wanted type. Any exception, including a missing nscId or a non-numeric segment id, makes it
 * return null.
 */
package nsk.ads.sdk.library.configurator.parcer;

import java.util.ArrayList;
import java.util.List;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.data.DmpData;
import nsk.ads.sdk.library.configurator.data.SegmentsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DmpParser {

    public static DmpData parseDmp(String startResponseJSon) {

        try {

            final JSONObject jsonObject = new JSONObject(startResponseJSon);

            final String nscId = jsonObject.getString(NSC_ID);
            List<SegmentsItem> segments = getSegmentsSafeOrDefault(jsonObject);

            NLog.printConfLog("Dmp parsed segments: " + segments);

            int gender = getSegmentIdByType(segments, TYPE_GENDER);

            NLog.printConfLog("Dmp parsed gender: " + gender);

            int age = getSegmentIdByType(segments, TYPE_AGE);

            NLog.printConfLog("Dmp parsed age: " + age);

            return new DmpData(nscId, gender, age);

        }
        catch (Exception e) {

            e.printStackTrace();

            NLog.printConfLog("Dmp parser error: " + e.getMessage());

            return null;

        }
    }

    /**
     * Returns the id of the first segment whose type matches, parsed as an int, or
     * PARSING_ERROR_INT (-1) if none matches. For example, [{"id":"3","type":"age"}] gives age 3
     * and gender -1.
     */
    private static int getSegmentIdByType(List<SegmentsItem> segmentsItems, String typeKey) {

        for (SegmentsItem item : segmentsItems) {

            if (item.type().equals(typeKey)) {

                // A missing id arrives here as "", so Integer.parseInt throws
                // NumberFormatException, which parseDmp's catch turns into a null result rather
                // than -1.
                return Integer.parseInt(item.id());
            }
        }

        return PARSING_ERROR_INT;
    }

    static final int PARSING_ERROR_INT = -1;

    static final ArrayList<SegmentsItem> SEGMENTS_DEFAULT;
    static {
        SEGMENTS_DEFAULT = new ArrayList<>();
    }

    /**
     * A missing segments key, or any element that is not an object, drops the whole array and
     * returns the shared empty SEGMENTS_DEFAULT, so gender and age both come out -1.
     */
    private static List<SegmentsItem> getSegmentsSafeOrDefault(JSONObject jsonObject) {

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(SEGMENTS);

            ArrayList<SegmentsItem> segments = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject segmentsItem = jsonArray.getJSONObject(i);

                final String id = ParsingUtils.getJsonStringSafeOrDefault(segmentsItem, ID_KEY, "");
                final String type = ParsingUtils.getJsonStringSafeOrDefault(segmentsItem, TYPE_KEY, "");

                SegmentsItem item = new SegmentsItem(id, type);

                segments.add(item);
            }

            return segments;
        }
        catch (JSONException | IllegalArgumentException e) {

            e.printStackTrace();

            return SEGMENTS_DEFAULT;
        }
    }

    static final String NSC_ID = "nscId";
    static final String SEGMENTS = "segments";

    static final String ID_KEY = "id";
    static final String TYPE_KEY = "type";

    static final String TYPE_AGE = "age";
    static final String TYPE_GENDER = "gender";
}
