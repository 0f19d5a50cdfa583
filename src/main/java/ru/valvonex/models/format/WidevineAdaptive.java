/*
 * Holds the adaptive Widevine formats, built like Widevine: each constructor registers itself in
 * FORMATS and FORMATS_BY_NAME, and VALUES is a read-only view of the set.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WidevineAdaptive extends BaseWidevine {
  private static final Set<WidevineAdaptive> FORMATS = new HashSet<>();
  private static final Map<String, WidevineAdaptive> FORMATS_BY_NAME = new HashMap<>();

  public static final Collection<WidevineAdaptive> VALUES = Collections.unmodifiableSet(FORMATS);

  public static final WidevineAdaptive HD_720 = new WidevineAdaptive("HD");

  public static final WidevineAdaptive SUPER_HIGH = new WidevineAdaptive("SD");

  private WidevineAdaptive(String name) {
    super(ContentType.WIDEVINE, name);

    // A repeated name would replace the earlier map entry while both instances stay in the set.
    FORMATS.add(this);
    FORMATS_BY_NAME.put(Name, this);
  }
}
