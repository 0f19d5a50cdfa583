package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Subtitle file formats: SRT and WebVTT.
 */
public final class Subtitles extends ContentFormat {

    public static final Collection<Subtitles> VALUES;
    private static final Set<Subtitles> FORMATS = new HashSet<>();
    private static final Map<String, Subtitles> FORMATS_BY_NAME = new HashMap<>();

    public static final Subtitles SRT = new Subtitles(ContentType.SRT);
    public static final Subtitles WEBVTT = new Subtitles(ContentType.WEBVTT);

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private Subtitles(final ContentType type) {
        super(type, null);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static Subtitles fromName(final String name) {
        return FORMATS_BY_NAME.get(name);
    }
}
