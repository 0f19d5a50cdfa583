/*
 * Maps landscape and portrait URL strings from JSON into an array indexed by the ScreenOrientation
 * ordinal, so Urls[0] is landscape and Urls[1] is portrait. read fills both slots from the reader,
 * write emits only non-empty strings, and toString shows each non-null slot.
 */
package ru.valvonex.models;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ScreenOrientationUrls extends BaseValue implements CustomJsonable {
    @Value
    public String[] Urls = new String[ScreenOrientation.values().length];

    public enum ScreenOrientation {
        LANDSCAPE("landscape", true),
        PORTRAIT("portrait", false);

        public final String Token;
        public final boolean IsLand;

        ScreenOrientation(String token, boolean isLand) {
            Token = token;
            IsLand = isLand;
        }
    }


    @Override
    public void write(JsonableWriter jw) throws JSONException {
        for (final ScreenOrientation orient: ScreenOrientation.values()) {
            // Skips orientations past the end of a shorter Urls array instead of throwing.
            if (orient.ordinal() < Urls.length) {
                String url = Urls[orient.ordinal()];
                // TextUtils.isEmpty treats null and an empty string alike, so neither is written.
                if (!TextUtils.isEmpty(url)) {
                    jw.writeString(orient.Token, url);
                }
            }
        }
    }

    @Override
    public void read(JsonableReader jp) throws IOException {
        Urls = new String[ScreenOrientation.values().length];
        for (final ScreenOrientation orient: ScreenOrientation.values()) {
            Urls[orient.ordinal()] = jp.readString(orient.Token);
        }
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (final ScreenOrientation orient: ScreenOrientation.values()) {
            if (orient.ordinal() < Urls.length) {
                String url = Urls[orient.ordinal()];
                if (url != null) {
                    // An empty URL is shown as two quote marks so it stays visible, e.g.
                    // [LANDSCAPE:"",PORTRAIT:p.png].
                    builder.append(orient).append(":").append(url.isEmpty() ? "\"\"" : url).append(",");
                }
            }
        }
        // Drops the trailing comma when at least one entry was added.
        final int len = builder.length();
        if (len > 1) {
            builder.setLength(len - 1);
        }

        return builder.append("]").toString();
    }
}
