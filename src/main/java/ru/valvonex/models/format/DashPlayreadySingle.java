/*
 * Defines the single-bitrate PlayReady DASH formats, named like "VODDASH-PR-hi". This class is not
 * loaded by ContentFormat.initContentFormats. ContentFormat.fromName and the
 * SINGLE_BITRATE_PLAYREADY collection see these entries only after the class is initialized, for
 * example by touching a constant or calling fromName below.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DashPlayreadySingle extends BaseDash {

    public static final Collection<DashPlayreadySingle> VALUES;
    private static final Set<DashPlayreadySingle> FORMATS = new HashSet<>();
    private static final Map<String, DashPlayreadySingle> FORMATS_BY_NAME = new HashMap<>();

    public static final DashPlayreadySingle HD_4K_HDR = new DashPlayreadySingle("4KHDR");
    public static final DashPlayreadySingle HD_4K = new DashPlayreadySingle("UHD");
    public static final DashPlayreadySingle HD_1080 = new DashPlayreadySingle("HD1080");
    public static final DashPlayreadySingle HD_720 = new DashPlayreadySingle("HD720");
    public static final DashPlayreadySingle SUPER_HIGH = new DashPlayreadySingle("SHQ");
    public static final DashPlayreadySingle HIGH = new DashPlayreadySingle("hi");
    /**
     * Full name "VODDASH-PR-lo" contains no earlier suffix, so ContentQuality.fromFormatName
     * returns LOW for it.
     */
    public static final DashPlayreadySingle LOW = new DashPlayreadySingle("lo");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    private DashPlayreadySingle(final String name) {
        // The constructor registers with ContentFormat first, through super, and only then adds
        // the instance to this class's own tables.
        super(ContentType.SINGLE_BITRATE_PLAYREADY, name, true);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

    public static DashPlayreadySingle fromName(final String name) {
        // Returns null for a short name such as "UHD", or for a name from another class such as
        // "DASH-PR-UHD".
        return FORMATS_BY_NAME.get(name);
    }
}
