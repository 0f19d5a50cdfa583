package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HlsAes extends BaseHls {

    public static final Collection<HlsAes> VALUES;
    private static final Set<HlsAes> FORMATS = new HashSet<>();
    private static final Map<String, HlsAes> FORMATS_BY_NAME = new HashMap<>();

    public static final HlsAes HD_1080 = new HlsAes("HD1080");
    public static final HlsAes HD_720 = new HlsAes("HD720");
    public static final HlsAes SUPER_HIGH = new HlsAes("SHQ");
    public static final HlsAes HIGH = new HlsAes("hi");
    public static final HlsAes LOW = new HlsAes("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private HlsAes(final String name) {
        super(ContentType.HLS_AES, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static HlsAes fromName(final String name) {
        return FORMATS_BY_NAME.get(name);
    }
}
