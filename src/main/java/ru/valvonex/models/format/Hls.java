package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Hls extends BaseHls {

    public static final Collection<Hls> VALUES;
    private static final Set<Hls> FORMATS = new HashSet<>();
    private static final Map<String, Hls> FORMATS_BY_NAME = new HashMap<>();

    public static final Hls HD_1080 = new Hls("HD1080");
    public static final Hls HD_720 = new Hls("HD720");
    public static final Hls SUPER_HIGH = new Hls("SHQ");
    public static final Hls HIGH = new Hls("hi");
    public static final Hls LOW = new Hls("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private Hls(final String name) {
        super(ContentType.HLS_NODRM, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static Hls fromName(final String name) {
        return FORMATS_BY_NAME.get(name);
    }
}
