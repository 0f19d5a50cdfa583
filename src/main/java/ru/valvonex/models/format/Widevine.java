/*
 * Holds the Widevine format constants. Each private constructor call adds the new instance to a
 * set and to a name-keyed map, and VALUES exposes a read-only view of that set.
 */
package ru.valvonex.models.format;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Widevine extends BaseWidevine {
  /**
   * These are declared before the constants so they already exist when the constructors run, since
   * static fields initialise in order.
   */
  private static final Set<Widevine> FORMATS = new HashSet<>();
  private static final Map<String, Widevine> FORMATS_BY_NAME = new HashMap<>();

  public static final Collection<Widevine> VALUES = Collections.unmodifiableSet(FORMATS);

  public static final Widevine HD_1080 = new Widevine("HD1080");
  public static final Widevine HD_720 = new Widevine("HD720");

  public static final Widevine SUPER_HIGH = new Widevine("SHQ");
  public static final Widevine HIGH = new Widevine("hi");
  public static final Widevine LOW = new Widevine("lo");

  private Widevine(String name) {
    super(ContentType.WIDEVINE, name);

    FORMATS.add(this);
    FORMATS_BY_NAME.put(Name, this);
  }
}
