/*
 * Builds per-segment download and upload stat objects from the JSON the JS core reports. The
 * top-level object carries a timestamp plus nested request, result and timings objects, and each
 * nested object has its own parser. Both stat builders reuse the result and timings parsers; only
 * the download builder also reads request. A missing or mistyped field raises JSONException to the
 * caller, while a bad source or mode value raises an unchecked exception instead.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.events.Source;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;
import com.dorsaren.sdk.model.stat.Request;
import com.dorsaren.sdk.model.stat.Result;
import com.dorsaren.sdk.model.stat.Timings;
import com.dorsaren.sdk.model.stat.UploadStatSegment;

import org.json.JSONException;
import org.json.JSONObject;

public class StatSegmentFactory {
    static public Request requestFromJSON(final JSONObject jsonObject) throws JSONException {
        final JSONObject requestJSON = jsonObject.getJSONObject("request");
        final String url = requestJSON.getString("url");
        final String uri = requestJSON.getString("uri");
        final int quality = requestJSON.getInt("quality");
        final int duration = requestJSON.getInt("duration");
        final int type = requestJSON.getInt("type");
        final int bufferSize = requestJSON.getInt("bufferSize");

        // Constructor order differs from read order: bufferSize goes first and url last.
        return new Request(bufferSize, duration, quality, SegmentType.fromNum(type), uri, url);
    }

    static public Result resultFromJSON(final JSONObject jsonObject) throws JSONException {
        final JSONObject resultJSON = jsonObject.getJSONObject("result");
        final String sourceId = resultJSON.getString("sourceId");
        String targetId;
        // Only a PDN source reads a targetId; any other source gets an empty string.
        if (sourceId.equals("PDN")) {
            targetId = resultJSON.getString("targetId");
        }
        else {
            targetId = "";
        }
        // The name is upper-cased before lookup, so 'pdn' and 'PDN' give the same constant; an
        // unknown name throws IllegalArgumentException, which is not a JSONException.
        final Source sourceEnum = Source.valueOf(sourceId.toUpperCase());
        final String segmentId = resultJSON.getString("segmentId");
        final int size = resultJSON.getInt("size");
        final int waitTimeout = resultJSON.getInt("waitTimeout");
        final int flags = resultJSON.getInt("flags");
        final int downloadTimeout = resultJSON.getInt("downloadTimeout");
        final int haves = resultJSON.getInt("haves");
        final boolean connected = resultJSON.getBoolean("connected");
        final int swarmSize = resultJSON.getInt("swarmSize");
        final int mode = resultJSON.getInt("mode");
        // mode is an index into PeeringMode.values(); an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        final PeeringMode modeEnum = PeeringMode.values()[mode];

        // The eighth argument is always false and is not read from the JSON.
        return new Result(targetId, waitTimeout, flags, downloadTimeout, haves, segmentId, connected, false, swarmSize, modeEnum, size, sourceEnum);
    }

    static public Timings timingsFromJSON(final JSONObject jsonObject) throws JSONException {
        final JSONObject timingsJSON = jsonObject.getJSONObject("timings");
        // req_start is read as a long, while the tt values are read as ints.
        final long reqStart = timingsJSON.getLong("req_start");
        final int ttfinish = timingsJSON.getInt("ttfinish");
        final int tthave = timingsJSON.getInt("tthave");
        final int ttlb = timingsJSON.getInt("ttlb");
        final int ttsent = timingsJSON.getInt("ttsent");
        final int ttfb = timingsJSON.getInt("ttfb");

        return new Timings(reqStart, ttfinish, tthave, ttlb, ttsent, ttfb);
    }

    static public DownloadStatSegment downloadStatFromJSON(final JSONObject jsonObject) throws JSONException {
        final long timestamp = jsonObject.getLong("timestamp");
        final Result result = resultFromJSON(jsonObject);
        final Request request = requestFromJSON(jsonObject);
        final Timings timings = timingsFromJSON(jsonObject);

        return new DownloadStatSegment(timestamp, result, timings, request);
    }

    static public UploadStatSegment uploadStatFromJSON(final JSONObject jsonObject) throws JSONException {
        final long timestamp = jsonObject.getLong("timestamp");
        final Result result = resultFromJSON(jsonObject);
        final Timings timings = timingsFromJSON(jsonObject);

        return new UploadStatSegment(timestamp, result, timings);
    }
}
