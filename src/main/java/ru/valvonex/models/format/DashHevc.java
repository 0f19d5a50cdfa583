/*
 * Registers one HEVC DASH format, "DASH-HEVC-UHD", in the ContentFormat tables and in this class's
 * own set and name map.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashHevc extends BaseDash {

    public static final Collection<DashHevc> VALUES;
    private static final Set<DashHevc> FORMATS = new HashSet<>();
    private static final Map<String, DashHevc> FORMATS_BY_NAME = new HashMap<>();

    public static final DashHevc ULTRA_HD_4K = new DashHevc("UHD");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashHevc(final String name) {
        // Passes false as the third BaseDash argument, as Dash, DashSingle and DashAdaptive do.
        super(ContentType.DASH_HEVC, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }
}
