/*
 * Extends Stream with a license_url string and a urls array; BroadcastStream.streams holds these.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.models.Stream;
import ru.valvonex.processor.Value;

public class LiveStream extends Stream {
    @Value(jsonKey = "license_url") public String license_url;
    @Value(jsonKey = "urls") public String[] urls;
}
