package nsk.ads.sdk.library.configurator.data;

/**
 * The four priority groups of stub videos, from the first (played first) to the fourth.
 */
public enum StubPriority {
    FIRST,
    SECOND,
    THIRD,
    FOURTH
}
