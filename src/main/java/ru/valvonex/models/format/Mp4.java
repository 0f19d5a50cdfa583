package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Mp4 extends MediaFormat {

    public static final Collection<Mp4> VALUES;
    private static final Set<Mp4> FORMATS = new HashSet<>();
    private static final Map<String, Mp4> FORMATS_BY_NAME = new HashMap<>();

    public static final Mp4 HD_1080 = new Mp4("HD1080");
    public static final Mp4 HD_720 = new Mp4("HD720");
    public static final Mp4 SUPER_HIGH = new Mp4("SHQ");
    public static final Mp4 HIGH = new Mp4("hi");
    public static final Mp4 LOW = new Mp4("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private Mp4(final String name) {
        super(ContentType.MP4, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static Mp4 fromName(final String name) {
        return FORMATS_BY_NAME.get(name);
    }
}
