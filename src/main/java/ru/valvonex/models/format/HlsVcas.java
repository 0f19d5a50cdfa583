/*
 * Defines the HLS_VCAS formats, from HD1080 down to lo, named "HLS-VCAS-" plus a quality. Unlike
 * the DASH classes, it extends BaseHls. initContentFormats loads this class, which adds its
 * instances to the ContentFormat tables and to this class's own set.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HlsVcas extends BaseHls {

    public static final Collection<HlsVcas> VALUES;
    private static final Set<HlsVcas> FORMATS = new HashSet<>();
    private static final Map<String, HlsVcas> FORMATS_BY_NAME = new HashMap<>();

    public static final HlsVcas HD_1080 = new HlsVcas("HD1080");
    public static final HlsVcas HD_720 = new HlsVcas("HD720");
    /**
     * "HLS-VCAS-SHQ" contains no earlier suffix such as "HD", so ContentQuality.fromFormatName
     * returns SUPER_HIGH.
     */
    public static final HlsVcas SUPER_HIGH = new HlsVcas("SHQ");
    public static final HlsVcas HIGH = new HlsVcas("hi");
    public static final HlsVcas LOW = new HlsVcas("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private HlsVcas(final String name) {
        // Passes true as the third BaseHls argument.
        super(ContentType.HLS_VCAS, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }
}
