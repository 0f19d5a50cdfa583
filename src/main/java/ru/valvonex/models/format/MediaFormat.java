/*
 * Base for media formats that pair a content quality with a DRM flag. The constructor resolves the
 * quality from the format name, so each concrete name must also be a quality name. The static
 * helpers answer by whether a name lookup found a match.
 */
package ru.valvonex.models.format;

import ru.valvonex.utils.Assert;

public abstract class MediaFormat extends ContentFormat {
  public final ContentQuality Quality;

  public final boolean IsDrm;

  protected MediaFormat(ContentType type, String name, boolean isDrm) {
    super(type, name);

    // Java puts the super call first, so the name reaches the base class before this check.
    Assert.assertFalse(name == null || name.length() == 0);

    Quality = ContentQuality.fromFormatName(name);
    Assert.assertNotNull(Quality); // the concrete formats must have the same name as quality
    IsDrm = isDrm;
  }

  /**
   * Returns null both when no format has this name and when the match is not a MediaFormat,
   * because instanceof is false for null.
   */
  public static MediaFormat fromName(String name) {
    final ContentFormat contentFormat = ContentFormat.fromName(name);
    return (contentFormat instanceof MediaFormat)
        ? (MediaFormat) contentFormat
        : null;
  }

  public boolean isUhd() {
    return Quality.isUhd();
  }

  public boolean isHdr() {
    return Quality.isHdr();
  }

  /**
   * Unknown names give false.
   */
  public static boolean isDrm(String name) {
    final MediaFormat format = fromName(name);

    return (format != null) && format.IsDrm;
  }

  public static boolean isMp4(String formatName) {
    return Mp4.fromName(formatName) != null;
  }

  public static boolean isDashWidevine(String formatName) {
    return DashWidevine.fromName(formatName) != null
        || DashWidevineAdaptive.fromName(formatName) != null
        || DashWidevineSingle.fromName(formatName) != null;
  }

  public static boolean isDashPlayready(String formatName) {
    return DashPlayready.fromName(formatName) != null
        || DashPlayreadyAdaptive.fromName(formatName) != null
        || DashPlayreadySingle.fromName(formatName) != null;
  }

  public static boolean isAdaptive(String formatName) {
    return DashAdaptive.fromName(formatName) != null
        || DashWidevineAdaptive.fromName(formatName) != null;
  }
}
