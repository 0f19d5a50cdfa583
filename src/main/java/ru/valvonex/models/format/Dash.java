/*
 * Registers one DASH-typed format, "DASH-4KHDR". It is stored in the ContentFormat tables and also
 * in this class's own set and name map.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Dash extends BaseDash {

    public static final Collection<Dash> VALUES;
    private static final Set<Dash> FORMATS = new HashSet<>();
    private static final Map<String, Dash> FORMATS_BY_NAME = new HashMap<>();

    public static final Dash HD_4K_HDR = new Dash("4KHDR");

    static {
        VALUES = Collections.unmodifiableSet(FORMATS);
    }

    /**
     * Protected, so instances of any subclass would also land in this class's tables.
     */
    protected Dash(String name) {
        super(ContentType.DASH, name, false);
        FORMATS.add(this);
        FORMATS_BY_NAME.put(this.Name, this);
    }

}
