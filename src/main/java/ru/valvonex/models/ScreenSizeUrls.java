/*
 * Forms the top level of a nested URL tree: screen size, then density, then orientation, each
 * level an array indexed by its enum ordinal. read fills every size slot with a ScreenDensityUrls
 * read under the size token, write skips sizes with no density holder or an empty density array,
 * and toString lists the non-null slots.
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

public final class ScreenSizeUrls extends BaseValue implements CustomJsonable {
    @Value
    public ScreenDensityUrls[] Urls = new ScreenDensityUrls[ScreenSize.values().length];

    public enum ScreenSize {
        SMALL("small", 1),
        NORMAL("normal", 2),
        LARGE("large", 3),
        XLARGE("xlarge", 4);

        public final String Token;
        public final int LayoutSize;

        ScreenSize(String token, int layoutSize) {
            Token = token;
            LayoutSize = layoutSize;
        }
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // When ArrayUtils reports Urls empty, nothing is written.
        if (!ArrayUtils.isEmpty(Urls)) {
            for (final ScreenSize size: ScreenSize.values()) {
                if (size.ordinal() < Urls.length) {
                    ScreenDensityUrls dpis = Urls[size.ordinal()];
                    // A size is written only when its density holder exists and its density array
                    // is non-empty.
                    if (dpis != null && !ArrayUtils.isEmpty(dpis.Urls)) {
                        jw.writeObject(size.Token, dpis);
                    }
                }
            }
        }
    }

    @Override
    public void read(JsonableReader jp) throws IOException {
        // Replaces the array so no slot carries over from an earlier read.
        Urls = new ScreenDensityUrls[ScreenSize.values().length];
        for (final ScreenSize size: ScreenSize.values()) {
            Urls[size.ordinal()] = jp.readObject(size.Token, ScreenDensityUrls.class);
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (final ScreenSize size: ScreenSize.values()) {
            if (size.ordinal() < Urls.length) {
                ScreenDensityUrls dpis = Urls[size.ordinal()];
                if (dpis != null) {
                    builder.append(size).append(":").append(dpis).append(",");
                }
            }
        }
        // Removes the trailing comma. An empty tree yields "[]".
        final int len = builder.length();
        if (len > 1) {
            builder.setLength(len - 1);
        }

        return builder.append("]").toString();
    }
}
