/*
 * Defines the adaptive PlayReady DASH formats, named like "VODDASH-PR-ABR4KHDR". This class is not
 * among those loaded by ContentFormat.initContentFormats. Its entries reach the shared
 * ContentFormat tables only once this class is initialized, for example by reading one of its
 * constants.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayreadyAdaptive extends BaseDash {

    public static final Collection<DashPlayreadyAdaptive> VALUES;
    private static final Set<DashPlayreadyAdaptive> FORMATS = new HashSet<>();
    private static final Map<String, DashPlayreadyAdaptive> FORMATS_BY_NAME = new HashMap<>();

    public static final DashPlayreadyAdaptive HD_4K_HDR = new DashPlayreadyAdaptive("4KHDR");
    public static final DashPlayreadyAdaptive HD_4K = new DashPlayreadyAdaptive("UHD");
    public static final DashPlayreadyAdaptive HD_1080 = new DashPlayreadyAdaptive("HD1080");
    public static final DashPlayreadyAdaptive HD_720 = new DashPlayreadyAdaptive("HD720");
    /**
     * Full name is "VODDASH-PR-ABRSHQ", which ContentQuality resolves to ADAPTIVE, not SUPER_HIGH,
     * because "ABR" is tested first.
     */
    public static final DashPlayreadyAdaptive SUPER_HIGH = new DashPlayreadyAdaptive("SHQ");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashPlayreadyAdaptive(final String name) {
        super(ContentType.ADAPTIVE_PLAYREADY, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashPlayreadyAdaptive fromName(final String name) {
        // Needs the full prefixed name; because the lookup reads this class's own map, calling it
        // also initializes the class and so registers every constant.
        return FORMATS_BY_NAME.get(name);
    }
}
