/*
 * Stream subtype that adds a URL and a license server URL. Equality requires parent equality and
 * both strings to match.
 */
package ru.valvonex.models.tv;

import java.util.Objects;

import ru.valvonex.models.Stream;
import ru.valvonex.processor.Value;

public class TvStream extends Stream {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TvStream tvStream = (TvStream) o;
        // Objects.equals treats two null URLs as equal.
        return Objects.equals(url, tvStream.url)
                && Objects.equals(license_server_url, tvStream.license_server_url);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with both strings, so equal streams hash alike.
        return Objects.hash(super.hashCode(), url, license_server_url);
    }

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "license_server_url")
    public String license_server_url;
}
