/*
 * Defines the adaptive DASH formats, one per quality. Each is registered in the ContentFormat
 * tables and in this class's own set and name map, and fromName searches only the latter.
 * initContentFormats loads this class, so its names are available from ContentFormat.fromName as
 * well.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashAdaptive extends BaseDash {

    public static final Collection<DashAdaptive> VALUES;
    /**
     * The set and the map must be initialized before the constants below, because each constructor
     * adds to them. VALUES is assigned afterwards, as a view.
     */
    private static final Set<DashAdaptive> FORMATS = new HashSet<>();
    private static final Map<String, DashAdaptive> FORMATS_BY_NAME = new HashMap<>();

    public static final DashAdaptive HD_4K_HDR 		 = new DashAdaptive("4KHDR");
    /**
     * Full name is "VODDASH-ABRUHD"; ContentQuality.fromFormatName maps it to ADAPTIVE, since
     * "ABR" matches first.
     */
    public static final DashAdaptive HD_4K       	 = new DashAdaptive("UHD");
    public static final DashAdaptive HD_1080         = new DashAdaptive("HD1080");
    public static final DashAdaptive HD_720   	     = new DashAdaptive("HD720");
    public static final DashAdaptive SUPER_HIGH      = new DashAdaptive("SHQ");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashAdaptive(final String name) {
        super(ContentType.ADAPTIVE, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashAdaptive fromName(final String name) {
        // Expects the full name, for example "VODDASH-ABRHD1080"; the short name "HD1080" returns
        // null.
        return FORMATS_BY_NAME.get(name);
    }
}
