/*
 * Maps JSON density tokens such as mdpi or xhdpi to per-orientation URL sets, kept in an array
 * indexed by the ScreenDensity ordinal. read fills every slot from the reader under each token,
 * write emits only densities whose orientation URL array is non-empty, and toString lists the
 * non-null slots.
 */
package ru.valvonex.models;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class ScreenDensityUrls extends BaseValue implements CustomJsonable {
    @Value
    public ScreenOrientationUrls[] Urls = new ScreenOrientationUrls[ScreenDensity.values().length];

    public enum ScreenDensity {
        LOW("ldpi", 120, 0),
        MEDIUM("mdpi", 160, 121),
        HIGH("hdpi", 240, 213),
        XHIGH("xhdpi", 320, 280),
        XXHIGH("xxhdpi", 480, 400),
        XXXHIGH("xxxhdpi", 640, 560);

        public final int BaseDpi;
        public final String Token;
        public final int MinDpi;

        ScreenDensity(String token, int baseDpi, int minDpi) {
            Token = token;
            BaseDpi = baseDpi;
            MinDpi = minDpi;
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        for (final ScreenDensity dpi: ScreenDensity.values()) {
            // Skips densities past the end of an Urls array shorter than the enum, such as one
            // assigned from outside with fewer slots.
            if (dpi.ordinal() < Urls.length) {
                ScreenOrientationUrls urls = Urls[dpi.ordinal()];
                if (urls != null && !ArrayUtils.isEmpty(urls.Urls)) {
                    jw.writeObject(dpi.Token, urls);
                }
            }
        }
    }

    @Override
    public void read(JsonableReader jp) throws IOException {
        // A fresh array drops any earlier contents before each slot is read.
        Urls = new ScreenOrientationUrls[ScreenDensity.values().length];
        for (final ScreenDensity dpi: ScreenDensity.values()) {
            Urls[dpi.ordinal()] = jp.readObject(dpi.Token, ScreenOrientationUrls.class);
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (final ScreenDensity dpi: ScreenDensity.values()) {
            if (dpi.ordinal() < Urls.length) {
                ScreenOrientationUrls urls = Urls[dpi.ordinal()];
                if (urls != null) {
                    builder.append(dpi).append(":").append(urls).append(",");
                }
            }
        }
        // Strips the trailing comma. With no entries the length is 1, just "[", so nothing is cut
        // and the result is "[]".
        final int len = builder.length();
        if (len > 1) {
            builder.setLength(len - 1);
        }

        return builder.append("]").toString();
    }
}
