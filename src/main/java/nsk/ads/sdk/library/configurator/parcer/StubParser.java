/*
 * Builds a StubMap from a JSON array of per-quality entries, each holding a stubs array.
 * parseResponse stores each quality's result under its quality string. parseOneQualityStubsArray
 * sorts that quality's stubs into four priority buckets of StubLink objects. Unlike the other
 * parsers here it catches nothing, so any malformed entry throws JSONException to the caller.
 */
package nsk.ads.sdk.library.configurator.parcer;

import nsk.ads.sdk.library.configurator.data.StubLink;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.StubOnePriorityArray;
import nsk.ads.sdk.library.configurator.data.StubOneQualityMap;
import nsk.ads.sdk.library.configurator.data.StubPriority;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubParser {

    /**
     * The response must be a top-level JSON array, and every element needs a quality string and a
     * stubs array, or the whole parse aborts with JSONException.
     */
    public static StubMap parseResponse(String responseJSon) throws JSONException {

        StubMap stubMap = new StubMap();

        JSONArray jsonArray = new JSONArray(responseJSon);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            final String videoQuality = jsonObject.getString(ResponseFields.QUALITY);

            JSONArray stubArray = jsonObject.getJSONArray(ResponseFields.STUBS);

            StubOneQualityMap stubOneQualityMap = parseOneQualityStubsArray(stubArray);

            stubMap.put(videoQuality, stubOneQualityMap);

        }

        return stubMap;

    }

    private static StubOneQualityMap parseOneQualityStubsArray(JSONArray jsonArray) throws JSONException {

        // All four buckets are created and registered before the loop, so each priority key is
        // present in the result even if no stub lands in it.
        StubOneQualityMap stubOneQualityMap = new StubOneQualityMap(3);

        StubOnePriorityArray priority1 = new StubOnePriorityArray();
        StubOnePriorityArray priority2 = new StubOnePriorityArray();
        StubOnePriorityArray priority3 = new StubOnePriorityArray();
        StubOnePriorityArray priority4 = new StubOnePriorityArray();

        stubOneQualityMap.put(StubPriority.FIRST, priority1);
        stubOneQualityMap.put(StubPriority.SECOND, priority2);
        stubOneQualityMap.put(StubPriority.THIRD, priority3);
        stubOneQualityMap.put(StubPriority.FOURTH, priority4);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            // id, duration and url are required on every stub; a missing one throws and aborts the
            // entire response, not just this stub.
            final int id = jsonObject.getInt(ResponseFields.Stubs.ID);
            final double duration = jsonObject.getDouble(ResponseFields.Stubs.DURATION);
            final String url = jsonObject.getString(ResponseFields.Stubs.URL);

            // Stubs with a non-positive duration or an empty url are skipped before priority is
            // read, so such entries need no priority field.
            if (duration <= 0 || url.isEmpty())
                continue;

            final int priority = jsonObject.getInt(ResponseFields.Stubs.PRIORITY);

            // A priority outside 1 to 4 matches no case and the stub is dropped; for example,
            // priority 5 adds nothing to any bucket.
            switch (priority) {

                case 1:
                    priority1.add(new StubLink(id, url, duration));
                    break;

                case 2:
                    priority2.add(new StubLink(id, url, duration));
                    break;

                case 3:
                    priority3.add(new StubLink(id, url, duration));
                    break;

                case 4:
                    priority4.add(new StubLink(id, url, duration));
                    break;
            }

        }

        return stubOneQualityMap;
    }

    public static final class ResponseFields {

        private ResponseFields() {}

        private static final String QUALITY = "quality";
        private static final String STUBS = "stubs";

        public static final class Stubs {

            private Stubs() {}

            private static final String ID = "id";
            private static final String DURATION = "duration";
            private static final String URL = "url";
            private static final String PRIORITY = "priority";
        }
    }
}
